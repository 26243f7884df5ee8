/*
 * Holds a list of offline service entries for the on-site service screens. Each entry serves both
 * as a banner item, returning its image URL and name, and as a multi-type list item that always
 * reports view type 0. Its getters replace missing server values with defaults and store them back
 * in the fields, so a later direct field read sees the default too. The unit getters also turn a
 * null or empty units value into an empty string.
 */
package com.ixrotec.common.bean;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//线下服务-----上门
public class OnsiteServiceResult {
    /**
     * The only value getItemType returns, so every entry is laid out with the same item view.
     */
    public static final int SERVICE_TYPE_VIEW1 = 0;//订单列表

    public List<ServiceBean> list;


    public static class ServiceBean implements Serializable, BaseBannerInfo, MultiItemEntity {

        public int id;

        public String name;

        public String shortDesc;

        public int price;
        public String priceYuan = "0";
        public int selectCount = 1;

        public int isOpen;

        public String imgUrl;
        public String mobileSecondImgUrl;
        public String shopMobile;
        //店铺服务 规则描述
        public String mobileServiceDesc;
        //服务规则描述
        public String serviceDesc;
        public Long quota;
        public String units;

        public Integer isNew;//1最新，0不最新
        public boolean isShop;//是否为商城--实物

        public String url;
        public Integer buyType;//购买类型 1限购，0不限购

        public int totalAmount;
        /**
         * @see com.ixrotec.common.bean.OnsiteOrderBean.PayType 不需要支付 默认为这个  不展示
         */
        public int payType;
        public int needIdCard;
        //		type 服务类型 1-上门
        public int type;

        public MyCouponListBean choseCoupon;
        public int discountAmount;

        public Integer getStoreType() {
            if (storeType == null) {
                //默认传1
                // 1：线上，3：线下
                storeType = 1;
            }
            return storeType;
        }

        private Integer storeType;

        //-----vip价格-----
        //会员!=0
        public Long vipPrice;         //会员价格
        //展示字段
        public String vipPriceYuan = "0";         //会员价格

        public int totalPrice;
        public String totalPriceYuan;
        //限购
//购买类型 1限购，0不限购
        public Integer buyMinCount;//最小购买数量
        public Integer buyMaxCount;//最大购买数量

        public ArrayList<MyCouponListBean> couponList;

        @Override
        public Object getXBannerUrl() {
            return imgUrl;
        }

        @Override
        public String getXBannerTitle() {
            return name;
        }

        public Long getQuota() {
            if (quota == null) {
                quota = 0L;
            }
            return quota;
        }

        /**
         * The -1 default is written into vipPrice itself, so a later direct read of the field also
         * gives -1 rather than null, and it stays distinct from a real price of 0.
         */
        public Long getVipPrice() {
            if (vipPrice == null) {
                //默认-1  不是会员
                vipPrice = new Long(-1);
            }
            return vipPrice;
        }

        /**
         * buyType, buyMinCount and buyMaxCount all default to 1, so an entry with none of them set
         * reads as buy type 1 with both minimum and maximum count at exactly one unit.
         */
        public Integer getBuyType() {
            if (buyType == null) {
                buyType = new Integer(1);
            }
            return buyType;
        }

        public Integer getBuyMinCount() {
            if (buyMinCount == null) {
                buyMinCount = new Integer(1);
            }
            return buyMinCount;
        }

        public Integer getBuyMaxCount() {
            if (buyMaxCount == null) {
                buyMaxCount = new Integer(1);
            }
            return buyMaxCount;
        }

        /**
         * Prefixes the unit with a slash for display, e.g. units "kg" gives "/kg"; a null or empty
         * unit returns "" and also sets the field to "", so later reads are never null.
         */
        public String getUnitsToShow() {
            if (StringUtils.isEmpty(units)) {
                units = "";
                return "";
            }
            return String.format("%s%s", "/", units);
        }

        public String getUnits() {
            if (StringUtils.isEmpty(units)) {
                units = "";
                return "";
            }
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        @Override
        public int getItemType() {
            return SERVICE_TYPE_VIEW1;
        }
    }


}
