/*
 * Gift VIP detail response holding a give count, one detail record, share details and a rule. Its
 * getters replace null values with defaults in place.
 */
package com.sylera.pension.model.result;

import com.sylera.pension.model.bean.ShareMsgBean;

public class GiveVipDetailResult {

    /**
     * These match the status codes 0 and 1 that DetailBean.getStatus can return.
     */
    public static final int STATUS_ING_0 = 0;
    public static final int STATUS_SUCCESS_1 = 1;

    public Integer giveNumber;
    public DetailBean detail;
    public ShareMsgBean shareDetail;
    public RuleBean rule;

    /**
     * Stores 0 into giveNumber when it is null, then returns it.
     */
    public Integer getGiveNumber() {
        if (null == giveNumber) giveNumber = 0;
        return giveNumber;
    }

    public void setGiveNumber(Integer giveNumber) {
        this.giveNumber = giveNumber;
    }

    public static class DetailBean {
        public Integer id;
        public Integer targetUserId;//受赠人userid
        public String targetUserMobile;//受赠人手机号
        public Integer userId;// 赠送人id
        public Integer status; //0进行中 1赠送成功 2赠送取消

        /**
         * Stores -1 into status when it is null. A missing status therefore matches neither
         * STATUS_ING_0 nor STATUS_SUCCESS_1.
         */
        public Integer getStatus() {
            if (null == status) status = -1;
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }

    public static class ShareDetailBean {
        public String content;
        public String title;
        public String url;
    }

    public static class RuleBean {
        public String content;
        public String title;
    }

}
