/*
 * Praise state for one item: chosen praise type, the available types, whether it is praised, and
 * the count.
 */
package com.sylera.pension.model.bean;

import java.util.List;

public class PraiseVoBean {
    public Integer praiseType;
    //0赞，1笑哈哈，2……
    public List<String> praiseTypeList;
    public boolean praise;
    //点赞数
    public Integer praiseCount;
}
