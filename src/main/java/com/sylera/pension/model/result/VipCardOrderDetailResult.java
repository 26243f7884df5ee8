/*
 * Holds one card order: card description, buy and give counts, its list of code records, payment
 * and postage fields, receiver details and timestamps. All are public fields with no logic.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;
import java.util.ArrayList;

public class VipCardOrderDetailResult implements Serializable {

    public int buyCount;
    public String cardDesc;
    public String cardName;
    public int cardType;

    /**
     * Each entry is a VipCardDzCdkList record from this package.
     */
    public ArrayList<VipCardDzCdkList> cdkList;
    public int cdkPermission;
    public long createTime;
    public int giveCount;

    public int id;
    public String imgUrl;
    public int payType;
    /**
     * The money amounts here are doubles, while the counts and ids are ints.
     */
    public double postPrice;
    public int postType;

    public String receiveAddress;
    public String receiveMobile;
    public String receiveName;
    public String rechargeId;

    public String remark;

    public int status;
    public double totalAmount;
    public long updateTime;
    public int userId;
    public int vipCardId;

}
