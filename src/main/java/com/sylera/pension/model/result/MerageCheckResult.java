/*
 * Check response whose msg field holds one record with sender and receiver uids, a type, a status,
 * a user object and create and update times.
 */
package com.sylera.pension.model.result;

import com.ixrotec.common.bean.UserInfo;

public class MerageCheckResult {

    public MerageCheckBean msg;

    public static class MerageCheckBean {

        public long updateTime;
        public UserInfo user;
        public String id;
        public int type;
        public int receiveUid;
        public int sendUid;
        public int status;
        public long createTime;
    }
}
