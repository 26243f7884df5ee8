/*
 * Serializable description of one VIP card product: name, face image, price, VIP rank, and
 * validity as duration in durationType units. It also holds the four min and max exchange values
 * for electronic and physical cards. cardType starts at 1 rather than 0, so an instance that never
 * sets it reads as type 1. price is a double while totalAmount is a string.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class VipCardListChildBean implements Serializable {

    public int id;
    public String cardName;
    public String cardDesc;
    /**
     * 卡面url
     */
    public String imgUrl;
    public int cardType = 1;
    public double price;
    /**
     * 是否显示购买商品
     */
    public int status;
    public String totalAmount;
    /**
     * 电子实体兑换比例
     */
    public int electronicMin;
    public int electronicMax;
    public int physicalMin;
    public int physicalMax;
    /**
     * Vip等级
     */
    public int vipRank;
    /**
     * 卡片有效期数量
     */
    public int duration;
    /**
     * 1：年2：月3：周4：日
     */
    public int durationType;
    public int number;
    /**
     * 订购按钮图片
     */
    public String orderButtonImg;
    /**
     * 卡片标签
     */
    public String tags;
    public String shopMobile;
}
