/*
 * Holds test-device limits and one credential pool entry. Each limit getter substitutes a default
 * when the value is missing: 1200 for the day limit, 30 for show days, 1 for use, listen and
 * doctor limits, and 0 for consultations. All of them except getDayLimit also write the default
 * back into the field.
 */
package com.ixrotec.common.bean;

public class TestSnResult {
    public static final int maxDataValue999999 = 999999;//最大值  为无限次

    /**
     * testPool : {"currentUid":6,"deviceId":"","appid":"<app-id>","channelId":"","appKey":"key1","appSecret":"secret1","status":1}
     */

    public TestPoolBean testPool;
    public Long dayLimit;
    public Long showDay;
    public Long useLimit;
    //    听录次数
    public Long listenLimit;
    //咨询次数
    public Integer consultationLimit;
    public Long getListenLimit() {
        if (listenLimit==null){
            listenLimit=new Long(1);
        }
        return listenLimit;
    }

    public Integer getConsultationLimit() {
        if (consultationLimit==null){
            consultationLimit=new Integer(0);
        }
        return consultationLimit;
    }

    //医生数量
    public Integer doctorLimit;
    //0表示不需要分享 ，1表示需要分享
    public boolean hhShareButton;
//    视频链接 --检测完成点击弹窗
    public String videoUrl;

    public Integer getDoctorLimit() {
        if (doctorLimit == null) {
            doctorLimit = new Integer(1);
        }
        return doctorLimit;
    }

    public void setDoctorLimit(Integer doctorLimit) {
        this.doctorLimit = doctorLimit;
    }

    public Long getDayLimit() {
        // Unlike the other getters this one does not store its default, so dayLimit stays null and
        // each call without a value returns a newly created 1200.
        return dayLimit == null ? new Long(1200) : dayLimit;
    }

    public void setDayLimit(Long dayLimit) {
        this.dayLimit = dayLimit;
    }

    public Long getShowDay() {
        if (showDay == null) {
            showDay = new Long(30);
        }
        return showDay;
    }

    public void setShowDay(Long showDay) {
        this.showDay = showDay;
    }

    public Long getUseLimit() {
        if (useLimit == null) {
            useLimit = new Long(1);
        }
        return useLimit;
    }

    public void setUseLimit(Long useLimit) {
        this.useLimit = useLimit;
    }

    /**
     * Credential, ownership and status data for one pooled test account, with an id and an expiry
     * value.
     */
    public static class TestPoolBean {
        /**
         * currentUid : 6
         * deviceId :
         * appid : <app-id>
         * channelId :
         * appKey : key1
         * appSecret : secret1
         * status : 1
         */

        public Long currentUid;
        public String deviceId;
        public String appid;
        public String channelId;
        public String appKey;
        public String appSecret;
        public Integer status;
        public Integer id;
        public Long expired;
    }

}
