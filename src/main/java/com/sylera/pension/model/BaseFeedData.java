/*
 * Base for feed items, holding the poster's id, name, avatar and role text.
 */
package com.sylera.pension.model;

public abstract class BaseFeedData {

    public int userId;
    public String userName;
    public String userAvatar;
    public String roleAuthorityContent;


    public abstract String getContent(int deleteCount);

}
