/*
 * Serializable record whose numeric fields are all boxed, so a missing number stays null instead
 * of defaulting to 0. It has no methods.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class DoctorImgTextInfoBean implements Serializable {
    public Integer id;
    public String idCard;
    public String token;
    public String status;
    public Integer expirationTime;
    public Integer applyId;
    public String url;
    public String welcom;
    public String insurancePolicy;
    public Integer userId;
    public String name;
    public Long createTime;
    public Integer packageId;
}
