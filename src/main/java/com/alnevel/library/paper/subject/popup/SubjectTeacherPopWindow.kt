/*
 * Shows a list of teachers in a popup, keeps one row highlighted and reports the row the user
 * picks. The outer popup holds the list and selectedPosition, and the inner adapter reads that
 * index while binding each row. setData and setPosition may run before onCreate; adapter is still
 * null then, so they only change the stored list and index, which onCreate then hands to the new
 * adapter. Picking a row fires onSelectAction and closes the popup.
 */
package com.alnevel.library.paper.subject.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.widget.poptab.PopTabPopupView
import com.alnevel.library.net.entity.definition.TeacherEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.LayoutSubjectPopupSemesterBinding

import db.DimensionUtils
import db.RecyclerViewHelper

import com.chad.library.adapter.base.BaseQuickAdapter

class SubjectTeacherPopWindow(context: Context, private var typeData: ArrayList<TeacherEntity>) : PopTabPopupView(context) {
    private val mBind by lazy { LayoutSubjectPopupSemesterBinding.bind(popupImplView) }
    private var selectedPosition = 0
    private var adapter: TeacherAdapter? = null
    var onSelectAction: (TeacherEntity) -> Unit = {}

    fun setData(typeData: ArrayList<TeacherEntity>) {
        this.typeData = typeData
        // A new list always starts with its first row highlighted, whatever index was chosen
        // before.
        selectedPosition = 0
        adapter?.setList(typeData)
    }

    fun setPosition(teacherId: String) {
        // If several teachers share the id, the last match wins; with no match the previous
        // selection stays.
        typeData.forEachIndexed { index, teacherEntity ->
            if (teacherEntity.teacherId == teacherId) {
                selectedPosition = index
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, view:
        View, position: Int
    ) {
        // Tapping the row that is already highlighted neither reports it again nor closes the
        // popup.
        if (selectedPosition == position) return
        selectedPosition = position
        onSelectAction(typeData[position])
        this.adapter?.notifyDataSetChanged()
        // The callback runs before the rows are redrawn and dismiss() is called.
        dismiss()
    }

    override fun getImplLayoutId() = R.layout.layout_subject_popup_semester

    /**
     * Caps the popup at 68% of the screen, e.g. a 2000 px screen gives (2000 * 0.68).toInt() =
     * 1360 px.
     */
    override fun getMaxHeight() = (DimensionUtils.screenHeight() * 0.68).toInt()

    override fun onCreate() {
        super.onCreate()
        adapter = TeacherAdapter(typeData)
        adapter?.setOnItemClickListener { source, view, position ->
            onItemClick(source, view, position)
        }
        RecyclerViewHelper.setup(mBind.subjectSemesterRecyclerview, adapter!!)

    }

    override fun showPopup(view: View) {
        // An empty list never opens the popup.
        if (typeData.isEmpty()) return
        super.showPopup(view)
    }

    inner class TeacherAdapter(data: ArrayList<TeacherEntity>) :
        BaseQuickAdapter<TeacherEntity, BaseViewHolder>(R.layout.item_subject_popup_semester, data) {
        override fun convert(holder: BaseViewHolder, item: TeacherEntity) {
            holder.setText(R.id.subject_popup_semester_title, item.teacherName)
            val tv = holder.getView<TextView>(R.id.subject_popup_semester_title)
            tv.isSelected = (selectedPosition == holder.absoluteAdapterPosition)
        }
    }

}
