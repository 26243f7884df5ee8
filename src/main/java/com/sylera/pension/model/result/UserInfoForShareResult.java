/*
 * Holds a friend flag, a content string and one user record, with no logic.
 */
package com.sylera.pension.model.result;

import com.ixrotec.common.bean.UserInfo;

public class UserInfoForShareResult {
    public Boolean isFriend;
    public String content;
    public UserInfo user;
}
