/*
 * Writes debug messages to the Android log under one tag.
 */
package db

import android.util.Log

object AppLogger {
    private const val TAG = "xbkc"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }
}
