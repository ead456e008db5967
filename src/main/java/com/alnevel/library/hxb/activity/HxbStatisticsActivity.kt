/*
 * Builds class and student usage statistics as rows appended to one list. Creation loads the
 * teacher's classes, adds a clickable row for each and shows the first class at once. Showing a
 * class fetches three per-student lists (minutes, topic count, accuracy) and turns each student's
 * three minute values into a stacked bar entry. It then adds a row per student; tapping a row adds
 * a marker for that bar and fetches the student's totals, rank, daily minutes, module details and
 * answer counts. Each step runs through request, which launches in the lifecycle scope and toasts
 * any exception. Rows are appended and none are removed, so each tap adds below what is already
 * there.
 */
package com.alnevel.library.hxb.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alnevel.libary.jetpack.widget.setListScreen
import com.alnevel.library.hxb.widget.HxbMarkerView
import com.alnevel.library.net.entity.HxbClassEntity
import com.alnevel.library.net.entity.HxbConditionEntity
import com.alnevel.library.net.entity.HxbModuleDetailsEntity
import com.alnevel.library.net.entity.HxbTimeDistributionEntity
import com.alnevel.library.net.entity.HxbTopicDetailsEntity
import com.alnevel.library.net.entity.HxbUseRankEntity
import com.alnevel.library.net.entity.HxbUseTimeEntity
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import kc.ToastUtils
import kotlinx.coroutines.launch
import parser.toResponse
import rxhttp.wrapper.param.RxHttp
import util.NumberUtils
import util.ResUtils

/**
 * The students' use of the learning app (HXB) in the teacher's classes: per student the minutes of
 * videos, topic practice and preview (one stacked bar each), topics answered and accuracy; tapping
 * a student shows the bar's marker and the student's days, modules, answers and rank.
 */
