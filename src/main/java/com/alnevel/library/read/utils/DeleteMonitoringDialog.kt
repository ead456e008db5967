/*
 * A confirmation popup built entirely in code: a centred question sits above a right-aligned row
 * with cancel and confirm buttons. Both buttons dismiss the popup. Only confirm then calls the
 * supplied callback, and it does so after dismissing.
 */
package com.alnevel.library.read.utils

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alnevel.library.read.R
import com.lxj.xpopup.core.BasePopupView

/** Asks before a task leaves progress monitoring; confirm runs only on 确定. */
class DeleteMonitoringDialog(context: Context, private val confirm: () -> Unit) : BasePopupView(context) {
    /**
     * The views are built in init, so the layout exists once the popup object is constructed.
     */
    init {
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 24) }
        box.addView(TextView(context).apply { setText(R.string.read_monitoring_hide_ask); gravity = Gravity.CENTER })
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(Button(context).apply { id = R.id.read_dialog_cancel; setText(R.string.read_cancel); setOnClickListener { dismiss() } })
        buttons.addView(Button(context).apply {
            id = R.id.read_dialog_confirm
            setText(R.string.read_confirm)
            // dismiss runs first, so the popup is already closing when the callback starts.
            setOnClickListener { dismiss(); confirm() }
        })
        box.addView(buttons)
        // The vertical box becomes the popup's only child view.
        addView(box)
    }
}
