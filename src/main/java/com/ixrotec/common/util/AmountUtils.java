package com.ixrotec.common.util;

import java.math.BigDecimal;

/**
 * Money conversions; the server counts money in fen (1/100 yuan).
 */
public class AmountUtils {

    /**
     * Fen to yuan with two decimals, e.g. 1990 to "19.90". Throws on a null amount.
     */
    public static String changeF2Y(Long amount) throws Exception {
        if (amount == null) {
            throw new Exception("amount is null");
        }
        // Dividing by 100 always ends, so divide needs no rounding mode; setScale(2) only pads,
        // e.g. 1990 to 19.9 to 19.90.
        return BigDecimal.valueOf(amount).divide(new BigDecimal(100)).setScale(2).toPlainString();
    }
}
