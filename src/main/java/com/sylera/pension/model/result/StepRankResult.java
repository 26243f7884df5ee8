/*
 * Holds a header title and a list of rank entries. Each entry implements MultiItemEntity, so a
 * multi-type adapter picks its row layout from viewType.
 */
package com.sylera.pension.model.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class StepRankResult {
    public List<ListBean> list;
    public String headTitle;

    public static class ListBean implements Serializable, MultiItemEntity {
        /**
         * These are the values for viewType. getItemType returns whatever is stored without
         * checking it against these constants.
         */
        public static final int CTYPE_EMPTY = 0;
        public static final int CTYPE_COMMON = 1;
        public static final int CTYPE_USER = 2;

        public long uid;
        public String mobile;
        public String avatar;
        public String nick;
        public String remark;
        public String appid;
        public int todayStep;
        public String doingBehaviorContent;
        public int praiseCount;
        public boolean praise;
        public long friendId;
        public String friendAvatar;
        public String friendNick;

        public int viewType;


        public ListBean(int type){
            this.viewType = type;
        }

        /**
         * The no-argument form leaves viewType at 0, which equals CTYPE_EMPTY.
         */
        public ListBean(){}

        /**
         * Returns viewType as is, so an entry built with type 5 reports 5.
         */
        @Override
        public int getItemType() {
            return viewType;
        }
    }
}
