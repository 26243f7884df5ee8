/*
 * Holds a user's VIP membership data: level, names, channel and user ids, linked goods, and lists
 * of image benefits, text benefits and per-level expiry entries. Image benefit entries double as
 * banner items by returning their image URL and title. The expiry getters on the bean and on each
 * expiry entry turn a missing expireTime into 0 and store it.
 */
package com.ixrotec.common.bean;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.io.Serializable;
import java.util.List;

public class VipInfoBean {

    /**
     * vipLevel : 1
     * shortName : 商城贵族
     * name : VIP3
     * id : 3
     */
    public static final int vipLevel_0 = 0;
    public static final int vipLevel_1 = 1;
    public static final int vipLevel_2 = 2;
    public static final int vipLevel_99 = 99;
    public static final int vipLevel_100 = 100;
    public static final int vipLevel_101 = 101;
    public static final int vipLevel_102=102;
    public static final int vipLevel_103 = 103;

    public int vipLevel;
    public String shortName;
    public String name;
    public int id;
    public String imgUrl;

    /**
     * Gives 0 instead of null for a bean without an expiry time, and writes that 0 into
     * expireTime, so a later direct field read also sees 0.
     */
    public Long getExpireTime() {
        if (expireTime==null){
            expireTime=new Long(0);
        }
        return expireTime;
    }

    //只有将要过期的 vip 才会有过期时间
    public Long expireTime;

    /**
     * id : 5
     * channelDesc : 数据云
     * channel : 3
     * status : 1
     * userId : 191
     * vipId : 3
     * textList : [{"status":1,"shortDesc":"可享受优质专属","updateTime":1558975157000,"title":"专属健康经理点评","createTime":1558975157000,"id":2,"sort":1},{"status":1,"shortDesc":"可享受专属营养方案","updateTime":1558975200000,"title":"专属营养摄入","createTime":1558975200000,"id":3,"sort":1},{"status":1,"shortDesc":"医美精彩项目","updateTime":1558975259000,"title":"医美项目","createTime":1558975259000,"id":6,"sort":1},{"status":1,"shortDesc":"数据云","updateTime":1558975287000,"title":"数据云","createTime":1558975287000,"id":7,"sort":1}]
     * createTime : 1558716405000
     * updateTime : 1558716405000
     */

    public String channelDesc;
    public int channel;
    public int status;
    public int userId;
    public int vipId;
    public int outside;
    public Long updateTime;
    public VipGoodsInfoBean vipGoods;
    public Long createTime;
    /**
     * imgEquityList and imgIconList share the same element type, so either list can feed a banner
     * through getXBannerUrl and getXBannerTitle.
     */
    public List<ImgEquityListBean> imgEquityList;
    public List<TextListBean> textList;
    public List<VipExpireListBean> vipExpireList;

    public List<ImgEquityListBean> imgIconList;

    /**
     * Banner item whose getters pass imgUrl and title through unchanged, so missing values reach
     * the banner as null.
     */
    public static class ImgEquityListBean implements Serializable, BaseBannerInfo {
        /**
         * type : 3
         * title : 运动计划制定
         * jumpType : 2
         */
        public Integer type;
        public String title;
        public String jumpUrl;
        public Integer jumpType;
        public String imgUrl;

        @Override
        public Object getXBannerUrl() {
            return imgUrl;
        }

        @Override
        public String getXBannerTitle() {
            return title;
        }
    }

    public static class TextListBean {
        /**
         * status : 1
         * shortDesc : 可享受优质专属
         * updateTime : 1558975157000
         * title : 专属健康经理点评
         * createTime : 1558975157000
         * id : 2
         * sort : 1
         */

        public int status;
        public String shortDesc;
        public Long updateTime;
        public String title;
        public Long createTime;
        public int id;
        public int sort;
        public int vipLevel;
    }

    public static class VipExpireListBean {
        public int vipLevel;
        public String shortName;
        public String name;
        public Long expireTime;

        /**
         * Same null-to-0 rule as the outer getExpireTime, applied per expiry entry.
         */
        public Long getExpireTime() {
            if (expireTime==null){
                expireTime=new Long(0);
            }
            return expireTime;
        }
    }


}
