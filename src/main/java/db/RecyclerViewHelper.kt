package db

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {
    /** A vertical list showing the adapter. */
    @JvmStatic
    fun bind(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>): RecyclerView {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        return recyclerView
    }
}
