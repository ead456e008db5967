package com.alnevel.library.user.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.alnevel.libary.jetpack.widget.CustomToolBar
import com.alnevel.library.user.R
import com.alnevel.library.user.fragment.LiveDetailAnalysisFragment
import util.ResUtils

/** The attendance of a live course on a date: hosts LiveDetailAnalysisFragment. */
class LiveCourseAnalysisActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val toolbar = CustomToolBar(this)
        toolbar.setCenterTvText(R.string.user_live_analysis_title)
        toolbar.leftIv.setOnClickListener { finish() }
        root.addView(toolbar)
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        root.addView(container, LinearLayout.LayoutParams(-1, -1))
        setContentView(root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                container.id,
                LiveDetailAnalysisFragment.newInstance(intent.getStringExtra("courseId") ?: "0", intent.getStringExtra("date") ?: "")
            ).commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun start(courseId: String, date: String) = ResUtils.startActivity(LiveCourseAnalysisActivity::class.java, Bundle().apply {
            putString("courseId", courseId)
            putString("date", date)
        })
    }
}
