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

/** Reusing a sent paper from the records (a later issue's screen; only its start is declared). */
class DefinitionReuseSelectPaperActivity : AppCompatActivity()

/** A paper's web preview, the page path given as a query part (a later issue's screen; only its start is declared). */
class DefinitionWebViewActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(path: String) = ResUtils.startActivity(DefinitionWebViewActivity::class.java, Bundle().apply { putString("path", path) })
    }
}
