/*
 * Response holding a consult switch value and a list of consult entries; each entry's
 * getCreateTime gives a null-free time.
 */
package com.sylera.pension.model.result;

import java.util.List;

public class ConsultListResult {
    /**
     * 会诊开关
     */
    public Integer consultSwitch;
    public List<ListBean> list;

    public static class ListBean {
        public Integer userId;
        public Integer status;//状态：1申请中；2申请成功；3申请失败
        public Long updateTime;
        public String uuid;
        public String avatar;
        public int state;//	关系人状态 0等待 1接通
        public Long createTime;
        public String nick;
        public Integer id;
        public Integer psychicUserId;


        /**
         * Replaces a null createTime with 0L in the field itself, so callers can unbox or compare
         * the value without a null check.
         */
        public Long getCreateTime() {
            if (null == createTime) createTime = 0L;
            return createTime;
        }
    }
}
