/*
 * Poster details for a feed item: avatar, display name, service name and numeric user id.
 */
package com.sylera.pension.model.bean;

public class FeedUserBean {

    public String userAvatar;
    public String userName;
    public String serviceName;
    public long userId;

}
