/*
 * Lists textbook units in a pop-tab popup. Assigning units refills the adapter, and initViews
 * binds the list and handles taps: a tap hands the tapped unit to onSelectAction and closes the
 * popup.
 */
package com.alnevel.library.paper.word.popup

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alnevel.libary.jetpack.widget.poptab.PopTabPopupView
import com.alnevel.library.paper.R
import com.alnevel.library.paper.word.entity.LabelEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import db.RecyclerViewHelper

/** The textbook's units: a tap picks one for the word lists and closes the list. */
class TeachingMaterialSubjectPopupWindow(context: Context) : PopTabPopupView(context) {
    /**
     * The setter pushes each new list into the adapter; the first empty value does not go through
     * it, so the list stays empty until units is assigned.
     */
    var units: ArrayList<LabelEntity> = ArrayList()
        set(value) {
            field = value
            adapter.setList(value)
        }
    /**
     * A no-op by default, so a tap before it is set only closes the popup.
     */
    var onSelectAction: (LabelEntity) -> Unit = {}
    private val adapter = object : BaseQuickAdapter<LabelEntity, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: LabelEntity) {
            holder.setText(android.R.id.text1, item.content)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.word_popup_teaching_material

    /**
     * The list is bound here from the popup's own layout, so the tap handler acts only once these
     * views exist.
     */
    override fun initViews() {
        RecyclerViewHelper.bind(findViewById<RecyclerView>(R.id.word_popup_teaching_material_rv), adapter)
        adapter.setOnItemClickListener { _, _, position ->
            onSelectAction(adapter.data[position])
            dismiss()
        }
    }
}
