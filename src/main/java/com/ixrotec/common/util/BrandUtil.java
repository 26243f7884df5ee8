package com.ixrotec.common.util;

import com.blankj.utilcode.util.RomUtils;

/**
 * Phone brand checks.
 */
public class BrandUtil {

    /**
     * True on Xiaomi (and Redmi) phones, whose system step counter the app reads directly.
     */
    public static boolean isBrandXiaoMi() {
        // Checked on each call; nothing is cached here.
        return RomUtils.isXiaomi();
    }
}
