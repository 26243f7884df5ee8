/*
 * Describes one operations content item: template, jump and status codes, a linked service id,
 * display texts, a picture URL and a free-form data string.
 */
package com.ixrotec.common.bean;

import java.io.Serializable;

public class OpDataChildBean implements Serializable {
    //    01 banner 02轮播文字 03图片跳转文章 04分栏 05分类
//跳转类型，01.跳转至webView 02.跳转至app内部其他页面，详见：APP，交互说明 03.跳转至第三方app 04.app自行处理
    public int tplType;
    public int serviceId;
    public int id;
    public int jumpType;
    public int status;

    public String name;
    public String title;

    public String data;

    public String picUrl;
    public String subTitle;
    public String btnText;
}
