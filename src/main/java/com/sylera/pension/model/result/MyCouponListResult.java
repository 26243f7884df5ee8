/*
 * Serializable response wrapping a list of MyCouponListBean entries.
 */
package com.sylera.pension.model.result;

import com.ixrotec.common.bean.MyCouponListBean;

import java.io.Serializable;
import java.util.List;

public class MyCouponListResult implements Serializable {
    public List<MyCouponListBean> list;
}
