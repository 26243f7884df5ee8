/*
 * Response holding a list of contact entries. Each entry carries user fields from the server plus
 * local view state: viewType, isEdit and isCheck. The entries implement MultiItemEntity, so a
 * multi-type list adapter picks each row's layout from getItemType, which returns viewType.
 */
package com.sylera.pension.model.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CircleTopResult {

    public List<CircleTopInfoBean> list;


    public static class CircleTopInfoBean implements Serializable, MultiItemEntity {

        public long uid;
        public String nick;
        public long id;
        public String remark;
        public int status;
        public String mobile;
        public Long appid;
        public long friendId;
        public boolean cameraUser;
        public int isV10;
        public String avatar;
        public Integer roleId;

        /**
         * True only when the int field isV10 equals 1; 0 and any other value give false.
         */
        public boolean isV10() {
            return isV10 == 1;
        }

        public CircleTopInfoBean() {

        }

        /**
         * Stores 1 into roleId when it is null, then returns it, so callers always get a non-null
         * role.
         */
        public Integer getRoleId() {
            if (null == roleId) roleId = 1;
            return roleId;
        }

        /**
         * Builds an entry that only sets the view type. It is meant for rows that carry no user
         * data, since every other field keeps its default.
         */
        public CircleTopInfoBean(int type) {
            this.viewType = type;
        }

        public long onlineStatus; //	在线状态，1在线，0离线

        public int viewType;
        public int noAnswer; //如果大于0，表示值多少个未接电话
        public boolean isEdit;
        public boolean isCheck;

        @Override
        public int getItemType() {
            return viewType;
        }
    }
}
