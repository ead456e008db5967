/*
 * Keeps one non-cancelable ProgressDialog per activity: show reuses the activity's dialog and
 * updates its message, and dismiss removes and closes it.
 */
package app

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity

/** One waiting dialog per screen, with a message, until dismissed. */
@Suppress("DEPRECATION")
object LoadingDialogs {
    /**
     * An activity stays in this map until dismiss is called for it.
     */
    private val dialogs = HashMap<AppCompatActivity, ProgressDialog>()

    @JvmStatic
    fun show(activity: AppCompatActivity, message: String) {
        dialogs.getOrPut(activity) { ProgressDialog(activity).apply { setCancelable(false) } }.apply { setMessage(message) }.show()
    }

    @JvmStatic
    fun dismiss(activity: AppCompatActivity) {
        dialogs.remove(activity)?.dismiss()
    }
}
