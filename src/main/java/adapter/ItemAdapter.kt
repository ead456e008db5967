package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A one-layout list adapter: subclasses fill a row in convert. */
abstract class ItemAdapter<T, VH : BaseViewHolder>(layoutResId: Int, data: MutableList<T>? = null) : BaseQuickAdapter<T, VH>(layoutResId, data)
