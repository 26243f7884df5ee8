/*
 * Serializable request body for publishing a post. It holds the text content, a list of image
 * parameters, a video parameter, and the device id and device uid as longs.
 */
package com.sylera.pension.model.param;

import com.ixrotec.common.bean.ImageParam;
import com.ixrotec.common.bean.VideoParam;

import java.io.Serializable;
import java.util.List;

public class PublishContentBody implements Serializable {

    public List<ImageParam> imgUrl; //详情上传图片的参数

    public VideoParam video; //上传的视频

    public String content;//发布的内容

    public long deviceId;

    public long deviceUid;
}
