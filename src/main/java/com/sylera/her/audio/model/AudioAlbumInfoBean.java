package com.sylera.her.audio.model;

import java.io.Serializable;

/**
 * One album (or radio station) of the catalogue. typeId 6 is a radio station, whose sourceId is
 * the station's own id; for the others sourceId is the album id. isCheck marks the album playing.
 */
public class AudioAlbumInfoBean implements Serializable {
    public int id;
    public int typeId;
    public int sourceType;
    /**
     * playAlbum sends this as the album id and fills it into sounds that lack an albumId.
     */
    public String sourceId;
    public String title;
    public String content;
    public String imgUrl;
    public String typeName;
    public boolean isCheck;
}
