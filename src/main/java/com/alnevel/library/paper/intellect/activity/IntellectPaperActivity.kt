package com.alnevel.library.paper.intellect.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

/** A smart paper (智能组卷) of the records (a later issue's screen; only its start is declared). */
class IntellectPaperActivity : AppCompatActivity() {
    companion object {
        fun start(examGroupId: String, subjectId: Int, textBookId: Int, isEdit: Boolean, source: Int) =
            ResUtils.startActivity(IntellectPaperActivity::class.java, Bundle().apply {
                putString("examGroupId", examGroupId); putInt("subjectId", subjectId); putInt("textBookId", textBookId)
                putBoolean("isEdit", isEdit); putInt("source", source)
            })
    }
}
