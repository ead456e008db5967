/*
 * Shows a math paper's report as a plain list of text rows. onCreate builds the list screen with
 * the overridable title, then launches load in the lifecycle scope, so the requests run off the
 * creation path. Any exception from the requests appears as a toast instead of ending the screen.
 * load posts the paper id for the summary, then fetches the schools and adds one row per school.
 * The subclass overrides screenTitle and load and reuses row and paperId.
 */
package com.alnevel.library.home.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alnevel.libary.jetpack.widget.setListScreen
import com.alnevel.library.net.entity.home.HomeMathAnalysisInfoEntity
import com.alnevel.library.net.entity.home.HomeMathAnalysisSchoolEntity
import kc.ToastUtils
import kotlinx.coroutines.launch
import parser.toResponse
import rxhttp.wrapper.param.RxHttp

/**
 * A math paper's analysis (/math/analysis, extra paperId): how often it was used, the classes and
 * students that sat it and their score rate, then the schools that used it.
 */
open class HomeMathAnalysisActivity : AppCompatActivity() {
    protected open val screenTitle: String get() = "试卷分析"
    protected lateinit var list: LinearLayout
    /**
     * A missing extra becomes an empty string, so the requests go out with an empty id rather than
     * failing here.
     */
    protected val paperId: String get() = intent.getStringExtra("paperId").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // list must be assigned before load starts, because row adds every view to it; the launch
        // below comes after this assignment for that reason.
        list = setListScreen(screenTitle)
        lifecycleScope.launch {
            // The catch covers both requests; rows added before a failure stay on screen.
            try {
                load()
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    protected open suspend fun load() {
        val info = RxHttp.postJson("teacher/paper/search/source/obtain/paper/report").add("paperId", paperId)
            .toResponse<HomeMathAnalysisInfoEntity>().await()
        row(info.paperName, 16f)
        row("使用 ${info.useNum}次  ${info.clazzCount}个班  ${info.studentCount}人  得分率 ${info.scoreRate}%", 14f)
        row("使用学校", 16f)
        // This request starts only after the first one has returned and its rows are added, since
        // each await suspends in turn.
        for (school in RxHttp.postJson("teacher/paper/search/source/paper/school/use/info").add("paperId", paperId)
            .toResponse<ArrayList<HomeMathAnalysisSchoolEntity>>().await()) {
            row("${school.schoolName}  ${school.clazzCount}个班  ${school.studentCount}人", 14f)
        }
    }

    /**
     * Returns the view it has already added, so callers can attach listeners to it.
     */
    protected fun row(text: String, size: Float): TextView {
        // Padding of 12 dp in pixels, e.g. density 2.0 gives 24 px on three sides and 12 px at the
        // bottom.
        val pad = (12 * resources.displayMetrics.density).toInt()
        return TextView(this).apply {
            this.text = text
            textSize = size
            setPadding(pad, pad, pad, pad / 2)
        }.also { list.addView(it) }
    }
}
