/*
 * Carries a list of order records made of public fields. The only logic is a getter that gives
 * storeType a default of 1 when it is unset.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;
import java.util.List;

public class OnsiteOrderListResult {


    public static class OrderListBean implements Serializable {
        public boolean isSelect;

        public int id;
        public int serviceId;
        public int discountFee;
        public int orderStatus;
        public int orderType;
        public int payType;
        public int shopsId;
        public int score;

        public long createTime;
        public long timeOut;
        public long totalMoney;
        public long visitTime;


        public String orderDesc;
        public String orderNo;
        public String receiveAddress;
        public String receiveMobile;
        public String receiveName;
        public String serviceCategoryName;
        public String serviceImgUrl;
        public String serviceName;
        public String sn;
        public String totalMoneyYuan;
        public String visitMobile;
        public String visitName;

        public int userId;
        public int couponId;

        /**
         * This field is private and boxed, unlike the rest, so it is read only through
         * getStoreType and can be null until that call.
         */
        private Integer storeType;

        /**
         * Replaces a null storeType with 1 and stores it, so the field is no longer null after the
         * first call. A value already set, such as 2, is returned unchanged.
         */
        public Integer getStoreType() {
            if(this.storeType == null){
                this.storeType = 1;
            }
            return storeType;
        }

    }


    public List<OrderListBean> orderList;

}
