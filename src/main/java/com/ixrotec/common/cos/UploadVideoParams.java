package com.ixrotec.common.cos;

import java.util.ArrayList;

/**
 * Uploaded media described for a post: one video, or a list of images.
 */
public class UploadVideoParams {

    public VideoBean video;
    public ArrayList<ImageBean> imgList;

    /**
     * Same fields as VideoParam: videoTime in seconds, sizes as "width*height".
     */
    public static class VideoBean {
        /** "width*height". */
        public String imgSize;
        /** Seconds. */
        public long videoTime;
        public String imgUrl;
        public String videoUrl;
    }

    /**
     * Same fields as ImageParam.
     */
    public static class ImageBean {
        public String imgUrl;
        /** "width*height". */
        public String imgSize;
    }
}
