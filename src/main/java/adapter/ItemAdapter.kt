package adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list of one row layout (BRVAH) that can load more at its end; getItems is its data, and its
 * item clicks hand back this adapter.
 */
abstract class ItemAdapter<T, VH : BaseViewHolder>(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data), LoadMoreModule {
    /**
     * This returns the live list, so changing it changes the adapter's data.
     */
    fun getItems(): MutableList<T> = data

    fun setOnItemClickListener(listener: (ItemAdapter<*, *>, View, Int) -> Unit) {
        // The listener gets this adapter instead of BRVAH's base adapter type.
        setOnItemClickListener(OnItemClickListener { _, view, position -> listener(this, view, position) })
    }

    fun setData(list: Collection<T>?) = setList(list)
}
