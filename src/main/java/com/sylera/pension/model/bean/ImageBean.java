/*
 * Carries one feed image, its url and size, and flattens it to a Parcel as two strings so it can
 * pass between Android components.
 */
package com.sylera.pension.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a feed: its url and its size as "W*H".
 */
public class ImageBean implements Parcelable {
    public String imgUrl;
    public String imgSize;

    public ImageBean() {
    }

    /**
     * Reads in the same order writeToParcel writes; changing either order alone would swap url and
     * size.
     */
    protected ImageBean(Parcel in) {
        imgUrl = in.readString();
        imgSize = in.readString();
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(imgSize);
    }
}
