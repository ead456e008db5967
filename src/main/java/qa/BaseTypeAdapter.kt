/*
 * Rows live in the caller's list, not a copy. clear and addAll change that list and then redraw
 * every row.
 */
package qa

import androidx.recyclerview.widget.RecyclerView
import holder.ItemViewHolder
import paging.PageProvider

/** A list adapter over a changeable list of rows. */
abstract class BaseTypeAdapter<T>(private val data: MutableList<T>) : RecyclerView.Adapter<ItemViewHolder>(), PageProvider<T> {
    override fun getData(): MutableList<T> = data

    override fun getItemCount(): Int = data.size

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun addAll(items: List<T>) {
        data.addAll(items)
        notifyDataSetChanged()
    }
}
