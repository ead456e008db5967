/*
 * Shows subjects in a three-column grid inside a shadow popup attached to a view, and reports the
 * tapped subject through onConfirmAction before closing. The outer popup keeps the list and the
 * selected index, and the inner adapter compares each row's position to that index when it binds
 * the row. Callers open it with showAt, which builds an XPopup around this instance with no shadow
 * background.
 */
package com.alnevel.library.paper.subject.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.alnevel.library.bridge.entity.SubjectResponse
import com.alnevel.library.paper.R

import db.RecyclerViewHelper

import com.chad.library.adapter.base.BaseQuickAdapter

import com.lxj.xpopup.XPopup

class SubjectTopPopWindow(
    context: Context,
    private var initialSelection : Int=-1,
    private var subjectList : ArrayList<SubjectResponse>,
    var onConfirmAction: (SubjectResponse) -> Unit = { _ -> }
) : PartShadowPopupView(context) {

    private var adapter: SubjectAdapter? = null
    private var selectedPosition = 0

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, view:
        View, position: Int
    ) {
        // Every tap fires the callback and closes the popup, even a tap on the row that is already
        // highlighted.
        selectedPosition = position
        onConfirmAction(subjectList[position])
        // Redraws every row through the adapter passed in by the click listener, which is the one
        // created in onCreate.
        adapter.notifyDataSetChanged()
        dismiss()
    }

    override fun getImplLayoutId() = R.layout.layout_subject_popup_semester

    override fun onCreate() {
        super.onCreate()
        // The starting selection is applied only when onCreate() runs; selectedPosition stays 0 until
        // then.
        selectedPosition=initialSelection
        val recyclerView: RecyclerView = findViewById(R.id.subject_semester_recyclerview)
        val subjectAdapter = SubjectAdapter(subjectList)
        subjectAdapter.setOnItemClickListener { source, view, position ->
            onItemClick(source, view, position)
        }
        adapter = subjectAdapter
        RecyclerViewHelper.setupGrid(recyclerView, subjectAdapter, 3)
    }

    fun showAt(view: View) {
        XPopup.Builder(context).atView(view).hasShadowBg(false).asCustom(this).show()
    }

    inner class SubjectAdapter(data: ArrayList<SubjectResponse>) : BaseQuickAdapter<SubjectResponse, BaseViewHolder>(R.layout.intellect_item_intellect_text_book,data) {

        override fun convert(holder: BaseViewHolder, item: SubjectResponse) {
            holder.getView<TextView>(R.id.intellectItemTextBookContent).isSelected = selectedPosition == holder.absoluteAdapterPosition
            holder.setText(R.id.intellectItemTextBookContent,item.subjectName)
        }
    }

}
