/*
 * Wraps one list of child data beans. The class is serializable and has no logic.
 */
package com.sylera.pension.model.result;

import com.ixrotec.common.bean.OpDataChildBean;

import java.io.Serializable;
import java.util.List;

public class OpDataResult implements Serializable {
    public List<OpDataChildBean> list;
}
