package com.alnevel.library.read.utils

import android.app.Activity
import com.alnevel.library.paper.R
import e2.DialogButton
import e2.MessageDialog
import util.ResUtils

/** The confirm dialogs the screens share. */
object DialogUtils {
    /** Asks before a topic leaves the basket or paper; confirm runs on 确定. */
    @JvmStatic
    fun showDeleteTopicDialog(activity: Activity, confirm: (MessageDialog, DialogButton) -> Unit) =
        MessageDialog.Builder(activity).message(ResUtils.getString(R.string.definition_basket_delete_message))
            .negativeButton("取消").positiveButton("确定").onPositive(confirm).show()
}
