/*
 * Width and height of an image as doubles, both 0.0 until set.
 */
package com.sylera.pension.model.bean;

public class ImageSizeBean {

    /**
     * vWidth : 0
     * vHight : 0
     */
    //图片信息
    public double vWidth;
    public double vHight;

}
