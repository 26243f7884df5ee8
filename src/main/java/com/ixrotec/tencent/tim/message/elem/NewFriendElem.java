package com.ixrotec.tencent.tim.message.elem;

/**
 * Content of a friend-request message (type 4005): the id of the request.
 */
public class NewFriendElem {
    /**
     * Id of the friend request; 0 when it was not set.
     */
    public long id;
}
