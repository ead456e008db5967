/*
 * Shows a popup list of strings under a tab and keeps one row highlighted as the current choice.
 * If the list is empty when the popup is asked to show, the popup stays closed and onEmptyAction
 * runs instead. onCreate builds the adapter. Tapping a different row stores its index in
 * currentPosition, reports it through onSelectAction, redraws and closes the popup. setData and
 * setCurrentPosition change the same index, and the adapter reads it as each row is drawn.
 */
package com.alnevel.library.paper

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.widget.poptab.PopTabPopupView
import db.DimensionUtils
import db.RecyclerViewHelper

class ListPopwindow(context: Context,var typeData: ArrayList<String> = arrayListOf()) : PopTabPopupView(context) {
    private var adapter: ListAdapter? = null

    var onSelectAction:(position:Int) -> Unit = {}
    var onEmptyAction: () -> Unit = {}
    /**
     * Index of the highlighted row, starting at 0, so the first item shows as selected until
     * changed.
     */
    private var currentPosition = 0

    // With nothing to choose from, report it instead of opening the popup
    override fun showPopup(view: View) {
        if (typeData.isEmpty()){
            onEmptyAction.invoke()
        }else{
            super.showPopup(view)
        }

    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_list_popup
    }

    // At most 68% of the screen height
    override fun getMaxHeight(): Int = (DimensionUtils.getScreenHeight() * 0.68).toInt()

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.list_popup_recyclerview)
        adapter = ListAdapter(typeData)
        adapter?.setOnItemClickListener { _, _, position ->
            if (currentPosition==position){
                return@setOnItemClickListener
            }
            currentPosition = position
            onSelectAction.invoke(position)
            // Full refresh so both the old and the new row redraw their selected state.
            adapter?.notifyDataSetChanged()
            dismiss()
        }
        RecyclerViewHelper.bindAdapter(recyclerView, adapter!!)
    }

    /**
     * Before onCreate the adapter is null, so only the index is stored; rows pick it up when first
     * drawn.
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
        adapter?.notifyDataSetChanged()
    }

    fun setData(typeData: ArrayList<String>) {
        this.typeData = typeData
        // Replacing the list always moves the selection back to the first item.
        currentPosition = 0
        adapter?.setList(typeData)
    }


    inner class ListAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_popup, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.report_popup_semester_title, item)
            // A row is selected only when its adapter position equals currentPosition, e.g. with
            // currentPosition 2 only the third row is marked.
            holder.getView<TextView>(R.id.report_popup_semester_title).isSelected = currentPosition==holder.absoluteAdapterPosition
        }

    }
}
