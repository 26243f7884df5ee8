/*
 * Carries the result of a usage-limit check: check-type codes, a first-use doctor flag, a price
 * string, a quota and a service id. Both getters turn a missing value into 0 and store it, so a
 * later direct field read sees 0 instead of null.
 */
package com.ixrotec.common.bean;

import java.io.Serializable;

public class CheckLimitResult implements Serializable {

    public final static int CTYPE_PHOTO_1 = 1; // 照片检测
    public final static int CTYPE_AUDIO_2 = 2; // 录音检测
    public final static int CTYPE_DOCTOR_3 = 3; // 咨询医生
    public final static int CTYPE_DOCTOR_4 = 4; // 咨询提交
    public final static int CTYPE_DOCTOR_5 = 5;//听录答案

    public Integer firstUseDoctor;//是否咨询过医生 1咨询过不是首次，0未咨询过是首次
    public String money;
    public Long quota;
    public int serviceId;


    public Integer getFirstUseDoctor() {
        if (firstUseDoctor == null){
            firstUseDoctor=new Integer(0);
        }
        return firstUseDoctor;
    }

    public void setFirstUseDoctor(Integer firstUseDoctor) {
        this.firstUseDoctor = firstUseDoctor;
    }
    public Long getQuota() {
        if (quota == null){
            quota=new Long(0);
        }
        return quota;
    }

    public void setQuota(Long quota) {
        this.quota = quota;
    }
}
