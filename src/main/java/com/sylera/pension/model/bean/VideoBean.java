package com.sylera.pension.model.bean;

/**
 * Video info, with the cover image and its size.
 */
public class VideoBean {

    /**
     * videoUrl : string
     * imgSize : ""
     * videoTime : 0
     * imgUrl : ""
     */

    public String imgSize;
    /**
     * 封面图片地址
     */
    public String imgUrl;
    public Integer videoTime;
    public String videoUrl;

}
