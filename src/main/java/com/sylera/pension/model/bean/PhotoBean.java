/*
 * A photo or video item that can be passed between Android components as a Parcelable and also
 * serves as an XBanner item. Whether it is a video is decided by whether videoUrl is non-empty:
 * imgVo is used for photos and thumbnail for videos.
 */
package com.sylera.pension.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;

public class PhotoBean implements Parcelable, BaseBannerInfo {
    //    @c id 标识
    public long id;
    //    @o imgVo 仅在图片类型有数据
    public ImageBean imgVo;
    //    @o thumbnail 缩略图，仅在视频类型有数据
    public ImageBean thumbnail;
    //    @o videoUrl 视频地址，仅在视频类型有数据
    public String videoUrl;

    public long uid;

    public PhotoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, imgVo, thumbnail, videoUrl,
     * uid. Adding a field means adding it at the same position in both methods, or later fields
     * are read from the wrong data.
     */
    protected PhotoBean(Parcel in) {
        id = in.readLong();
        imgVo = in.readParcelable(ImageBean.class.getClassLoader());
        thumbnail = in.readParcelable(ImageBean.class.getClassLoader());
        videoUrl = in.readString();
        uid = in.readLong();
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(imgVo, flags);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(videoUrl);
        dest.writeLong(uid);
    }

    @Override
    public Object getXBannerUrl() {
        // A non-empty videoUrl selects thumbnail.imgUrl, and a null or empty one selects
        // imgVo.imgUrl. The ImageBean on the chosen branch must be set.
        return !StringUtils.isEmpty(videoUrl) ? thumbnail.imgUrl : imgVo.imgUrl;
    }

    @Override
    public String getXBannerTitle() {
        // Returns an empty string, so the banner shows no title text.
        return "";
    }
}
