package com.alnevel.library.paper.subject.activity

import android.os.Bundle
import app.intellect.home.RecordMePaperFragment
import com.alnevel.library.bridge.core.FragmentHostActivity
import util.ResUtils

/** My papers (我的试卷) of the subject under a titled bar. */
class SubjectPaperRecordActivity : FragmentHostActivity() {
    override fun title() = "我的试卷"

    override fun fragment() = RecordMePaperFragment.newInstance()

    companion object {
        /** Opens the records after a paper was sent to print. */
        fun start() = ResUtils.startActivity(SubjectPaperRecordActivity::class.java)

        // Opens the same screen as start(), with SEND_PRINT_JUMP set to true in the extras.
        fun onSendPrintJump() = ResUtils.startActivity(SubjectPaperRecordActivity::class.java, Bundle().apply {
            putBoolean("SEND_PRINT_JUMP", true)
        })
    }
}
