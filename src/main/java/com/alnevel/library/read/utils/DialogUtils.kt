/*
 * Builds confirmation dialogs with MessageDialog's builder and shows them. The return-task and
 * finish-marking dialogs share a private helper. The helper fills a resource format string with
 * the caller's values, takes its button labels from resources and forwards the positive tap to an
 * OnAction. The delete-topic and generic confirm dialogs are built directly, using literal button
 * labels.
 */
package com.alnevel.library.read.utils

import android.app.Activity
import com.alnevel.library.read.R
import e2.DialogButton
import e2.MessageDialog
import util.ResUtils

/** The confirm dialogs of old marking: returning a task and finishing the comment. */
object DialogUtils {
    /**
     * A fun interface, so Kotlin and Java callers can pass a lambda; it gets the dialog and the
     * tapped button.
     */
    fun interface OnAction {
        fun onClick(dialog: MessageDialog, action: DialogButton)
    }

    /**
     * The ask string is a format pattern; topicName fills its placeholder.
     */
    @JvmStatic
    fun showReturnTaskDialog(activity: Activity, topicName: String, action: OnAction): MessageDialog =
        confirm(activity, ResUtils.getString(R.string.read_my_progress_return_task),
            ResUtils.getString(R.string.read_return_task_ask).format(topicName), action)

    /**
     * totalNum and then joinNum fill the ask string's placeholders in that order; both are
     * strings, so the caller formats the counts.
     */
    @JvmStatic
    fun showCommentFinishDialog(activity: Activity, totalNum: String, joinNum: String, action: OnAction): MessageDialog =
        confirm(activity, ResUtils.getString(R.string.read_finish_marking),
            ResUtils.getString(R.string.read_finish_marking_ask).format(totalNum, joinNum), action)

    /**
     * Only the positive button gets a listener here; cancel gets a label and no action of its own.
     */
    private fun confirm(activity: Activity, title: String, message: String, action: OnAction) =
        MessageDialog.Builder(activity).title(title).message(message)
            .positiveButton(ResUtils.getString(R.string.read_confirm)).onPositive { d, b -> action.onClick(d, b) }
            .negativeButton(ResUtils.getString(R.string.read_cancel))
            .show()

    /** Asks before a topic leaves the basket or paper; confirm runs on 确定. */
    @JvmStatic
    fun showDeleteTopicDialog(activity: Activity, confirm: (MessageDialog, DialogButton) -> Unit) =
        MessageDialog.Builder(activity).message(ResUtils.getString(R.string.definition_basket_delete_message))
            .negativeButton("取消").positiveButton("确定").onPositive(confirm).show()

    /** Asks to confirm; 确定 runs onConfirm, 取消 only closes. */
    @JvmStatic
    fun showConfirm(activity: Activity, message: String, onConfirm: () -> Unit): MessageDialog =
        MessageDialog.Builder(activity).title("提示").message(message).negativeButton("取消").positiveButton("确定")
            .onPositive { _, _ -> onConfirm() }.show()
}
