package utils

import android.app.Activity
import android.view.View

object BarUtils {
    /** Mode 0 draws dark status-bar icons over a light screen, any other mode light icons. */
    @JvmStatic
    fun setStatusBarMode(activity: Activity, mode: Int) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (mode == 0) {
            // Adds the light-status-bar flag and keeps every other flag already set on the decor
            // view.
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only that flag.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    @JvmStatic
    fun setColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
