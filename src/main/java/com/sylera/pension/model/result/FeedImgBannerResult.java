/*
 * Response holding a list of image entries that both feed a banner view and travel between Android
 * components as Parcelables. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. getXBannerUrl hands the banner library bannerUrl
 * as its image. Nullable Integer fields go through a presence byte, so null survives the round
 * trip.
 */
package com.sylera.pension.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.List;

public class FeedImgBannerResult {

    public List<ListBean> list;

    /**
     * One image item. The server fields are parcelled; isSelected is local UI state.
     */
    public static class ListBean implements Parcelable, BaseBannerInfo {

        public Integer id;
        public Integer isBanner;
        public Integer type;
        public String name;
        public String defaultContent;
        public String imgUrl;
        public Integer sort;
        public Integer status;
        public String cartoonStyle;
        public String bannerUrl;
        public Integer bannerSort;

        /**
         * Not written to the Parcel, so any copy made through CREATOR starts with isSelected
         * false.
         */
        public boolean isSelected; //本地使用的东西

        public ListBean() {
        }

        /**
         * Stores 0 into id when it is null and returns it. After this call a parcel round trip
         * writes 0, not null.
         */
        public Integer getId() {
            if (null == id) id = 0;
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Each nullable Integer is
         * read as a byte, and the int that follows it is read only when that byte is nonzero. A
         * byte of 0 sets the field to null without consuming an int, which keeps later reads
         * aligned.
         */
        protected ListBean(Parcel in) {
            if (in.readByte() == 0) {
                id = null;
            } else {
                id = in.readInt();
            }
            if (in.readByte() == 0) {
                type = null;
            } else {
                type = in.readInt();
            }
            name = in.readString();
            defaultContent = in.readString();
            imgUrl = in.readString();
            if (in.readByte() == 0) {
                sort = null;
            } else {
                sort = in.readInt();
            }
            if (in.readByte() == 0) {
                status = null;
            } else {
                status = in.readInt();
            }
            cartoonStyle = in.readString();
            if (in.readByte() == 0) {
                isBanner = null;
            } else {
                isBanner = in.readInt();
            }
            bannerUrl = in.readString();
            if (in.readByte() == 0) {
                bannerSort = null;
            } else {
                bannerSort = in.readInt();
            }
        }

        // Nullable Integers are written as a presence byte followed by the value, matching the constructor above
        private static void writeNullableInt(Parcel dest, Integer value) {
            if (value == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(value);
            }
        }

        /**
         * The write order is id, type, name, defaultContent, imgUrl, sort, status, cartoonStyle,
         * isBanner, bannerUrl and bannerSort; any change must be mirrored in the constructor. For
         * example, id 7 writes byte 1 then int 7, while a null sort writes only byte 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            writeNullableInt(dest, id);
            writeNullableInt(dest, type);
            dest.writeString(name);
            dest.writeString(defaultContent);
            dest.writeString(imgUrl);
            writeNullableInt(dest, sort);
            writeNullableInt(dest, status);
            dest.writeString(cartoonStyle);
            writeNullableInt(dest, isBanner);
            dest.writeString(bannerUrl);
            writeNullableInt(dest, bannerSort);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild ListBean objects and arrays from a Parcel by way of the Parcel
         * constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * The banner shows bannerUrl, not imgUrl. A null bannerUrl is passed through unchanged.
         */
        @Override
        public Object getXBannerUrl() {
            return bannerUrl;
        }

        /**
         * Always gives an empty title, so the banner shows no caption text for these items.
         */
        @Override
        public String getXBannerTitle() {
            return "";
        }
    }
}
