package com.ixrotec.common.bean;

import java.io.Serializable;

/**
 * An uploaded video of a post: its address, cover image, cover size "width*height" and length in
 * seconds.
 */
public class VideoParam implements Serializable {
    public String videoUrl;
    public String imgUrl;
    public String imgSize;
    /**
     * Seconds, while MediaStoreData.duration is milliseconds: 15000 ms is 15 here.
     */
    public long videoTime;
}
