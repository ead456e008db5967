package chooser

import android.app.Activity

/** Starts choosing an image; the system picker needs no storage permission, so the choice goes on at once. */
object ImageChooser {
    /**
     * onChoose runs at once on the caller's thread, before choose returns.
     */
    @JvmStatic
    fun choose(activity: Activity, onChoose: () -> Unit) = onChoose()
}
