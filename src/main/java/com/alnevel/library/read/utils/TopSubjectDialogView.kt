package com.alnevel.library.read.utils

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alnevel.library.net.entity.GradeAllEntity
import com.alnevel.library.net.entity.SubjectEntity
import com.alnevel.library.read.R
import popup.DialogView

/**
 * The read tab's subject picker. Without screen, a tap on a subject picks it (selectSubject).
 * With screen (progress monitoring's filter), subject, grade and marking status are picked and
 * 确定 hands them on: selectSubjects(subject index, grade index, grade, marking status or null
 * for all, status index). hasSelectSubjectAllClick lets the first entry (全学科) be picked.
 */
class TopSubjectDialogView(
    context: Context,
    private val subjects: List<SubjectEntity>,
    private val grades: List<GradeAllEntity>,
    private var subjectIndex: Int,
    private var gradeIndex: Int,
    screen: Boolean,
    selectStatusIndex: Int = 0,
    private val hasSelectSubjectAllClick: Boolean = true,
    selectSubjects: (Int, Int, String, Int?, Int) -> Unit,
    selectSubject: (Int) -> Unit,
) : DialogView(context) {
    /**
     * statusIndex must stay within 0..2, the size of STATUS_VALUES, or 确定 throws.
     */
    private var statusIndex = selectStatusIndex
    private val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 24, 32, 24); setBackgroundColor(Color.WHITE) }

    init {
        addView(ScrollView(context).apply { addView(box) })
        // Returning false leaves the mark where it was. Without screen, a pick closes and reports
        // at once. With screen, it is only stored until 确定.
        options(R.string.read_subject, subjects.map { it.subjectName }, subjectIndex) { i ->
            if (i == 0 && !hasSelectSubjectAllClick) return@options false
            subjectIndex = i
            if (!screen) {
                dismiss()
                selectSubject(i)
            }
            true
        }
        // The grade and status groups exist only in screen mode.
        if (screen) {
            options(R.string.read_grade, grades.map { it.gradeName }, gradeIndex) { i -> gradeIndex = i; true }
            options(R.string.read_marking_status, STATUS_NAMES.map { context.getString(it) }, statusIndex) { i -> statusIndex = i; true }
            box.addView(Button(context).apply {
                id = R.id.read_dialog_confirm
                setText(R.string.read_confirm)
                setOnClickListener {
                    dismiss()
                    // The grade is "" when gradeIndex is outside grades. Status index 0 maps to
                    // null (all); 1 and 2 pass through as they are.
                    selectSubjects(subjectIndex, gradeIndex, grades.getOrNull(gradeIndex)?.grade ?: "", STATUS_VALUES[statusIndex], statusIndex)
                }
            })
        }
    }

    /** A titled group of choices; the picked one is marked, pick says whether a tap counts. */
    private fun options(title: Int, names: List<String>, checked: Int, pick: (Int) -> Boolean): List<TextView> {
        box.addView(TextView(context).apply { setText(title); setTextColor(Color.GRAY) })
        val views = names.map { name -> TextView(context).apply { text = name; setPadding(16, 20, 16, 20) } }
        // Marking one entry clears all the others. An index out of range marks none.
        fun mark(index: Int) = views.forEachIndexed { i, v -> v.isSelected = i == index; v.setTextColor(if (i == index) SELECTED else Color.BLACK) }
        // A tap moves the mark only when pick accepts it.
        views.forEachIndexed { i, v ->
            v.setOnClickListener { if (pick(i)) mark(i) }
            box.addView(v)
        }
        mark(checked)
        return views
    }

    companion object {
        private val SELECTED = Color.rgb(0x1E, 0x88, 0xE5)
        private val STATUS_NAMES = listOf(R.string.read_status_all, R.string.read_status_marking, R.string.read_status_done)
        /**
         * These are matched to STATUS_NAMES by index: 全部→null, 1, 2.
         */
        private val STATUS_VALUES = listOf(null, 1, 2)
    }
}
