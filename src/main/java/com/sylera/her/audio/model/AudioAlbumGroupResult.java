package com.sylera.her.audio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The album groups (channels), each with its tags.
 */
public class AudioAlbumGroupResult {
    public List<AudioAlbumGroupBean> list;

    /**
     * Serializing a group also serializes tagList, whose beans are Serializable as well.
     */
    public static class AudioAlbumGroupBean implements Serializable {
        public int id;
        public String groupName;
        public List<AudioAlbumGroupTagResult.AudioAlbumGroupTagBean> tagList;
    }
}
