/*
 * Takes each row's view type from the item's type field. The first registered delegate supplies
 * both the layout and the binding, so at least one delegate must be added before the list draws
 * any rows.
 */
package mb

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alnevel.library.paper.ItemEntity
import holder.ItemViewHolder
import multitype.BaseListAdapter
import qa.BaseTypeAdapter

/** A list whose rows are of several types (ItemEntity.type), laid out and bound by a delegate. */
class MultiItemAdapter<T : ItemEntity<*>>(data: MutableList<T>) : BaseTypeAdapter<T>(data) {
    private val delegates = arrayListOf<BaseListAdapter<T>>()

    fun addItemDelegate(delegate: BaseListAdapter<T>) {
        delegates.add(delegate)
    }

    /**
     * This type number reaches onCreateViewHolder as viewType, and the delegate maps it to a
     * layout id.
     */
    override fun getItemViewType(position: Int): Int = getData()[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(delegates[0].getItemLayout(viewType), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Reads the view type again so that convert receives the type along with the item.
        delegates[0].convert(holder, getData()[position], getItemViewType(position), position)
    }
}
