package util

import java.math.BigDecimal

/** Number formatting for scores and counts. */
object NumberUtils {
    /** A number without trailing zeros: 12.0 is "12", 12.50 is "12.5". */
    @JvmStatic
    fun format(value: Number): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()

    /** A score as it is shown: without trailing zeros. */
    @JvmStatic
    fun formatScore(value: Number): String = format(value)

    /** A topic's full marks as it is shown: "5分". */
    @JvmStatic
    fun formatTopicScore(value: Number): String = format(value) + "分"
}
