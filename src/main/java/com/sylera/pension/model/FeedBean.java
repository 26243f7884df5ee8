/*
 * Holds one feed as read from the server, with getters and a few setters. The payload arrives
 * untyped in data. The first getData call types it by the numeric type range: it serialises the
 * value to JSON and reads it back as one of the four nested BaseHomeFeedData classes, and it
 * stores the result in place. Later calls find it already typed and return it unchanged.
 * fetchContent triggers that typing before it returns the text. The copy constructor fills every
 * field except data and isCheck.
 */
package com.sylera.pension.model;

import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.model.bean.FeedCommentBean;
import com.sylera.pension.model.bean.FeedPraiseBean;
import com.sylera.pension.model.bean.ImageBean;
import com.sylera.pension.model.bean.PraiseVoBean;
import com.sylera.pension.model.bean.VideoBean;
import com.sylera.pension.model.section.BaseHomeFeedData;
import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One feed as the detail and album screens read it: the getter twin of HomeFeedsBean. The
 * server's untyped data is turned into the payload class of its type range the first time it is
 * read, so getData() always hands back the typed payload.
 */
public class FeedBean implements Serializable {
    private int id;
    private String uuid;
    private int feedType;
    /**
     * Only this type, not feedType, decides which payload class getData picks.
     */
    private int type;
    /**
     * The boxed Long fields stay null when the JSON lacks them, while the primitive fields read as
     * 0 or false.
     */
    private Long deviceUid;
    private int confirm;
    private String deviceId;
    private String content;
    private long createTime;
    private long updateTime;
    private int status;
    private Long startTime;
    private Long endTime;
    private int behaviorState;
    private FeedCommentBean feedCommentBean;
    private ArrayList<FeedCommentBean> commentList;
    private ArrayList<FeedPraiseBean> userPraiseList;
    private PraiseVoBean praiseVo;
    private String nick;
    private String avatar;
    private Long uid;
    private long praiseCount;
    private long commentCount;
    private Long appid;
    private boolean praise;
    private boolean showMoreBtn;
    /**
     * Untyped until getData replaces it with a BaseHomeFeedData subclass; Gson reads an Object
     * field as maps, lists or primitives.
     */
    private Object data;
    /**
     * Transient, so neither Java serialisation nor Gson carries it; a deserialised or copied feed
     * starts unchecked.
     */
    private transient boolean isCheck;

    public FeedBean() {
    }

    /**
     * A copy that carries one comment in feedCommentBean; the payload data is not copied.
     */
    public FeedBean(int id, String uuid, int feedType, int type, Long deviceUid, int confirm, String deviceId,
                    String content, long createTime, long updateTime, int status, Long startTime, Long endTime,
                    int behaviorState, FeedCommentBean feedCommentBean, ArrayList<FeedCommentBean> commentList,
                    ArrayList<FeedPraiseBean> userPraiseList, PraiseVoBean praiseVo, String nick, String avatar,
                    Long uid, long praiseCount, long commentCount, Long appid, boolean praise, boolean showMoreBtn) {
        // Because data stays null here, getData on such a copy returns null, and fetchContent
        // returns only the content.
        this.id = id;
        this.uuid = uuid;
        this.feedType = feedType;
        this.type = type;
        this.deviceUid = deviceUid;
        this.confirm = confirm;
        this.deviceId = deviceId;
        this.content = content;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.behaviorState = behaviorState;
        this.feedCommentBean = feedCommentBean;
        this.commentList = commentList;
        this.userPraiseList = userPraiseList;
        this.praiseVo = praiseVo;
        this.nick = nick;
        this.avatar = avatar;
        this.uid = uid;
        this.praiseCount = praiseCount;
        this.commentCount = commentCount;
        this.appid = appid;
        this.praise = praise;
        this.showMoreBtn = showMoreBtn;
    }

    /**
     * Types the payload and returns the content text.
     */
    public String fetchContent() {
        // Called only for its side effect of typing data; content itself is returned as stored.
        getData();
        return content;
    }

