/*
 * Builds an AlertDialog from options set on a Builder, then wraps it so callbacks receive the
 * wrapper rather than the platform dialog. show applies the title, message, single-choice list and
 * buttons, creates the dialog, wraps it and shows it. Each callback receives that wrapper together
 * with the button or row that was used.
 */
package e2

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog

enum class DialogButton { POSITIVE, NEGATIVE }

/** A message or single-choice dialog with up to two buttons. */
class MessageDialog private constructor(private val dialog: AlertDialog) {
    fun dismiss() = dialog.dismiss()
    fun isShowing() = dialog.isShowing

    class Builder(private val activity: Activity) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positive: CharSequence? = null
        private var negative: CharSequence? = null
        private var onPositive: ((MessageDialog, DialogButton) -> Unit)? = null
        private var onNegative: ((MessageDialog, DialogButton) -> Unit)? = null
        private var items: List<CharSequence>? = null
        /**
         * -1 means no row starts out checked.
         */
        private var selected = -1
        private var onChoice: ((MessageDialog, View?, Int, CharSequence) -> Boolean)? = null
        private var cancelable = true

        fun title(title: CharSequence) = apply { this.title = title }
        fun setTitle(title: CharSequence) = title(title)
        fun message(message: CharSequence) = apply { this.message = message }
        fun positiveButton(text: CharSequence) = apply { positive = text }
        fun setPositiveButton(text: CharSequence) = positiveButton(text)
        fun negativeButton(text: CharSequence) = apply { negative = text }
        fun setNegativeButton(text: CharSequence) = negativeButton(text)
        fun onPositive(action: (MessageDialog, DialogButton) -> Unit) = apply { onPositive = action }
        fun onNegative(action: (MessageDialog, DialogButton) -> Unit) = apply { onNegative = action }
        /** Whether Back or a tap outside closes the dialog. */
        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setItems(items: List<CharSequence>) = apply { this.items = items }

        /** A row tapped calls choice; when it returns true the row becomes the selected one. */
        fun setSingleChoiceItems(selected: Int, choice: (MessageDialog, View?, Int, CharSequence) -> Boolean) = apply {
            this.selected = selected
            onChoice = choice
        }

        fun show(): MessageDialog {
            val builder = AlertDialog.Builder(activity)
            title?.let { builder.setTitle(it) }
            message?.let { builder.setMessage(it) }
            // lateinit because the listeners are built before the dialog exists. They read result
            // only when tapped, which happens after it is set at creation.
            lateinit var result: MessageDialog
            // Rows appear only when setItems was called; calling setSingleChoiceItems alone shows
            // no list.
            items?.let { list ->
                builder.setSingleChoiceItems(list.toTypedArray(), selected) { d, which ->
                    val view = (d as AlertDialog).listView?.getChildAt(which)
                    // With no choice callback, or when it returns false, the check goes back to
                    // the previous row. For example, with row 1 selected, tapping row 3 and being
                    // refused checks row 1 again, and selected stays 1.
                    if (onChoice?.invoke(result, view, which, list[which]) != true) {
                        d.listView.setItemChecked(selected, true)
                    } else {
                        selected = which
                    }
                }
            }
            // AlertDialog closes itself after a button's callback runs, so these callbacks need
            // not dismiss it.
            positive?.let { builder.setPositiveButton(it) { _, _ -> onPositive?.invoke(result, DialogButton.POSITIVE) } }
            negative?.let { builder.setNegativeButton(it) { _, _ -> onNegative?.invoke(result, DialogButton.NEGATIVE) } }
            builder.setCancelable(cancelable)
            val dialog = builder.create()
            result = MessageDialog(dialog)
            dialog.show()
            return result
        }
    }
}
