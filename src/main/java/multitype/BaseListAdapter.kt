package multitype

import holder.ItemViewHolder

/** Binds the rows of a multi-type list: the layout of each view type, and a row's views. */
abstract class BaseListAdapter<T> {
    abstract fun getItemLayout(type: Int): Int

    /**
     * type is the row's view type, the same value getItemLayout received.
     */
    abstract fun convert(helper: ItemViewHolder, item: T, type: Int, position: Int)
}
