/*
 * Models one home-feed entry and turns its loosely typed payload into display text and a list view
 * type. fetchContent re-parses the raw data payload into one of the inner payload classes, chosen
 * by the numeric range of type. That object's corverData then writes content, title and the
 * reversal fields back onto the owning entry. Separately, getItemType maps type, the ongoing state
 * and, for camera feeds, the media in the payload to one of the HOME_FEED_TYPE constants so a
 * multi-type adapter can choose a layout. Durations come from getTime and formatSeconds, and
 * reminder times from FeedMobileAppData's time helpers.
 */
package com.sylera.pension.model;

import android.text.TextUtils;

import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.model.bean.FeedCommentBean;
import com.sylera.pension.model.bean.FeedPraiseBean;
import com.sylera.pension.model.bean.ImageBean;
import com.sylera.pension.model.bean.PraiseVoBean;
import com.sylera.pension.model.bean.VideoBean;
import com.sylera.pension.model.section.BaseHomeFeedData;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrotec.common.manager.ContactsListCacheManager;
import com.ixrotec.common.manager.UserManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Serializable so an entry can be passed around whole, and MultiItemEntity so the adapter can ask
 * getItemType for the layout of each row.
 */
public class HomeFeedsBean implements Serializable, MultiItemEntity {
    /**
     * View-type codes returned by getItemType. Each value is what the adapter receives, so
     * renumbering one changes which layout a feed gets. HOME_FEED_TYPE_F1 (-1) is returned only
     * for the weather feed.
     */
    public static final int HOME_FEED_TYPE_0 = 0;
    public static final int HOME_FEED_TYPE_1 = 1;
    public static final int HOME_FEED_TYPE_2 = 2;
    public static final int HOME_FEED_TYPE_3 = 3;
    public static final int HOME_FEED_TYPE_4 = 4;
    public static final int HOME_FEED_TYPE_5 = 5;
    public static final int HOME_FEED_TYPE_6 = 6;
    public static final int HOME_FEED_TYPE_7 = 7;
    public static final int HOME_FEED_TYPE_8 = 8;
    public static final int HOME_FEED_TYPE_9 = 9;
    public static final int HOME_FEED_TYPE_10 = 10;
    public static final int HOME_FEED_TYPE_11 = 11;
    public static final int HOME_FEED_TYPE_12 = 12;
    public static final int HOME_FEED_TYPE_13 = 13;
    public static final int HOME_FEED_TYPE_14 = 14;
    public static final int HOME_FEED_TYPE_15 = 15;
    public static final int HOME_FEED_TYPE_16 = 16;
    public static final int HOME_FEED_TYPE_17 = 17;
    public static final int HOME_FEED_TYPE_18 = 18;
    public static final int HOME_FEED_TYPE_19 = 19;
    public static final int HOME_FEED_TYPE_20 = 20;
    public static final int HOME_FEED_TYPE_F1 = -1;

    public int id;//id
    public String uuid;//uuid

    /**
     * Numeric feed type. fetchContent and getItemType compare it against FeedTypeEvent codes and
     * against ranges of ten thousand: 10000-19999, 20000-29999, 30000-39999, 40000-49999 and
     * 90000-99999.
     */
    public int type;//	动态类型
    public String title;//	动态标题
    public String content;//	动态内容
    public String deviceId;//	动态来源device_id

    /**
     * Epoch milliseconds, since getTime subtracts startTime from System.currentTimeMillis(). Both
     * must be non-null when getTime runs, because unboxing a null Long throws
     * NullPointerException.
     */
    public Long endTime;//	结束时间
    public Long startTime;//	开始时间
    public Long commentCount;//	评论数
    public Long praiseCount;//	点赞数

    /**
     * Second title/content pair, filled by the emergency, service and watch converters next to
     * content and title; the V10 and mobile-app converters never set them.
     */
    public String reversalTitle;
    public String reversalContent;

    public int confirm;
    public int status;
    public Long appid;//	所属应用id
    /**
     * Read only through onGoing(): a value above zero selects the "in progress" texts and layouts,
     * and zero or below the finished ones.
     */
    public int behaviorState;//	行为状态，大于0表示进行中

