package com.alnevel.library.read.utils

import android.app.Activity
import e2.MessageDialog

object DialogUtils {
    /** Asks to confirm; 确定 runs onConfirm, 取消 only closes. */
    @JvmStatic
    fun showConfirm(activity: Activity, message: String, onConfirm: () -> Unit): MessageDialog =
        MessageDialog.Builder(activity).title("提示").message(message).negativeButton("取消").positiveButton("确定")
            .onPositive { _, _ -> onConfirm() }.show()
}
