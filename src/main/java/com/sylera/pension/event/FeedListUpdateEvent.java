/*
 * Plain holder for a feed change: an update type, feed detail, comment id, feed id and type, all
 * public and unset until assigned.
 */
package com.sylera.pension.event;

import com.sylera.pension.model.result.FeedDetailResult;

public class FeedListUpdateEvent {
    public int updateType;     //1更新    2删除

    public FeedDetailResult bean;   //如果是删除，这个是空的

    public Long commentId;

    public int feedId;

    public int type;

}
