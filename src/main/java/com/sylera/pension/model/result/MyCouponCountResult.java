/*
 * Serializable response carrying a single int count.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class MyCouponCountResult implements Serializable {

    /**
     * 优惠券数量
     */
    public int count;
}
