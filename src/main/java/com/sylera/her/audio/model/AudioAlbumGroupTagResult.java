package com.sylera.her.audio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The tags of one album group; outTagId is the id albums are listed by.
 */
public class AudioAlbumGroupTagResult {
    public List<AudioAlbumGroupTagBean> list;

    /**
     * Serializable, so it goes along with AudioAlbumGroupBean.tagList when a group is serialized.
     */
    public static class AudioAlbumGroupTagBean implements Serializable {
        public int groupId;
        public int outTagId;
        public String tagName;
        public String iconUrl;
        public boolean isSelected;
    }
}
