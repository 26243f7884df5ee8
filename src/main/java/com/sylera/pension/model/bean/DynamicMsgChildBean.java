/*
 * Serializable record of one notification about activity on a feed post: who acted, on which post,
 * and what they did. Each field's meaning is in its own comment. Integer codes such as
 * operateType, feedType, status and isRead are stored raw with no check, and createTime and
 * updateTime are long values.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class DynamicMsgChildBean implements Serializable {
    public int id;

    /**
     * 接收者的uid
     */
    public int uid;

    /**
     * 操作用户uid
     */
    public int operateId;

    /**
     * 回复时，代表评论时所用的ID
     */
    public int toId;


    /**
     * 被操作的动态ID
     */
    public int feedId;

    /**
     * 操作类型：1点赞，2评论，3回复
     */
    public int operateType;

    /**
     * 针对回复的评论表里的ID
     */
    public int parentId;

    /**
     * 消息内容
     */
    public String content;

    /**
     * 动态类型：1语音，2视频，3相册
     */
    public int feedType;

    /**
     * 消息状态：0删除，1新消息，2接受
     */
    public int status;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 操作用户昵称
     */
    public String operateNick;

    /**
     * 回复目标用户昵称
     */
    public String toNick;

    /**
     * 消息用户头像地址
     */
    public String operateAvatar;

    /**
     * 消息图片地址
     */
    public String feedImgUrl;

    /**
     * 消息更新时间
     */
    public long updateTime;

    /**
     * 动态内容
     */
    public String feedContent;

    /**
     * 是否已读
     */
    public int isRead;

    /**
     * 语音的地址
     */
    public String voiceUrl;
}