    /**
     * The payload, typed by range: 11004 emergency contact, other 10000-19999 device, 20000-29999
     * watch, 90000-99999 mobile app. Other types keep what the server sent.
     */
    public Object getData() {
        // Skips null data and data that is already typed, so the JSON round trip runs at most once
        // per object.
        if (data != null && !(data instanceof BaseHomeFeedData)) {
            Class<? extends BaseHomeFeedData> typed = null;
            // Tested before the ranges because 11004 also lies in 10000-19999 and would otherwise
            // become FeedV10Data.
            if (type == FeedTypeEvent.V10_EMERGENCY_CONTACT.type) {
                typed = feedV10EmergencyContact.class;
            } else if (type >= 10000 && type <= 19999) {
                typed = FeedV10Data.class;
            } else if (type >= 20000 && type <= 29999) {
                typed = FeedWatchData.class;
            } else if (type >= 90000 && type <= 99999) {
                typed = FeedMobileAppData.class;
            }
            if (typed != null) {
                // The JSON round trip maps the untyped value onto the chosen class. Keys that
                // class lacks are dropped, and fields the value lacks keep their defaults.
                data = GsonUtils.fromJson(GsonUtils.toJson(data), typed);
            }
        }
        return data;
    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public int getFeedType() {
        return feedType;
    }

    public int getType() {
        return type;
    }

    public Long getDeviceUid() {
        return deviceUid;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getBehaviorState() {
        return behaviorState;
    }

    public FeedCommentBean getFeedCommentBean() {
        return feedCommentBean;
    }

    public ArrayList<FeedCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<FeedCommentBean> commentList) {
        this.commentList = commentList;
    }

    public ArrayList<FeedPraiseBean> getUserPraiseList() {
        return userPraiseList;
    }

    public PraiseVoBean getPraiseVo() {
        return praiseVo;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getUid() {
        return uid;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public Long getAppid() {
        return appid;
    }

    public boolean getPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean getShowMoreBtn() {
        return showMoreBtn;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Payload of the mobile-app feeds: on-demand music and video, reminders, photo and video posts.
     */
    public static class FeedMobileAppData extends BaseHomeFeedData implements Serializable {
        private String sourceId;
        private int sourceType;
        private String title;
        private String imgUrl;
        private int typeId;
        private String typeName;
        private String remindContent;
        private long remindTime;
        private ArrayList<ImageBean> imgList;
        private VideoBean video;

        public String getSourceId() {
            return sourceId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getRemindContent() {
            return remindContent;
        }

        /**
         * The reminder time in milliseconds.
         */
        public long getRemindTimeMill() {
            return remindTime;
        }

        /**
         * Returns the stored list itself, so changes made by the caller show up in this payload.
         */
        public List<ImageBean> getImgList() {
            return imgList;
        }

        public VideoBean getVideo() {
            return video;
        }
    }

    /**
     * Payload of the device feeds: what was watched or listened to, with its album or radio.
     */
    public static class FeedV10Data extends BaseHomeFeedData implements Serializable {
        private String sourceId;
        private int sourceType;
        private String title;
        private String imgUrl;
        /**
         * FeedV10Data has a no-argument constructor, so Gson runs this initialiser and keeps -1
         * when the JSON has no albumId.
         */
        private long albumId = -1;
        private int typeId;
        private String typeName;

        public String getSourceId() {
            return sourceId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * -1 when the feed names no album.
         */
        public long getAlbumId() {
            return albumId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    /**
     * Payload of the watch and health feeds.
     */
    public static class FeedWatchData extends BaseHomeFeedData implements Serializable {
        private String reportUrl;

        public String getReportUrl() {
            return reportUrl;
        }
    }

    /**
     * Payload of an emergency-help feed: where it was sent from and whom to call.
     */
    public static class feedV10EmergencyContact extends BaseHomeFeedData implements Serializable {
        private String location;
        private String poiName;
        private String mobile;
        /**
         * Latitude and longitude are held as text with no parsing here, so an absent value is null
         * rather than 0.
         */
        private String latitude;
        private String longitude;

        public String getLocation() {
            return location;
        }

        public String getPoiName() {
            return poiName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
