package recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical list. */
fun RecyclerView.initLayout(): RecyclerView = apply { layoutManager = LinearLayoutManager(context) }
