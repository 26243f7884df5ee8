/*
 * Wraps one list of card order child beans and has no logic.
 */
package com.sylera.pension.model.result;

import com.sylera.pension.model.bean.VipCardOrderListChildBean;

import java.io.Serializable;
import java.util.List;

public class VipCardOrderListResult implements Serializable {

    public List<VipCardOrderListChildBean> list;

}
