/*
 * One row of a multi-type list, built from an id, a title and a view type. getItemType returns
 * vType, so the adapter picks the layout from VTYPE_CONTENT, VTYPE_USERMSG, VTYPE_VIP or
 * VTYPE_ACTIVITY. The number, text, cover, image and activity fields keep their defaults until
 * assigned.
 */
package com.sylera.pension.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MyInfoBean implements Serializable, MultiItemEntity {
    public int id;
    public String title;
    public int isShow;

    public int vType;
    public final static int VTYPE_CONTENT = 0;
    public final static int VTYPE_USERMSG = 2;
    public final static int VTYPE_VIP = 3;
    public final static int VTYPE_ACTIVITY = 4;

    //数字内容
    public int numContent;
    //文字内容
    public String content;

    public String coverUrl;
    //插圖
    public String imgUrl;
    //活动地址
    public String activityUrl;


    public MyInfoBean(int id,String title,int vType){
        this.id = id;
        this.title = title;
        this.vType = vType;
    }

    @Override
    public int getItemType() {
        return vType;
    }
}
