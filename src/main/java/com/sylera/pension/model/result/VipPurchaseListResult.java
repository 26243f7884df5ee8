/*
 * Wraps a list of purchase records whose boxed fields are exposed both directly and through
 * getters and setters. Several getters replace a null field with a default and store it, so the
 * field is non-null once read. Reading the public field directly skips that default.
 */
package com.sylera.pension.model.result;

import java.util.List;

public class VipPurchaseListResult {

    public List<ListBean> list;

    public static class ListBean {
        public Integer durationType;
        public String id;
        public String chargeNo;
        public Integer uid;
        public Long money;
        public Integer day;
        public Integer type;
        public Long createTime;

        public String nick;


        /**
         * Defaults to 1 when null, as getDay does. A value set through the setter or the field is
         * returned as is.
         */
        public Integer getDurationType() {
            if(durationType == null){
                durationType = new Integer(1);
            }
            return durationType;
        }

        /**
         * Passing null here clears the field, and the next getDurationType call restores 1.
         */
        public void setDurationType(Integer durationType) {
            this.durationType = durationType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChargeNo() {
            return chargeNo;
        }

        public void setChargeNo(String chargeNo) {
            this.chargeNo = chargeNo;
        }

        /**
         * A null uid, type, money or createTime defaults to 0 in its getter, so a missing
         * createTime reads as 0.
         */
        public Integer getUid() {
            if(uid == null){
                uid = new Integer(0);
            }
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public Long getMoney() {
            if(money == null){
                money = new Long(0);
            }
            return money;
        }

        public void setMoney(Long money) {
            this.money = money;
        }

        public Integer getDay() {
            if(day ==  null){
                day = new Integer(1);
            }
            return day;
        }

        public void setDay(Integer day) {
            this.day = day;
        }

        public Integer getType() {
            if(type == null){
                type = new Integer(0);
            }
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Long getCreateTime() {
            if(createTime == null){
                createTime = new Long(0);
            }
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
