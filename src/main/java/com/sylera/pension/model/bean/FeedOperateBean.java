/*
 * Serializable record of one like, comment or reply on a feed post, with operateType telling
 * which. content, voiceTime and parentId hold the extra data.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class FeedOperateBean implements Serializable {
    public int id;
    public long createTime;
    public long updateTime;
    public String content;
    public int status;
    public int operateId;
    public int uid;
    public String operateNick;
    public String operateAvatar;
    public int feedId;
    //1点赞，2评论，3回复
    public int operateType;
    public int voiceTime;
    public int parentId;
}
