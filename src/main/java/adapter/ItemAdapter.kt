package adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A one-layout list adapter (BRVAH) whose item clicks hand back this adapter. */
abstract class ItemAdapter<T, VH : BaseViewHolder>(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data) {
    fun setOnItemClickListener(listener: (ItemAdapter<*, *>, View, Int) -> Unit) {
        setOnItemClickListener(OnItemClickListener { _, view, position -> listener(this, view, position) })
    }
}