    public String nick;//	设备绑定用户nick
    public String avatar;//	设备绑定用户头像
    public Long uid;//	设备绑定用户uid
    public boolean praise;//	当前用户是否点赞

    /**
     * Arrives as whatever the JSON parser produced. fetchContent replaces it with a typed
     * inner-class instance, so after that call its runtime class depends on type.
     */
    public Object data;//	业务数据
    public PraiseVoBean praiseVo;//	点赞vo
    public ArrayList<FeedCommentBean> commentList;//评论列表

    public ArrayList<FeedPraiseBean> userPraiseList;//点赞用户列表

    public boolean isReversal;

    public boolean isCheck;

    public FeedCommentBean feedCommentBean;

    public boolean showMoreBtn;

    public Long deviceUid;

    /**
     * Builds the elapsed-time text: time since start while ongoing, otherwise end minus start.
     * Anything under a minute is raised to 60 seconds, so the result is never shorter than one
     * minute.
     */
    private String getTime() {
        long value = onGoing() ? System.currentTimeMillis() - startTime : endTime - startTime;
        if (value < 60 * 1000) {
            value = 60 * 1000;
        }
        // Converts milliseconds to seconds. The second clamp to 60 only matters if the first clamp
        // is removed, since 60000 ms already divides to 60.
        value = value / 1000;
        if (value < 60) value = 60;
        return formatSeconds(value);
    }

