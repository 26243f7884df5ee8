package com.ixrotec.common.cos;

/**
 * A local media file to upload; url is set once its upload succeeds.
 */
public class MediaStoreData {

    public enum Type {
        VIDEO,
        IMAGE
    }

    /** Local file path. */
    public String data;
    public Type type;
    public int width;
    public int height;
    /** Video length in milliseconds. */
    public long duration;
    /** Address of the uploaded file. */
    public String url;

    /**
     * Only the path is set; type, size and duration stay at their defaults until filled in.
     */
    public MediaStoreData(String data) {
        this.data = data;
    }
}
