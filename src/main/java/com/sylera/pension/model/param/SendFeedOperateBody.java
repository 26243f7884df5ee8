package com.sylera.pension.model.param;

import java.io.Serializable;

public class SendFeedOperateBody implements Serializable {

    /**
     * The value here decides which of feedId, parentId and toId the request relies on.
     */
    public int operateType;  //1 评论feed ; 2 点赞 feed ; 3回评feed； 4 回复一级评论

    public int feedId;  //评论的uid

    public int parentId; //上级评论

    public String content; //发布的内容

    public long uid;// 当前用户 uid

    public String nick;// 当前用户 nick

    public String avatar;// 当前用户头像

    /**
     * Boxed Integer so it can be left null when not replying to a user.
     */
    public Integer toId; //回复的用户id

    public String voiceUrl; //语音的Url

    public int voiceTime; //语音的播放时长

}