    /**
     * Formats seconds as minutes, or hours plus minutes above 60 minutes. Exactly 60 seconds keeps
     * the default one-minute text because the test is strictly greater. For 3725 s, minute = 62,
     * which is over 60, so hour = 1 and minute = 2, giving 1小时2分钟. For 3600 s, minute = 60 is not
     * over 60, giving 60分钟. Leftover seconds are dropped.
     */
    private String formatSeconds(long value) {
        long hour = 0, minute = 0;
        String time = "1分钟";
        if (value > 60) {
            minute = value / 60;
            time = minute + "分钟";
            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
                time = hour + "小时" + minute + "分钟";
            }
        }
        return time;
    }

    /**
     * Compares the feed's bound uid with the logged-in user's uid. uid must be non-null here,
     * because longValue() on a null Long throws NullPointerException.
     */
    public boolean isMine() {
        return uid.longValue() == UserManager.getInstance().getUserInfo().uid;
    }

    /**
     * Does nothing for types below 10000 or when data is null, and just returns the current
     * content. Otherwise it converts data in two passes: first choose the payload class from the
     * type range, then let that class write the texts onto this entry.
     */
    public String fetchContent() {
        if (type >= 10000 && data != null) {
            if (type >= 10000 && type <= 19999) {
                if (type == FeedTypeEvent.V10_EMERGENCY_CONTACT.type) {
                    // Re-serializing to JSON and parsing again turns the untyped map-like payload
                    // into the typed class. The same trip also works if data is already typed,
                    // which happens when fetchContent is called a second time.
                    data = GsonUtils.fromJson(GsonUtils.toJson(data), EmergencyHelpData.class);
                } else {
                    data = GsonUtils.fromJson(GsonUtils.toJson(data), FeedV10Data.class);
                }
            } else if (type >= 20000 && type <= 29999) {
                data = GsonUtils.fromJson(GsonUtils.toJson(data), FeedWatchData.class);
            } else if (type >= 30000 && type <= 39999) {
                data = GsonUtils.fromJson(GsonUtils.toJson(data), FeedServiceData.class);
            } else if(type >= 40000 && type <= 49999){
                data = GsonUtils.fromJson(GsonUtils.toJson(data), ShopData.class);
            } else if (type >= 90000 && type <= 99999) {
                data = GsonUtils.fromJson(GsonUtils.toJson(data), FeedMobileAppData.class);
            } else {
                // Types 50000-89999 and 100000 and above land here. Because the second pass has no
                // branch for them, content is left untouched.
                data = GsonUtils.fromJson(GsonUtils.toJson(data), BaseHomeFeedData.class);
            }

            if (type >= 10000 && type <= 19999) {
                if (type == FeedTypeEvent.V10_EMERGENCY_CONTACT.type) {
                    // The instanceof guards skip conversion when parsing produced null, for
                    // example if the payload serialized to JSON null.
                    if (data instanceof EmergencyHelpData) {
                        ((EmergencyHelpData) data).corverData(this, type);
                    }
                } else {
                    if (data instanceof FeedV10Data) {
                        ((FeedV10Data) data).corverData(this, type);
                    }
                }

            } else if (type >= 20000 && type <= 29999) {
                if (data instanceof FeedWatchData) {
                    ((FeedWatchData) data).corverData(this, type);
                }
            } else if (type >= 30000 && type <= 39999) {
                if (data instanceof FeedServiceData) {
                    ((FeedServiceData) data).corverData(this, type);
                }
            } else if(type >= 40000 && type <= 49999){
                // 商城动态不生成文案
            } else if (type >= 90000 && type <= 99999) {
                if (data instanceof FeedMobileAppData) {
                    ((FeedMobileAppData) data).corverData(this, type);
                }
            }
        }
        // Returns content whether or not a converter changed it. Types without a converter branch,
        // such as the shop range, give back the server-sent content.
        return this.content;
    }

    /**
     * Shared by getTime, getItemType and the V10 converter, so a change here affects the duration,
     * the layout and the wording all at once.
     */
    public boolean onGoing() {
        return behaviorState > 0;
    }

    /**
     * Resolves the layout code from type. The specific FeedTypeEvent checks run before the
     * 30000-39999 range check, and any type not matched falls back to 0 when ongoing or 20
     * otherwise. The TV, listening and viewing types each have separate ongoing and finished
     * layouts.
     */
    @Override
    public int getItemType() {
        if(type == FeedTypeEvent.CAMERA_WEATHER.type){
            return HOME_FEED_TYPE_F1;
        }else if (type == FeedTypeEvent.V10_TV.type) {
            if (onGoing()) {
                return HOME_FEED_TYPE_1;
            } else {
                return HOME_FEED_TYPE_2;
            }
        } else if (type == FeedTypeEvent.V10_LISTEN.type) {
            if (onGoing()) {
                return HOME_FEED_TYPE_3;
            } else {
                return HOME_FEED_TYPE_4;
            }
        } else if (type == FeedTypeEvent.V10_LOOK.type) {
            if (onGoing()) {
                return HOME_FEED_TYPE_5;
            } else {
                return HOME_FEED_TYPE_6;
            }
        } else if (type == FeedTypeEvent.V10_CALL.type) {
            return HOME_FEED_TYPE_7;
        } else if (type == FeedTypeEvent.WATCH_TYPE_NEW_STEP.type) {
            return HOME_FEED_TYPE_8;
        } else if (type == FeedTypeEvent.CAMERA_REMIND.type) {
            return HOME_FEED_TYPE_9;
        } else if (type == FeedTypeEvent.V10_VIDEO_INTERVIEW.type) {
            return HOME_FEED_TYPE_10;
        } else if (type == FeedTypeEvent.HEALTH_TYPE_DOCTOR_REPORT.type) {
            return HOME_FEED_TYPE_11;
        } else if (type == FeedTypeEvent.CAMERA_DEMAND_MUSIC.type) {
            return HOME_FEED_TYPE_12;
        } else if (type == FeedTypeEvent.CAMERA_DEMAND_VIDEO.type) {
            return HOME_FEED_TYPE_13;
        } else if (type == FeedTypeEvent.V10_LIVING_ROOM.type) {
            return HOME_FEED_TYPE_14;
        } else if (type == FeedTypeEvent.CAMERA_FEED.type) {

            // Re-parses data on every call without storing the result, so this branch works
            // whether or not fetchContent has already run.
            FeedMobileAppData feedMobileAppData = GsonUtils.fromJson(GsonUtils.toJson(data), FeedMobileAppData.class);
            // Layout follows the camera payload's media: any images give 15, no images but a video
            // gives 16, and neither (or an unparsable payload) gives 19.
            if (feedMobileAppData == null || CollectionUtils.isEmpty(feedMobileAppData.imgList)) {

                if (feedMobileAppData != null && feedMobileAppData.video != null) {
                    return HOME_FEED_TYPE_16;
                } else {

                    return HOME_FEED_TYPE_19;
                }
            } else {
                return HOME_FEED_TYPE_15;
            }

        } else if (type == FeedTypeEvent.V10_EMERGENCY_CONTACT.type) {
            return HOME_FEED_TYPE_17;
        } else if (type >= 30000 && type <= 39999) {
            return HOME_FEED_TYPE_18;
        } else if (onGoing()) {
            return HOME_FEED_TYPE_0;
        }
        return HOME_FEED_TYPE_20;

    }

    /**
     * Payload for types 10000-19999 other than the emergency contact. headTitle supplies the
     * program name used in the ongoing titles.
     */
    public class FeedV10Data extends BaseHomeFeedData {

        public String sourceId;
        public int sourceType;
        public String title;
        public String headTitle;
        public String imgUrl;
        public long albumId;
        public int typeId;
        public String typeName;
        public String serviceName;
        public int meetingId;

        /**
         * Writes Chinese activity phrases onto the entry. For TV, listening and viewing, ongoing
         * feeds get the duration in content plus a "now watching/listening" title built from
         * headTitle or a default category. Finished feeds instead append that category to the
         * duration and leave title unchanged. Types not listed here keep their existing content.
         */
        public void corverData(HomeFeedsBean homeFeedsBean, int type) {
            if (type == FeedTypeEvent.V10_TV.type) {
                if (homeFeedsBean.onGoing()) {
                    homeFeedsBean.content = "看了" + homeFeedsBean.getTime();
                    homeFeedsBean.title = "正在看" + (TextUtils.isEmpty(headTitle) ? "电视" : headTitle);
                } else {
                    homeFeedsBean.content = "看了" + homeFeedsBean.getTime() + "电视";
                }

            } else if (type == FeedTypeEvent.V10_LISTEN.type) {
                if (homeFeedsBean.onGoing()) {
                    homeFeedsBean.content = "听了" + homeFeedsBean.getTime();
                    homeFeedsBean.title = "正在听" + (TextUtils.isEmpty(headTitle) ? "音乐" : headTitle);
                } else {
                    homeFeedsBean.content = "听了" + homeFeedsBean.getTime() + "音乐";
                }
            } else if (type == FeedTypeEvent.V10_LOOK.type) {
                if (homeFeedsBean.onGoing()) {
                    homeFeedsBean.content = "看了" + homeFeedsBean.getTime();
                    homeFeedsBean.title = "正在看" + (TextUtils.isEmpty(headTitle) ? "影视剧" : headTitle);
                } else {
                    homeFeedsBean.content = "看了" + homeFeedsBean.getTime() + "影视剧";
                }
            } else if (type == FeedTypeEvent.V10_OUT.type) {
                homeFeedsBean.content = "要出门了，出入平安";
            } else if (type == FeedTypeEvent.V10_CALL.type) {
                homeFeedsBean.content = "正在视频通话";
            } else if (type == FeedTypeEvent.V10_VIDEO_INTERVIEW.type) {
                homeFeedsBean.content = "正在视频问诊";
            } else if (type == FeedTypeEvent.V10_CAMERA.type) {
                homeFeedsBean.content = "使用了相机拍摄";
            } else if (type == FeedTypeEvent.V10_PHOTO_ALBUM.type) {
                // getTime is used whether or not the album session is ongoing, so endTime and
                // startTime must be present for this type too.
                homeFeedsBean.content = "翻看了" + homeFeedsBean.getTime() + "影集";
            } else if (type == FeedTypeEvent.V10_STUDY.type) {
                if (homeFeedsBean.onGoing()) {
                    homeFeedsBean.content = "已经上了" + homeFeedsBean.getTime();
                    homeFeedsBean.title = "正在上老年大学";
                } else {
                    homeFeedsBean.content = "上了" + homeFeedsBean.getTime() + "老年大学";
                }

            } else if (type == FeedTypeEvent.V10_LIVING_ROOM.type) {
                homeFeedsBean.content = "正在客厅";

            }
        }
    }

    /**
     * Payload for types 90000-99999 and for camera feeds in getItemType. imgList and video decide
     * the camera layout; toId, toNick and the remind fields drive the recommendation and reminder
     * texts.
     */
    public class FeedMobileAppData extends BaseHomeFeedData {
        public String deviceUserId;
        public String sourceId;// 来源id
        public int sourceType;// 来源类型
        public String title;
        public String headTitle;
        public String imgUrl;
        public int typeId;
        public String typeName;

        public long demandTime;//点播时间
        public long toId;//点播对象id
        public String toNick;//点播对象昵称
        public int remindRate;
        public String remindContent;
        public long remindTime;//提醒时间

        public ArrayList<ImageBean> imgList;
        public VideoBean video;

        /**
         * When the entry belongs to the current user, the text names the recipient: the friend
         * remark from the contacts cache if one exists, otherwise toNick followed by a space. For
         * other users' entries the recipient is left out or shown as "您". The remark is looked up
         * twice, once for the test and once for the value.
         */
        public void corverData(HomeFeedsBean homeFeedsBean, int type) {
            if (type == FeedTypeEvent.CAMERA_DEMAND_MUSIC.type) {
                if (homeFeedsBean.isMine()) {
                    homeFeedsBean.content = "推荐 @" + (!StringUtils.isEmpty(ContactsListCacheManager.getInstance().getFriendRemark(toId))
                            ? ContactsListCacheManager.getInstance().getFriendRemark(toId) : (toNick + " ")) + (TextUtils.isEmpty(headTitle) ? "" : headTitle);
                    homeFeedsBean.title = TextUtils.isEmpty(this.title) ? "音乐" : this.title;
                } else {
                    homeFeedsBean.content = "推荐 " + (TextUtils.isEmpty(headTitle) ? "" : headTitle);
                    homeFeedsBean.title = TextUtils.isEmpty(this.title) ? "音乐" : this.title;
                }
            } else if (type == FeedTypeEvent.CAMERA_DEMAND_VIDEO.type) {
                if (homeFeedsBean.isMine()) {
                    homeFeedsBean.content = "给 " + (!StringUtils.isEmpty(ContactsListCacheManager.getInstance().getFriendRemark(toId))
                            ? ContactsListCacheManager.getInstance().getFriendRemark(toId) : (toNick + " ")) + "推荐了";
                    // The video text is built in two steps: recipient phrase first, then headTitle
                    // plus the title, with 影视剧 as the title when none is given.
                    homeFeedsBean.content = homeFeedsBean.content + (TextUtils.isEmpty(headTitle) ? "" : headTitle) + (TextUtils.isEmpty(this.title) ? "影视剧" : this.title);
                } else {
                    homeFeedsBean.content = "给 您 推荐了";
                    homeFeedsBean.content = homeFeedsBean.content + (TextUtils.isEmpty(headTitle) ? "" : headTitle) + (TextUtils.isEmpty(this.title) ? "影视剧" : this.title);

                }
            } else if (type == FeedTypeEvent.CAMERA_REMIND.type) {

                if (homeFeedsBean.isMine()) {
                    homeFeedsBean.content = "提醒 @" + (!StringUtils.isEmpty(ContactsListCacheManager.getInstance().getFriendRemark(toId))
                            ? ContactsListCacheManager.getInstance().getFriendRemark(toId) : (toNick + " "))
                            + (remindRate == 2 ? " 每天 " : "")
                            + getRemindTime();
                    homeFeedsBean.title = remindContent;
                } else {
                    homeFeedsBean.content = "提醒 "
                            + (remindRate == 2 ? " 每天 " : "")
                            + getRemindTime();
                    homeFeedsBean.title = remindContent;
                }
            }

        }

        /**
         * Daily reminders (remindRate 2) show only the day period and clock time; any other rate
         * also puts the month and day in front. Because formatTimestampToHm uses a 12-hour clock,
         * the period word from getTodayFlag is what tells morning from afternoon.
         */
        public String getRemindTime() {
            if (remindRate == 2) {
                return getTodayFlag() + formatTimestampToHm();
            } else {
                return formatTimestampToDate() + getTodayFlag() + formatTimestampToHm();
            }
        }

        /**
         * Buckets the reminder's hour in the device's default time zone: 0-4 凌晨, 5-11 上午, 12 中午,
         * 13-17 下午, 18-23 晚上. HOUR_OF_DAY is always 0-23, so one bucket always matches and the
         * empty default is never returned.
         */
        public String getTodayFlag() {
            String todayFlag = "";
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(remindTime));
            int hourOfDay = c.get(Calendar.HOUR_OF_DAY);

            if (hourOfDay < 5) {
                todayFlag = "凌晨";
            } else if (hourOfDay < 12) {
                todayFlag = "上午";
            } else if (hourOfDay < 13) {
                todayFlag = "中午";
            } else if (hourOfDay < 18) {
                todayFlag = "下午";
            } else if (hourOfDay < 24) {
                todayFlag = "晚上";
            }
            return todayFlag;
        }

        /**
         * Formats month and day as MM月dd日, then strips zero padding in two steps. The startsWith
         * check removes a leading zero from the month, and replacing 月0 with 月 removes one from
         * the day, so 09月05日 becomes 9月5日 while 10月10日 is left unchanged.
         */
        private String formatTimestampToDate() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            Date date = new Date(remindTime);
            String formattedDate = dateFormat.format(date);

            // 去除前面的0
            if (formattedDate.startsWith("0")) {
                formattedDate = formattedDate.substring(1);
            }

            formattedDate = formattedDate.replace("月0", "月");

            return formattedDate;
        }

        private String formatTimestampToHm() {
            // hh is the 12-hour field with values 01-12, so 14:05 formats as 02:05 and, after the
            // leading zero is stripped, shows as 2:05. Minutes keep their padding.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
            Date date = new Date(remindTime);
            String formattedTime = dateFormat.format(date);

            // 去除前面的0
            if (formattedTime.startsWith("0")) {
                formattedTime = formattedTime.substring(1);
            }

            return formattedTime;
        }

    }

    /**
     * Payload for the emergency-contact type. Both the main and reversal content show poiName when
     * present and fall back to the street location otherwise.
     */
    public class EmergencyHelpData extends BaseHomeFeedData {


        public String location;// 地址
        public String poiName;// 名称
        public String mobile;// 手机号
        public String latitude;// 纬度
        public String longitude;// 经度

        public void corverData(HomeFeedsBean homeFeedsBean, int type) {

            homeFeedsBean.content = !TextUtils.isEmpty(poiName) ? poiName : location;
            homeFeedsBean.reversalContent = !TextUtils.isEmpty(poiName) ? poiName : location;

        }
    }

    /**
     * Payload for order events in the 30000-39999 range; getItemType gives that whole range layout
     * 18. Each order event writes a short action phrase into content and serviceName into title,
     * with its own reversal pair.
     */
    public class FeedServiceData extends BaseHomeFeedData {


        public String serviceName;// 服务标题
        public String serviceImgUrl;// 服务图片
        public String visitName;// 上门师傅名字
        public String visitMobile;// 上门师傅电话
        public int score;// 	评分
        public String complaint;// 	投诉内容

        public void corverData(HomeFeedsBean homeFeedsBean, int type) {
            if (type == FeedTypeEvent.ORDER_BOOKING.type) {
                //预约
                homeFeedsBean.content = "预约 服务";
                homeFeedsBean.title = serviceName;

                homeFeedsBean.reversalContent = "预约 服务";
                homeFeedsBean.reversalTitle = serviceName;
            } else if (type == FeedTypeEvent.ORDER_STAY_AT_THE_DOOR.type) {
                //上门
                homeFeedsBean.content = "服务" + serviceName + "已有人接单";
                // The title joins the visitor's name and phone with a comma. The reversal pair
                // below uses the same texts.
                homeFeedsBean.title = visitName + "," + visitMobile;

                homeFeedsBean.reversalContent = "服务" + serviceName + "已有人接单";
                homeFeedsBean.reversalTitle = visitName + "," + visitMobile;
            } else if (type == FeedTypeEvent.ORDER_CANCEL.type) {
                //取消
                homeFeedsBean.content = "取消 服务";
                homeFeedsBean.title = serviceName;

                homeFeedsBean.reversalContent = "取消 服务";
                homeFeedsBean.reversalTitle = serviceName;
            } else if (type == FeedTypeEvent.ORDER_FINISH.type) {
                //完成
                homeFeedsBean.content = "已完成 服务";
                homeFeedsBean.title = serviceName;

                homeFeedsBean.reversalContent = "已完成 服务";
                homeFeedsBean.reversalTitle = serviceName;
            } else if (type == FeedTypeEvent.ORDER_APPRAISE.type) {
                //评价
                homeFeedsBean.content = "评价了 服务";
                homeFeedsBean.title = serviceName;

                // The reversal text gives the star score. The reversal title then grades it: below
                // 3 is not satisfied, exactly 3 is fairly satisfied, and above 3 is very
                // satisfied. For example, score 2 gives 打出了2星 with the not-satisfied wording.
                homeFeedsBean.reversalContent = "给「" + serviceName + "」打出了" + score + "星";
                homeFeedsBean.reversalTitle = score < 3 ? "看起来对服务不太满意" : (score == 3 ? "看起来对服务基本满意" : "看起来对服务很满意");
            } else if (type == FeedTypeEvent.ORDER_COMPLAINTS.type) {
                //投诉
                homeFeedsBean.content = "投诉了 服务";
                homeFeedsBean.title = serviceName;

                homeFeedsBean.reversalContent = "投诉了" + serviceName;
                // The reversal title shows the complaint text itself, while the main title still
                // shows the service name.
                homeFeedsBean.reversalTitle = complaint;
            }
        }
    }

    /**
     * Has no fields of its own. fetchContent still parses shop payloads into it, but deliberately
     * writes no text for them.
     */
    public class ShopData extends BaseHomeFeedData {


    }

    /**
     * Payload for types 20000-29999. step and targetStep drive the live step text, dataCount the
     * daily total, and location an optional position prefix.
     */
    public class FeedWatchData extends BaseHomeFeedData {
        public String deviceUserId;
        public String reportUrl;
        public int dataCount;
        public int targetStep;
        public int step;
        public int lightSleep;
        public int deepSleep;
        public String location;

        public void corverData(HomeFeedsBean homeFeedsBean, int type) {
            if (type == FeedTypeEvent.WATCH_TYPE_NEW_STEP.type) {
                // The location prefix is added only when location is non-empty. For step 4000 and
                // targetStep 6000 this reads 已走4000步 followed by "2000 steps to go". When step
                // equals targetStep the goal counts as not yet met, and both texts report 0 steps
                // remaining.
                homeFeedsBean.content = (StringUtils.isEmpty(location) ? "" : "当前位置在" + location + ",") +
                        "已走" + step + "步" + (step > targetStep ? "，今日目标已完成，真棒" : "，距离目标还差" + (targetStep - step) + "步");
                // Uses the opposite test (<=) with the branches swapped, so it always picks the
                // same wording as content.
                homeFeedsBean.reversalContent = (StringUtils.isEmpty(location) ? "" : "当前位置在" + location + ",") +
                        "已走" + step + "步" + (step <= targetStep ? "，距离目标还差" + (targetStep - step) + "步" : "，今日目标已完成，真棒");

            } else if (type == FeedTypeEvent.WATCH_TYPE_STEP.type) {
                // The daily total counts as meeting the goal only when dataCount is strictly
                // greater than targetStep. This type sets no reversal content.
                homeFeedsBean.content = "今天共走了" + dataCount + "步" + (dataCount > targetStep ? "，今日设定的目标已达成，真棒！" : "，今日设定的目标未达成，加油！");
            }else if(type == FeedTypeEvent.HEALTH_TYPE_DOCTOR_REPORT.type){
                homeFeedsBean.content = "有新的问诊报告,请查收。";
                homeFeedsBean.reversalContent = "有新的问诊报告,请查收。";
            }
        }

    }

}
