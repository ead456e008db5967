package helper

import android.app.Activity
import android.content.Context
import rk.ProcessKiller

/**
 * App-wide helpers over the open screens and the package.
 */
object AppInfo {
    /** Closes every open screen, so the next one starts a clean stack. */
    @JvmStatic
    fun clear() = ProcessKiller.activities().forEach { it.finish() }

    @JvmStatic
    fun packageName(context: Context): String = context.packageName

    @JvmStatic
    fun currentActivity(): Activity? = ProcessKiller.currentActivity()
}
