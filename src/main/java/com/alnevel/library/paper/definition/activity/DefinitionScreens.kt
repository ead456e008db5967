package com.alnevel.library.paper.definition.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import app.api.UrlConfig
import com.alnevel.library.bridge.core.WebViewActivity
import com.alnevel.library.paper.R
import rk.SpUtils
import util.ResUtils

/**
 * A sent paper record (组卷记录) previewed and reused: 复用 copies it as the teacher's new record under the name shown
 * (teacher/paper/math-record/add/{examGroupId}), whose publishing opens; the records (request 5) reload on the result.
 */
class DefinitionReuseSelectPaperActivity : DefinitionPreviewPaperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sent paper's scores stay as they were; it is reused, not saved.
        findViewById<View>(R.id.definitionPreviewScore).visibility = View.GONE
        findViewById<View>(R.id.definitionPreviewSave).visibility = View.GONE
        findViewById<Button>(R.id.definitionPreviewSubmit).apply {
            setText(R.string.definition_reuse)
            // The trimmed name shown is sent. Success comes back through onReviewSaved.
            setOnClickListener { presenter.reuse(name.text.toString().trim()) }
        }
    }

    override fun onReviewSaved(paperId: String, position: Int) {
        // super stores the id and, for position 1, opens publishing. RESULT_OK then lets the
        // records reload.
        super.onReviewSaved(paperId, position)
        setResult(RESULT_OK)
        finish()
    }
}

/** A paper's web preview: the server's page with the stored token, the page path given as a query part. */
class DefinitionWebViewActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun start(path: String) = ResUtils.startActivity(DefinitionWebViewActivity::class.java, Bundle().apply {
            // The token is URL-encoded. path is appended right after it, so it continues the query
            // string, e.g. "&id=7".
            putString(URL, UrlConfig.getUrl("?token=" + Uri.encode(SpUtils.getString("NEW_TOKEN")) + path))
            putString(TITLE, "试卷预览")
        })
    }
}
