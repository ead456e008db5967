/*
 * Forwards colour, string and activity-start lookups to ResUtils, and adds helpers for hiding the
 * keyboard and closing screens.
 */
package db

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import rk.ProcessKiller
import util.ResUtils

object ResourceUtils {
    @JvmStatic fun getColor(id: Int): Int = ResUtils.getColor(id)
    @JvmStatic fun getString(id: Int): String = ResUtils.getString(id)
    @JvmStatic fun navigateTo(type: Class<*>) = ResUtils.startActivity(type)
    /**
     * Compares with ==, that is equals, so two nulls count as equal.
     */
    @JvmStatic fun isEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Finishes every open screen except those of the given class. */
    @JvmStatic
    fun finishOthers(keep: Class<*>) = ProcessKiller.activities().filter { it.javaClass != keep }.forEach { it.finish() }
}
