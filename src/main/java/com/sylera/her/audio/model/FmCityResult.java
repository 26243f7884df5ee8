package com.sylera.her.audio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The provinces radio stations are listed by.
 */
public class FmCityResult {
    public List<FmCityEntity> list;

    public static class FmCityEntity implements Serializable {
        /**
         * A String, unlike the int ids of the album groups and tags.
         */
        public String id;
        public String province;
        public boolean isSelected;
    }
}
