package util

import java.math.BigDecimal

/** Number formatting for scores and counts. */
object NumberUtils {
    /** A number without trailing zeros: 12.0 is "12", 12.50 is "12.5". */
    @JvmStatic
    fun format(value: Number): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
}
