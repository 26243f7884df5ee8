/*
 * Serializable description of one video or linked item. Its kind is held as the string code in
 * type, and the other fields serve each kind: URLs, ids, course package id, episode count and
 * position, and playback progress. isLive checks type, and toString builds a debug line from
 * selected fields.
 */
package com.sylera.pension.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoBaseRes implements Serializable {

    public String id;
    /**
     * 1、直播：id为厂商直播的id或slide id
     * 2、轮播图（跳转至webview）
     * 3、轮播课程channel id（跳转至webview）
     * 4、精选id（跳转至webview）
     * 5、为点播课程id
     * 6、直播课程id
     * 8、为点播课程包id
     */
    public String type;
    /**
     * type is compared as text, so "1" matches the live case but "01" or " 1" do not.
     */
    public String secondId;
    public String detail;
    public String videoUrl;
    public String imgUrl;//课程专辑图片地址
    public String command;
    public String title;
    public String name;
    public String target;
    public String resourceId; //课程包id
    public String other;
    public String status;
    public String pid;//兴趣点id，播放记录需要
    public String num;//视频集数：可空

    public int page;
    public int completed;//视频播放进度
    public int seconds;  //视频大约时长：可空

    //是否选中
    public boolean checked;
    public int serialCount;  //大于1专辑
    public int serialSequence;//专辑当前这个是第几集
    /**
     * 专辑下载中或者自制内容专辑的父id，展示集数用
     */
    public int selfContentId;

    @Override
    public String toString() {
        // Prints a subset of fields and leaves out secondId, imgUrl, name, checked, serialCount,
        // serialSequence and selfContentId. videoUrl appears under the label herf, and null
        // strings print as null.
        return "VideoBaseRes{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", detail='" + detail + '\'' +
                ", herf='" + videoUrl + '\'' +
                ", command='" + command + '\'' +
                ", title='" + title + '\'' +
                ", target='" + target + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", other='" + other + '\'' +
                ", status='" + status + '\'' +
                ", page=" + page +
                ", pid='" + pid + '\'' +
                ", num='" + num + '\'' +
                ", completed=" + completed +
                ", seconds=" + seconds +
                '}';
    }
    /**
     * True for type "1" (live) or "6" (live course).
     * TextUtils.equals treats a null type as not equal.
     */
    public boolean isLive() {
        return TextUtils.equals(type, "1") ||TextUtils.equals(type, "6");
    }

}
