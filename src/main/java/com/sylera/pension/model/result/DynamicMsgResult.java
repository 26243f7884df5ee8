/*
 * Serializable response wrapping a list of DynamicMsgChildBean items in its list field.
 */
package com.sylera.pension.model.result;

import com.sylera.pension.model.bean.DynamicMsgChildBean;

import java.io.Serializable;
import java.util.List;

public class DynamicMsgResult implements Serializable {
    public List<DynamicMsgChildBean> list;
}
