/*
 * Holds the server's pay answer for an order: one nested object with the fields a WeChat pay
 * request needs, which are exposed unchanged through getters. Nothing here validates or transforms
 * them.
 */
package com.sylera.pension.pay;

/**
 * The server's answer to an order's pay request: the WeChat pay parameters.
 */
public class PayInfoEntity {
    public WXPayInfo callPayInfo;

    public WXPayInfo getCallPayInfo() {
        return callPayInfo;
    }

    /**
     * The public fields and their getters hold the same values; a field the answer lacks stays
     * null or 0.
     */
    public static class WXPayInfo {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public long timeStamp;
        public String packageValue;
        public String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
