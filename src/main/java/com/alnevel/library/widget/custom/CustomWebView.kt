package com.alnevel.library.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The app's web view: shows a page, or a piece of HTML such as a topic. */
class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
    }

    /**
     * A null html loads an empty page. With no base URL the content has no origin to resolve
     * relative links against.
     */
    fun loadHtml(html: String?) = loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)

    /** Frees the page when its screen goes. */
    fun release() {
        // The view leaves its parent before destroy(); after destroy() it must not be used again.
        stopLoading()
        (parent as? android.view.ViewGroup)?.removeView(this)
        destroy()
    }
}
