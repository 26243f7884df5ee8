/*
 * Groups card records into three lists of the same child bean type, plus one rule with a title and
 * content. VipCardShareBeforeResult reuses that rule type.
 */
package com.sylera.pension.model.result;

import com.sylera.pension.model.bean.VipCardListChildBean;

import java.io.Serializable;
import java.util.List;

public class VipCardListResult implements Serializable {

    public List<VipCardListChildBean> list;

    public List<VipCardListChildBean> physicalList;

    public List<VipCardListChildBean> electronicList;


    public RuleBean rule;

    public static class RuleBean implements Serializable {

        public String content;
        public String title;

    }


}
