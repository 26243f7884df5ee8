package com.ixrotec.common.bean;

/**
 * A user row with its selection mark, for the device picker.
 */
public class UserInfoBs {
    public UserInfo user;
    /**
     * Defaults to false, so new rows start unselected.
     */
    public boolean isSelect;
}
