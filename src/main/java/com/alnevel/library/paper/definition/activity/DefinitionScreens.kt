package com.alnevel.library.paper.definition.activity

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.api.UrlConfig
import com.alnevel.library.bridge.core.WebViewActivity
import rk.SpUtils
import util.ResUtils

/** Reusing a sent paper from the records (the code names no view or endpoint for it; only its start is declared). */
class DefinitionReuseSelectPaperActivity : AppCompatActivity()

/** A paper's web preview: the server's page with the stored token, the page path given as a query part. */
class DefinitionWebViewActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun start(path: String) = ResUtils.startActivity(DefinitionWebViewActivity::class.java, Bundle().apply {
            putString(URL, UrlConfig.getUrl("?token=" + Uri.encode(SpUtils.getString("NEW_TOKEN")) + path))
            putString(TITLE, "试卷预览")
        })
    }
}
