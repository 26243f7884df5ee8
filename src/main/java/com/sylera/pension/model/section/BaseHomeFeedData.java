/*
 * Abstract base that holds the shared user avatar, name, id and role text fields for subclasses.
 */
package com.sylera.pension.model.section;

public abstract class BaseHomeFeedData {
    public String userAvatar;
    public String roleAuthorityContent;
    public String userName;
    public int userId;

}
