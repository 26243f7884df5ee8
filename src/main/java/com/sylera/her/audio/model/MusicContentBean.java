package com.sylera.her.audio.model;

/**
 * A music search hit; isCheck marks the one playing.
 */
public class MusicContentBean {
    /**
     * The only field. It defaults to false, so no hit starts checked.
     */
    public boolean isCheck;
}
