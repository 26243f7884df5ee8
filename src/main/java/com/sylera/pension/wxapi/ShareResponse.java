/*
 * Carries the five fields of a WeChat BaseResp as a Parcelable. The BaseResp constructor copies
 * them, writeToParcel flattens them, and CREATOR rebuilds an object through the Parcel
 * constructor.
 */
package com.sylera.pension.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * A WeChat answer copied out of its BaseResp so it can ride in the share-result broadcast.
 */
public class ShareResponse implements Parcelable {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
    public int type;

    public ShareResponse(BaseResp resp) {
        errCode = resp.errCode;
        errStr = resp.errStr;
        transaction = resp.transaction;
        openId = resp.openId;
        type = resp.getType();
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, three strings, int. Reordering either
     * side would shift every later field.
     */
    protected ShareResponse(Parcel in) {
        errCode = in.readInt();
        errStr = in.readString();
        transaction = in.readString();
        openId = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeString(errStr);
        dest.writeString(transaction);
        dest.writeString(openId);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ShareResponse> CREATOR = new Creator<ShareResponse>() {
        @Override
        public ShareResponse createFromParcel(Parcel in) {
            return new ShareResponse(in);
        }

        @Override
        public ShareResponse[] newArray(int size) {
            return new ShareResponse[size];
        }
    };
}
