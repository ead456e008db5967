package com.alnevel.library.paper.subject.activity

import android.os.Bundle
import com.alnevel.library.bridge.core.FragmentHostActivity
import com.alnevel.library.paper.definition.fragment.DefinitionTestPaperRecordFragment
import util.ResUtils

/** The paper records (组卷记录) under a titled bar; the extras go to the records page. */
class DefinitionTestPaperRecordActivity : FragmentHostActivity() {
    override fun title() = "组卷记录"

    /**
     * Without extras an empty Bundle is passed, so the fragment always gets one.
     */
    override fun fragment() = DefinitionTestPaperRecordFragment.newInstance(intent.extras ?: Bundle())

    companion object {
        @JvmStatic
        fun start(bundle: Bundle?) = ResUtils.startActivity(DefinitionTestPaperRecordActivity::class.java, bundle)
    }
}
