/*
 * Binds each class report row: the paper name, the exam type description from ExamTypeEnum, a
 * subject name and the publish time string. The subject cell avoids a SubjectEnum lookup for
 * papers without a subject id.
 */
package com.alnevel.library.report.ui.activity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.library.report.R
import com.alnevel.library.report.entity.ReportClassResponse
import adapter.ItemAdapter
import util.ResUtils
import enums.ExamTypeEnum
import enums.SubjectEnum

class ClassReportAdapter(layoutResId: Int, data: ArrayList<ReportClassResponse>) :
    ItemAdapter<ReportClassResponse, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ReportClassResponse) {
        holder.setText(R.id.report_home_single_title, item.paperName)
        holder.setText(R.id.report_home_single_exam_type, ExamTypeEnum.fromType(item.examType).getDesc())
        // When ResUtils.isEmptyId reports an empty subject id, the row shows "数学" instead of
        // calling SubjectEnum.fromId.
        holder.setText(
            R.id.report_home_single_subject, if (ResUtils.isEmptyId(item.subjectId)) {
                "数学"
            } else {
                SubjectEnum.fromId(item.subjectId).getSubjectName()
            }
        )
        holder.setText(R.id.report_home_single_date, item.publishTimeStr)
    }
}
