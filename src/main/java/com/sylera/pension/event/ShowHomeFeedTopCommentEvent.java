/*
 * Pairs an unread count with the feed message element behind it; FilterManager posts it as a
 * sticky event carrying the new count.
 */
package com.sylera.pension.event;

import com.ixrotec.tencent.tim.message.elem.FeedMsgElem;

/**
 * 吐槽有新的消息
 */

public class ShowHomeFeedTopCommentEvent {
    public int unReadCount;

    public FeedMsgElem elem;

    public ShowHomeFeedTopCommentEvent(int unReadCount, FeedMsgElem elem) {
        this.unReadCount = unReadCount;
        this.elem = elem;
    }
}
