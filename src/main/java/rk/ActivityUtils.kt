package rk

import android.app.Activity

object ActivityUtils {
    /** Finishes every open activity, the given one included. */
    @JvmStatic
    fun finishAll(activity: Activity?) {
        ProcessKiller.activities().forEach { it.finish() }
        activity?.finish()
    }
}
