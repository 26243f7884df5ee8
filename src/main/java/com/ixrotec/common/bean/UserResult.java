package com.ixrotec.common.bean;

import java.util.List;

/**
 * A list of users, as the device list and user queries answer.
 */
public class UserResult {
    /**
     * Left null if the answer has no list; check before iterating.
     */
    public List<UserInfo> list;
}
