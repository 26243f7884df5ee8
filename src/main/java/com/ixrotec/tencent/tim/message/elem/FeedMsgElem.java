package com.ixrotec.tencent.tim.message.elem;

/**
 * Content of a new-comment message: who commented on which feed, and what.
 */
public class FeedMsgElem {
    /**
     * Id of the feed the comment is on, as received.
     */
    public String feedId;
    public String friendNick;
    public String friendAvatar;
    public String content;
}
