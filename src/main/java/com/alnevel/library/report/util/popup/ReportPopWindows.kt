/*
 * Choice popups for picking a semester, grade or class, each built on ChoicePopup with its label
 * taken from the item's name field. setOnSelectAction drops the position that onSelect reports and
 * hands only the chosen item to the caller's action.
 */
package com.alnevel.library.report.util.popup

import android.content.Context
import com.alnevel.libary.jetpack.widget.ChoicePopup
import com.alnevel.library.report.entity.ReportClazzResponse
import com.alnevel.library.report.entity.ReportGradeResponse
import com.alnevel.library.report.entity.ReportSemesterResponse

/** The class evaluation list's filters: semester, grade and class. */
open class ReportPopWindow<T>(context: Context, label: (T) -> String) : ChoicePopup<T>(context, label) {
    fun setOnSelectAction(action: (T) -> Unit) = onSelect { _, item -> action(item) }
}

class ReportSemesterPopWindow(context: Context) : ReportPopWindow<ReportSemesterResponse>(context, { it.semesterName })

/**
 * indexOfFirst gives -1 when no loaded grade has that gradeId, and that -1 is passed to select as
 * it is.
 */
class ReportGradePopWindow(context: Context) : ReportPopWindow<ReportGradeResponse>(context, { it.gradeName }) {
    /** Marks the grade gradeId as the chosen one. */
    fun setPosition(gradeId: Int) = select(items.indexOfFirst { it.gradeId == gradeId })
}

class ReportClazzPopWindow(context: Context) : ReportPopWindow<ReportClazzResponse>(context, { it.clazzName })
