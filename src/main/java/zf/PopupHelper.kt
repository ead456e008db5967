package zf

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The basket's answer to a topic going in or out: its badge swells and settles. */
object PopupHelper {
    @JvmStatic
    fun startBasketAnimation(from: View, badge: View, activity: Activity, root: ViewGroup, isAdd: Boolean, duration: Int) {
        // Adding swells the badge from 1.4x and removing shrinks it to 0.7x. Both return to 1x
        // over 300 ms plus duration.
        badge.scaleX = if (isAdd) 1.4f else 0.7f
        badge.scaleY = badge.scaleX
        badge.animate().scaleX(1f).scaleY(1f).setDuration(300L + duration).start()
    }
}
