package com.alnevel.library.paper.definition.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

/** Reusing a sent paper from the records (a later issue's screen; only its start is declared). */
class DefinitionReuseSelectPaperActivity : AppCompatActivity()

/** A paper's web preview, the page path given as a query part (a later issue's screen; only its start is declared). */
class DefinitionWebViewActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(path: String) = ResUtils.startActivity(DefinitionWebViewActivity::class.java, Bundle().apply { putString("path", path) })
    }
}
