/*
 * Converts between dp, sp and pixels, and reads screen size from display metrics. It uses the
 * application context unless a context is passed in.
 */
package db

import com.alnevel.libary.jetpack.base.appContext

/**
 * dp adds 0.5 before truncating, so it rounds: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28
 * pixels.
 */
object DimensionUtils {
    /** dp in pixels. */
    @JvmStatic
    fun dp(value: Int): Int = (value * appContext.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(value: Int): Int = dp(value)

    /** The screen's height in pixels. */
    @JvmStatic
    fun getScreenHeight(): Int = appContext.resources.displayMetrics.heightPixels

    @JvmStatic
    fun screenHeight(): Int = getScreenHeight()

    @JvmStatic fun getScreenWidth(context: android.content.Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun getScreenHeight(context: android.content.Context): Int = context.resources.displayMetrics.heightPixels
    /** A pixel size as sp, for setTextSize. */
    @JvmStatic
    fun px2sp(context: android.content.Context, px: Float): Float = px / context.resources.displayMetrics.scaledDensity
}
