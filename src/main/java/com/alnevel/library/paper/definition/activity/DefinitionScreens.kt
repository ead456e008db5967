package com.alnevel.library.paper.definition.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

/** Custom paper building (定制组卷) of a subject and grade. */
class DefinitionSelectTestPaperActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(subjectId: Int, gradeId: Int, review: Boolean) = ResUtils.startActivity(DefinitionSelectTestPaperActivity::class.java, Bundle().apply {
            putInt("subjectId", subjectId)
            putInt("gradeId", gradeId)
            putBoolean("review", review)
        })
    }
}
