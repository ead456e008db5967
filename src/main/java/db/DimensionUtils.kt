package db

import com.alnevel.libary.jetpack.base.appContext

object DimensionUtils {
    /** dp in pixels. */
    @JvmStatic
    fun dp(value: Int): Int = (value * appContext.resources.displayMetrics.density + 0.5f).toInt()
}
