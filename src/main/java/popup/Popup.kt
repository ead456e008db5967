/*
 * Shows a Dialog around one custom view, set up through chained builder calls and created in
 * show(). show() detaches the view from any current parent, makes the window background
 * transparent and, if attachTo was called, places the window just below the anchor at full screen
 * width. Content that is a DialogView is handed its dialog, so it can close the dialog itself.
 */
package popup

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Builds a dialog around a custom view. */
object Popup {
    class DialogBuilder(private val activity: Activity) {
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var view: View? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }
        fun setCustomView(view: View) = apply { this.view = view }
        fun setCustomDialog(view: View) = setCustomView(view)
        fun setContentView(view: View) = setCustomView(view)

        fun show(): Dialog {
            val dialog = Dialog(activity)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            view?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                dialog.setContentView(it)
                // Without this link, DialogView.dismiss would find no dialog and do nothing.
                if (it is DialogView) it.dialog = dialog
            }
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Placement is set before show, so the window opens in place.
            anchor?.let { placeBelow(dialog, it) }
            dialog.show()
            return dialog
        }

        private var anchor: View? = null

        /** Shows the dialog as a drop-down under the view, the width of the screen. */
        fun attachTo(view: View) = apply { anchor = view }

        private fun placeBelow(dialog: Dialog, view: View) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            dialog.window?.apply {
                setGravity(android.view.Gravity.TOP)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // With TOP gravity, y is measured down from the top: an anchor at 200 on screen
                // with height 48 puts the dialog at 248.
                attributes = attributes.apply { y = location[1] + view.height }
            }
        }
    }
}

/** A dialog's content that can close the dialog showing it. */
open class DialogView(context: Context) : FrameLayout(context) {
    var dialog: Dialog? = null

    fun dismiss() {
        dialog?.dismiss()
    }
}
