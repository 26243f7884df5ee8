package com.ixrotec.common.bean;

import java.io.Serializable;

/**
 * An uploaded image of a post; imgSize is "width*height".
 */
public class ImageParam implements Serializable {
    public String imgUrl;
    /**
     * A string such as "1080*1920"; split on '*' to get the numbers.
     */
    public String imgSize;
}
