package com.sylera.pension.model.bean;

/**
 * Feed like/operation record.
 */
public class FeedPraiseBean {

    /**
     * content :
     * operateAvatar :
     * operateId : null
     * operateNick :
     * feedId : 0
     * uid : string
     * operateType : 0
     * id : 0
     */
    public String content;
    public String operateAvatar;
    public long id;
    public long feedId;
    /**
     * Boxed because operateId can be null.
     */
    public Integer operateId;
    public String operateNick;
    public long operateType;
    public String uid;
    public long parentId;
}