class HxbStatisticsActivity : AppCompatActivity() {
    /**
     * The container from setListScreen; every row and marker is added here.
     */
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = setListScreen("学习使用统计")
        request {
            val clazzes = RxHttp.get("base/clazz/from-teacher").toResponse<ArrayList<HxbClassEntity>>().await()
            for (clazz in clazzes) row(clazz.clazzName, 16f).setOnClickListener { showClazz(clazz) }
            // With no classes nothing is shown beyond the class rows, and firstOrNull keeps an
            // empty list from throwing.
            clazzes.firstOrNull()?.let { showClazz(it) }
        }
    }

    /**
     * The three requests run one after another; if any fails, the catch in request toasts it and
     * no rows are added for this class.
     */
    private fun showClazz(clazz: HxbClassEntity) = request {
        val uses = RxHttp.get("teacher/paper/hxb/clazz/%1\$s/student/use/hxb/time", clazz.clazzId)
            .toResponse<ArrayList<Map<String, Any>>>().await()
        val numbers = RxHttp.get("teacher/paper/hxb/clazz/%1\$s/student/topic/number", clazz.clazzId)
            .toResponse<ArrayList<Map<String, Any>>>().await()
        val accuracies = RxHttp.get("teacher/paper/hxb/clazz/%1\$s/student/topic/accuracy", clazz.clazzId)
            .toResponse<ArrayList<Map<String, Any>>>().await()
        row("${clazz.clazzName} 使用时长(分钟)", 16f)
        // Each bar's x is the student's position in uses, and its stack is video, topic and
        // preview minutes. The entry's y is the sum of the stack, e.g. 10, 5 and 3 give 18, which
        // the row below shows as the total.
        val bars = uses.mapIndexed { i, use ->
            BarEntry(i.toFloat(), floatArrayOf(minutes(use, "video"), minutes(use, "topic"), minutes(use, "preview")))
        }
        // Index i of uses matches bars[i] because both follow the order of uses.
        uses.forEachIndexed { i, use ->
            val studentId = use["studentId"].toString()
            // If the student is absent from either list, first throws; request then toasts it, and
            // the rows already added stay.
            val number = numbers.first { it["studentId"] == studentId }["number"] as Number
            val accuracy = accuracies.first { it["studentId"] == studentId }["accuracy"] as Number
            row("${use["studentName"]}  共${NumberUtils.format(bars[i].y)}分钟  做题${NumberUtils.format(number)}道  正确率${NumberUtils.format(accuracy)}%", 14f)
                .setOnClickListener { showStudent(clazz, studentId, bars, i) }
        }
    }

    private fun showStudent(clazz: HxbClassEntity, studentId: String, bars: List<BarEntry>, index: Int) = request {
        // The marker gets every bar, and refreshContent gets the tapped entry with a highlight at
        // its x and total y on data set 0. The marker is added before the requests, so it stays
        // even if they fail.
        val marker = HxbMarkerView(this, bars)
        marker.refreshContent(bars[index], Highlight(index.toFloat(), bars[index].y, 0))
        list.addView(marker)
        // Time and rank are both awaited before the summary row, which needs both.
        val time = RxHttp.get("teacher/paper/hxb/student/%1\$s/hxb/use/time", studentId).toResponse<HxbUseTimeEntity>().await()
        val rank = RxHttp.get("teacher/paper/hxb/clazz/%1\$s/student/%2\$s/hxb/rank", clazz.clazzId, studentId)
            .toResponse<HxbUseRankEntity>().await()
        row("共${time.minutes}分钟，${time.days}天  班级排名 ${rank.rank}/${rank.total}", 14f)
        for (day in RxHttp.get("teacher/paper/hxb/student/%1\$s/hxb/time/distribution", studentId)
            .toResponse<ArrayList<HxbTimeDistributionEntity>>().await()) row("${day.date}  ${day.minutes}分钟", 14f)
        for (module in RxHttp.get("teacher/paper/hxb/student/%1\$s/hxb/use/condition", studentId)
            .toResponse<ArrayList<HxbConditionEntity>>().await()) {
            // One detail request per module, each awaited before the next module's row.
            val detail = RxHttp.get("teacher/paper/hxb/student/%1\$s/hxb/module/%2\$s/use/detail", studentId, module.moduleType)
                .toResponse<HxbModuleDetailsEntity>().await()
            // moduleType 1 to 3 maps to MODULES index 0 to 2, e.g. 2 gives the topic-practice
            // string. A type outside that range throws, request toasts it and the remaining rows
            // are skipped.
            row("${ResUtils.getString(MODULES[module.moduleType - 1])}  ${detail.useCount}次  ${module.minutes}分钟", 14f)
        }
        val topics = RxHttp.get("teacher/paper/hxb/student/%1\$s/topic/answer/detail", studentId).toResponse<HxbTopicDetailsEntity>().await()
        row("答题${topics.topicCount}道  答对${topics.rightCount}道  正确率${NumberUtils.format(topics.accuracy)}%", 14f)
    }

    /**
     * The value must be a Number; a missing key fails the cast and aborts the whole request.
     */
    private fun minutes(use: Map<String, Any>, key: String) = (use[key] as Number).toFloat()

    /**
     * Every network step runs here, so a failure anywhere becomes a toast, and the coroutine
     * belongs to the activity's lifecycle.
     */
    private fun request(block: suspend () -> Unit) {
        lifecycleScope.launch {
            try {
                block()
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    private fun row(text: String, size: Float): View {
        val pad = (12 * resources.displayMetrics.density).toInt()
        return TextView(this).apply {
            this.text = text
            textSize = size
            setPadding(pad, pad, pad, pad / 2)
        }.also { list.addView(it) }
    }

    companion object {
        /**
         * The order matters: the index is moduleType minus one.
         */
        private val MODULES = intArrayOf(
            com.alnevel.library.hxb.R.string.hxb_progress_tag_video,
            com.alnevel.library.hxb.R.string.hxb_progress_tag_brush_topic,
            com.alnevel.library.hxb.R.string.hxb_progress_tag_preview
        )

        @JvmStatic
        fun start() = ResUtils.startActivity(HxbStatisticsActivity::class.java)
    }
}
