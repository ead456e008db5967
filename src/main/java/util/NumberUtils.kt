package util

import java.math.BigDecimal

/** Number formatting for scores and counts. */
object NumberUtils {
    /** A number without trailing zeros: 12.0 is "12", 12.50 is "12.5". */
    @JvmStatic
    fun format(value: Number): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()

    /** A score with at most one decimal, trailing zeros dropped: 7.50 is "7.5", 8.0 is "8". */
    @JvmStatic
    fun formatScore(value: Double): String = format(BigDecimal(value).setScale(1, java.math.RoundingMode.HALF_UP))

    @JvmStatic
    fun formatScoreTrimmed(value: Double): String = formatScore(value)

    /** 1..99 in Chinese numerals: 1 is "一", 10 is "十", 12 is "十二", 21 is "二十一". */
    @JvmStatic
    fun toChineseNumber(n: Int): String {
        val digits = "零一二三四五六七八九"
        if (n < 10) return digits[n].toString()
        val tens = if (n / 10 == 1) "" else digits[n / 10].toString()
        return tens + "十" + if (n % 10 == 0) "" else digits[n % 10].toString()
    }

    /** A topic's full marks as it is shown: "5分". */
    @JvmStatic
    fun formatTopicScore(value: Number): String = format(value) + "分"

    /** A ratio (0 to 1) as a percentage to one decimal: 0.375 gives 37.5. */
    @JvmStatic
    fun percent(ratio: Float): Float = Math.round(ratio * 1000) / 10f
}
