/*
 * A scrolling list of text rows, built in code and filled by coroutines from the network. onCreate
 * fetches the teacher's classes. It then loads each class's exams for the user's subject and
 * examType, one class after another, adding a class row, a placeholder when there are no exams,
 * and a tappable row per exam. Tapping an exam requests its topic analysis and appends a heading
 * and one row per topic to the same list. An exception in either load is shown as a toast and
 * stops that load, keeping the rows already added.
 */
package com.alnevel.library.report.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alnevel.libary.jetpack.widget.setListScreen
import com.alnevel.library.net.entity.HxbClassEntity
import com.alnevel.library.net.entity.wrong.ExamDetailEntity
import com.alnevel.library.net.entity.wrong.ExamPracticeEntity
import kc.ToastUtils
import kotlinx.coroutines.launch
import parser.toResponse
import rxhttp.wrapper.param.RxHttp
import user.UserInfoHolder
import util.ResUtils

/**
 * The single-subject report (单科报告): each class's exams of the teacher's subject with their
 * average and highest score; tapping an exam shows its topics by score rate, lowest first.
 */
open class SingleReportActivity : AppCompatActivity() {
    /** The exams this report lists: 1 the teacher's own, 2 unified exams. */
    protected open val examType: Int get() = 1
    /**
     * Subclasses may replace the screen title along with examType.
     */
    protected open val title: String get() = "单科报告"
    /**
     * Set in onCreate by setListScreen; row appends to it, so rows stay in the order they arrive.
     */
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = setListScreen(title)
        // The coroutine is bound to the activity's lifecycle; each await finishes before the next
        // request starts.
        lifecycleScope.launch {
            try {
                val subjectId = UserInfoHolder.getUserInfo().subjects
                for (clazz in RxHttp.get("base/clazz/from-teacher").toResponse<ArrayList<HxbClassEntity>>().await()) {
                    row(clazz.clazzName, 16f)
                    // The placeholders take class id, subject, examType and then 1; with examType
                    // 2 the path ends in ".../2/1".
                    val exams = RxHttp.get("teacher/academic/v2/exam/%1\$s/%2\$s/%3\$s/%4\$s", clazz.clazzId, subjectId, examType, 1)
                        .toResponse<ArrayList<ExamPracticeEntity>>().await()
                    if (exams.isEmpty()) row("暂无考试", 14f)
                    for (exam in exams) {
                        // The listener goes on the returned row; each tap starts a new analysis
                        // request.
                        row("${exam.examName}  ${exam.studentCount}人  平均分 ${exam.average}  最高分 ${exam.highest}", 14f)
                            .setOnClickListener { showTopics(exam) }
                    }
                }
            } catch (e: Exception) {
                // Classes after the failing one are not loaded; the rows already shown stay.
                ToastUtils.show(e.message)
            }
        }
    }

    private fun showTopics(exam: ExamPracticeEntity) {
        // The analysis is appended below the existing rows rather than replacing them, so each tap
        // adds another block.
        lifecycleScope.launch {
            try {
                // "asc" asks the server for ascending order.
                val detail = RxHttp.get("teacher/academic/v2/exam/topics/analysis/%1\$s/%2\$s", exam.examId, "asc")
                    .toResponse<ExamDetailEntity>().await()
                row("${detail.examName} 试题分析", 16f)
                for (topic in detail.topics) row("第${topic.topicNo}题  满分 ${topic.fullScore}  得分率 ${topic.scoreRate}%", 14f)
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    private fun row(text: String, size: Float): TextView {
        // 12dp of padding, halved at the bottom: at density 2 this is 24px on the sides and top
        // and 12px below.
        val pad = (12 * resources.displayMetrics.density).toInt()
        return TextView(this).apply {
            this.text = text
            textSize = size
            setPadding(pad, pad, pad, pad / 2)
        }.also { list.addView(it) }
    }

    companion object {
        /**
         * Opens SingleReportActivity itself rather than a subclass, and can be called from Java.
         */
        @JvmStatic
        fun start() = ResUtils.startActivity(SingleReportActivity::class.java)
    }
}
