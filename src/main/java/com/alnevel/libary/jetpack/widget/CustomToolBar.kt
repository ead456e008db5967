/*
 * Inflates the title-bar layout into itself and keeps its back arrow, title and right text views
 * for screens to use. The back arrow gets no listener here, so each screen attaches its own, as
 * BaseVbActivity does with finish.
 */
package com.alnevel.libary.jetpack.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dratalio.xbkc.R

/** The screens' title bar: a back arrow on the left, the title, and an optional right text. */
class CustomToolBar(context: Context) : FrameLayout(context) {
    val leftIv: ImageView
    val centerTv: TextView
    val rightTv: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_toolbar, this, true)
        leftIv = findViewById(R.id.toolbar_left_iv)
        centerTv = findViewById(R.id.toolbar_center_tv)
        rightTv = findViewById(R.id.toolbar_right_tv)
    }

    fun setCenterTvText(text: String?) {
        centerTv.text = text
    }

    /**
     * Takes a string resource id; the String? overload sets text directly, and null leaves the
     * title empty.
     */
    fun setCenterTvText(id: Int) {
        centerTv.setText(id)
    }

    fun setRightTvText(text: String?) {
        rightTv.text = text
        // Setting text also makes it visible; nothing here hides it again.
        rightTv.visibility = VISIBLE
    }
}
