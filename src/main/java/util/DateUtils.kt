package util

import java.util.Locale

object DateUtils {
    /** yyyy-MM-dd; month is 1 for January. */
    @JvmStatic
    fun formatDate(year: Int, month: Int, day: Int): String = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day)

    @JvmStatic
    fun format(date: java.util.Date, pattern: String): String = java.text.SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /** yyyy-MM-dd of a time in milliseconds. */
    @JvmStatic
    fun formatDate(millis: Long): String = format(java.util.Date(millis), "yyyy-MM-dd")
}
