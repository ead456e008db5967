package com.alnevel.library.paper.subject.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

class SubjectPaperRecordActivity : AppCompatActivity() {
    companion object {
        /** Opens the records after a paper was sent to print. */
        fun start() = ResUtils.startActivity(SubjectPaperRecordActivity::class.java)

        fun onSendPrintJump() = ResUtils.startActivity(SubjectPaperRecordActivity::class.java, Bundle().apply {
            putBoolean("SEND_PRINT_JUMP", true)
        })
    }
}
