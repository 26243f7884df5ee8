/*
 * Holds a contact list response: a pending count plus contact entries with friend details,
 * activity figures and two flags the screen sets for edit and selection state.
 */
package com.ixrotec.common.bean;

import java.util.List;

public class ContactResult {
    public int pendingCount;
    public List<ContactInfoBean> list;

    public static class ContactInfoBean {
        public long id;
        public long  uid;
        public long  friendId;
        public String friendAvatar;
        public String  friendNick;
        public int status;
        public int behaviorDoing;
        public int todayStep;//步数
        public long onlineStatus;// 0 不在线 1在线
        public long vipExpireTime;
        public String remark;
        public Long appid;
        public String mobile;
        public boolean cameraUser;

        //前端使用
        public boolean isEdit;
        public boolean isCheck;
        /**
         * True only when isV10 is exactly 1; 0, 2 or any other value gives false.
         */
        public boolean isV10() {
            return isV10==1;
        }

        public int noAnswer;

        public Integer roleId;//角色id

        //        1和家人 2和家属
        public Integer getRoleId() {
            // The default 1 is written into roleId, so later direct reads of the field also see 1
            // instead of null.
            if (roleId==null){
                roleId=new Integer(1);
            }
            return roleId;
        }


        public int isV10;

    }


}
