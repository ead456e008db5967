/*
 * Wraps a content view in a FrameLayout and lays a full-size TextView over it that shows loading,
 * empty or error text, while showSuccess hides it. The wrapper takes the content's index and
 * layout params in its old parent. When the content has no parent, the caller must place root
 * itself, as BaseVbFragment does by returning it.
 */
package com.alnevel.libary.jetpack.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The loading, empty and error states of a screen's content: a text laid over the content's
 * place. Tapping the error state calls retry.
 */
class UiStatusManager(content: View, private val retry: () -> Unit) {
    val root: FrameLayout = FrameLayout(content.context)
    private val status = TextView(content.context)

    init {
        (content.parent as? ViewGroup)?.let { parent ->
            val index = parent.indexOfChild(content)
            val params = content.layoutParams
            parent.removeView(content)
            parent.addView(root, index, params)
        }
        // The content is added first, so the status text added after it draws on top.
        root.addView(content, FrameLayout.LayoutParams(-1, -1))
        status.gravity = Gravity.CENTER
        status.visibility = View.GONE
        // Only the error state reacts to taps: it hides the overlay before calling retry, so retry
        // may show loading again.
        status.setOnClickListener { if (state == ERROR) { showSuccess(); retry() } }
        root.addView(status, FrameLayout.LayoutParams(-1, -1))
    }

    /**
     * Declared after init, but the click listener reads it only when tapped, once it is
     * initialized.
     */
    var state = SUCCESS
        private set

    fun showLoading() = show(LOADING, "加载中…")
    fun showEmpty() = show(EMPTY, "暂无数据")
    fun showError() = show(ERROR, "加载失败，点击重试")

    fun showSuccess() {
        state = SUCCESS
        status.visibility = View.GONE
    }

    private fun show(state: Int, text: String) {
        this.state = state
        status.text = text
        status.visibility = View.VISIBLE
    }

    companion object {
        const val SUCCESS = 0
        const val LOADING = 1
        const val EMPTY = 2
        const val ERROR = 3
    }
}
