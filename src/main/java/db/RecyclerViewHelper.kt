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

    @JvmStatic fun bindAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) = bind(recyclerView, adapter)
    @JvmStatic fun setup(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) = bind(recyclerView, adapter)
}
