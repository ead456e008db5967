package com.alnevel.library.paper.subject.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.alnevel.libary.jetpack.widget.CustomToolBar
import com.alnevel.library.paper.definition.fragment.DefinitionTestPaperRecordFragment
import util.ResUtils

/** The paper records (组卷记录) under a titled bar; the extras go to the records page. */
class DefinitionTestPaperRecordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(CustomToolBar(this).apply {
            setCenterTvText("组卷记录")
            leftIv.setOnClickListener { finish() }
        })
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        root.addView(container, LinearLayout.LayoutParams(-1, -1))
        setContentView(root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, DefinitionTestPaperRecordFragment.newInstance(intent.extras ?: Bundle())).commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun start(bundle: Bundle?) = ResUtils.startActivity(DefinitionTestPaperRecordActivity::class.java, bundle)
    }
}
