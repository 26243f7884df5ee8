/*
 * Serializable record of one album entry, either a photo set or a video by sourceType. Its images
 * are in imgUrls, isCheck is a selection flag, and the timestamps are long values.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumInfoBean implements Serializable {
    public int id;
    public int typeId;
    public String typeName;
    public String imgUrl;
    public int status;
    public long createTime;
    public long updateTime;

    public List<ImageInfoBean> imgUrls;

    public int sourceType;//1、照片集；2、视频
    public String sourceId;
    public int tagId;
    public int defaultInfo;//1的时候，该记录默认正面跟随；
    public boolean isCheck;//需要注意imgUrls里面的数据

    public String title;
    public String content;
    public int groupId;
    public String remark;
}
