package com.sylera.pension.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

/**
 * One comment or reply on a feed. Item type 0 is a text comment, 1 a voice comment (it has a
 * voiceUrl).
 */
public class FeedCommentBean implements Serializable, MultiItemEntity {
    public long id;
    public int feedId;
    /**
     * Boxed because the server may leave it out.
     */
    public Integer operateId;//评论人id
    public String operateNick;
    public String operateAvatar;
    public String content;
    public long toId;//回复的用户id，0 表示评论动态本身
    public String toNick;
    public String voiceUrl;
    public int voiceTime;
    public long createTime;

    public long getId() {
        return id;
    }

    /**
     * May be null. Unboxing it into an int would throw.
     */
    public Integer getOperateId() {
        return operateId;
    }

    public String getOperateNick() {
        return operateNick;
    }

    /**
     * 0 or less means the comment replies to nobody.
     */
    public long getToId() {
        return toId;
    }

    public String getToNick() {
        return toNick;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int getItemType() {
        // A null or empty voiceUrl counts as text, so these values must match the adapter's item
        // types 0 and 1.
        return StringUtils.isEmpty(voiceUrl) ? 0 : 1;
    }
}
