/*
 * Serializable share content: image, link, title and text, plus an avatar, head section fields and
 * an IM token.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class ShareMsgBean implements Serializable {
    public String imgUrl;
    public String shareUrl;
    public String content;
    public String title;
    //加上用户头像
    public String friendAvatar;
    //第一个个性化推送头部内容从接口返回
    public String headContent;
    public String headImgUrl;
    public String imToken;

}
