package com.alnevel.library.paper.subject.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.intellect.home.RecordMePaperFragment
import com.alnevel.libary.jetpack.widget.CustomToolBar
import util.ResUtils

/** My papers (我的试卷) of the subject under a titled bar. */
class SubjectPaperRecordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(CustomToolBar(this).apply {
            setCenterTvText("我的试卷")
            leftIv.setOnClickListener { finish() }
        })
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        root.addView(container, LinearLayout.LayoutParams(-1, -1))
        setContentView(root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(container.id, RecordMePaperFragment.newInstance()).commitNow()
        }
    }

    companion object {
        /** Opens the records after a paper was sent to print. */
        fun start() = ResUtils.startActivity(SubjectPaperRecordActivity::class.java)

        fun onSendPrintJump() = ResUtils.startActivity(SubjectPaperRecordActivity::class.java, Bundle().apply {
            putBoolean("SEND_PRINT_JUMP", true)
        })
    }
}
