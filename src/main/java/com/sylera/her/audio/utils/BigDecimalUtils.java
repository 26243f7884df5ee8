package com.sylera.her.audio.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Percent texts from exact decimal division.
 */
public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /**
     * The share of part in total as a whole percent, rounded down: divide(370, 1000) is "37%".
     * Shares above the total are shown as "100%".
     */
    public static String divide(long part, long total) {
        // total must not be 0, or BigDecimal.divide throws ArithmeticException. Multiplying first
        // keeps whole percents: 370 * 100 / 1000 = 37.
        BigDecimal percent = BigDecimal.valueOf(part).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(total), 0, RoundingMode.DOWN);
        return percent.min(BigDecimal.valueOf(100)).toPlainString() + "%";
    }
}
