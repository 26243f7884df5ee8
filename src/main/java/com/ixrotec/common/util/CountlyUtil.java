/*
 * Sends product analytics events to Umeng's MobclickAgent, either at once or as timed events whose
 * duration runs from a start call to an end call. Each public method builds a string segmentation
 * map from its parameters. It passes that map to recordEvent for one-off events, or to startEvent
 * and endEvent for timed ones. Timed events share the static timedEvents map keyed by event name,
 * so an end only reports when a start with the same key came first. Every payload goes through
 * buildMap, which adds the app name, version code and, when a user is logged in, the uid, and
 * drops empty entries.
 */
package com.ixrotec.common.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

public class CountlyUtil {

    public static String TAG = CountlyUtil.class.getSimpleName();

    /**
     * Pending timed events keyed by event name, shared by every caller in the process: startEvent
     * adds an entry and endEvent removes it, so at most one timing per name is open at any moment.
     */
    static final Map<String, UmEvent> timedEvents = new HashMap<>();

    //1:蓄能库页面 2:衣柜页面
    public static String publishFeedSourceType = "1";

    /**
     * Values meant for publishFeedSourceType; that field is read by feedCreateEvent at the moment
     * it sends, so a caller assigns it before the feed is created.
     */
    public static final String publishFeedSourceType_1 = "1";
    public static final String publishFeedSourceType_2 = "2";

    /**
     * Overwritten from shared preferences each time stayAppListenPageStartTime runs, and sent as
     * fromType by the five-argument stayAppListenPageEndTime; the initial "1" only matters if that
     * end is reported before any start has run.
     */
    public static String cacheStartSourceId = "1";//1:推荐 2:订阅 3:会员 4:频道 5:会员期刊 6:订阅列表 8:蓄能库期刊 9:预约期刊-预热中 10:复听库 11:下载 12:栏目 13:订阅专辑

    /**
     * String forms of the source ids listed above; constants exist for 1 to 3, 5, 6 and 8 to 13,
     * but there is none for 4 even though the list names it.
     */
    public static final String ListenerType_1 = "1";//1:推荐
    public static final String ListenerType_2 = "2";//2:订阅
    public static final String ListenerType_3 = "3";//3:会员
    public static final String ListenerType_5 = "5";//5:会员期刊
    public static final String ListenerType_6 = "6";//6:订阅列表
    public static final String ListenerType_8 = "8";//8:蓄能库期刊
    public static final String ListenerType_9 = "9";//9:预约期刊-预热中
    public static final String ListenerType_10 = "10";//10:复听库
    public static final String ListenerType_11 = "11";//11:下载
    public static final String ListenerType_12 = "12";//12:栏目
    public static final String ListenerType_13 = "13";//13:订阅专辑


    /**
     * APP启动 统计
     */
    public static void appOpenNum() {
        // A null segmentation is accepted here: buildMap then sends only the common fields.
        recordEvent("app_open_event", null);
    }

    /**
     * APP活跃时间 统计 开始
     */
    public static void appActiveStart() {
        startEvent("app_active_time");
    }

    /**
     * APP活跃时间 统计 结束
     */
    public static void appActiveEnd() {
        // Reports only if appActiveStart opened the timer and it is still pending; the fresh map
        // receives the this_event_duration entry from endEvent.
        endEvent("app_active_time", new HashMap<>());
    }

    /**
     * 新注册用户 统计
     */
    public static void newRegistrationEvent(String phone) {
        Map<String, String> segmentation = new HashMap<>();
        // The empty check keeps the phone entry out entirely, instead of sending the text "null"
        // that concatenation with a null phone would produce.
        if (!TextUtils.isEmpty(phone)) {
            segmentation.put("phone", "" + phone);
        }
        recordEvent("new_regist_event", segmentation);
    }

    /**
     * 选择菜单 点击事件 统计
     *
     * @param click_type 点击的类型
     *                   1 关闭蓄能提醒
     *                   2 开启蓄能提醒
     *                   3 清除缓存
     *                   4 修改密码
     *                   5 意见反馈
     *                   6 敬请期待
     *                   7 我的优惠券我的代金券
     *                   8 我的签到
     *                   9 我的足迹
     *                   10 个人简介
     *                   11 推荐关注
     *                   12 我的赠送
     *                   13 常见问题
     *                   14 版本更新
     *                   15 我的会员
     *                   16 隐私条款
     *                   17 我的默认病者
     *                   18 通知
     *                   <p>
     *                   注意 该类型使用英文下划线分割
     */
    public static void clickMenu(int click_type) {
        Map<String, String> segmentation = new HashMap<>();
        // The int is turned into text, so clickMenu(3) sends click_type "3" together with the
        // common fields.
        segmentation.put("click_type", "" + click_type);
        recordEvent("click_menu_click", segmentation);
    }


    /**
     * 生成feed 统计
     *
     * @param feed_create_type 类型
     *                         * 1:文字 2:图片 3:语音 4:小视频
     */
    public static void feedCreateEvent(int feed_create_type) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("feed_create_type", "" + feed_create_type);
        // Uses whatever publishFeedSourceType holds right now; with no earlier assignment that is
        // "1".
        segmentation.put("sourceType", publishFeedSourceType);
        recordEvent("generate_dynamic_event", segmentation);
    }

    /**
     * 查看好友相册 开始
     */
    public static void stayAlbumStart() {
        // If an earlier stayAlbumStart has not been ended, this call is ignored and the earlier
        // start time stays in force; the same holds for every start method here.
        startEvent("click_friend_album_time");
    }

    /**
     * 查看好友相册 结束
     */
    public static void stayAlbumEnd() {
        endEvent("click_friend_album_time", new HashMap<>());
    }

    /**
     * 查看照片详情 开始
     */
    public static void stayPhotoDetailsStart() {
        startEvent("view_photo_details_time");
    }

    /**
     * 查看照片详情 结束
     */
    public static void stayPhotoDetailsEnd() {
        endEvent("view_photo_details_time", new HashMap<>());
    }

    /**
     * 我的联系人 开始
     */
    public static void stayMyContactStart() {
        startEvent("user_friend_time");
    }

    /**
     * 我的联系人 结束
     */
    public static void stayMyContactEnd() {
        endEvent("user_friend_time", new HashMap<>());
    }


    /**
     * 点击添加好友 统计
     *
     * @param add_friend_type 1 微信好友 2 微信群 3 手机通讯录 4  新的朋友
     */
    public static void addFriendsEvent(int add_friend_type) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("add_friend_type", "" + add_friend_type);
        recordEvent("add_new_friend_click", segmentation);
    }


    /**
     * 视频电话 点击事件 统计
     *
     * @param video_type 1 发起语音通话 2 语音通话接听 3 语音挂断电话 4、发起视频通话5、视频通话接听6、视频挂断电话
     */
    public static void videoCallClick(int video_type, String toId) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("video_type", "" + video_type);
        // A null or empty toId is dropped later by buildMap, so videoCallClick(4, null) sends only
        // video_type with the common fields.
        segmentation.put("toId", toId);
        recordEvent("video_call_click", segmentation);
    }
    /**
     * 视频电话 开始
     */
    public static void stayVideoCallStart() {
        startEvent("video_call_time");
    }
    /**
     * 视频电话 结束
     *
     * @param video_type 1 发起语音通话 2 语音通话接听 3 语音挂断电话 4、发起视频通话5、视频通话接听6、视频挂断电话
     * @param toId       接收人
     */
    public static void stayVideoCallEnd(int video_type, String toId) {
        // Unlike videoCallClick, this ends a timer: nothing is sent unless stayVideoCallStart
        // opened video_call_time and it has not been ended since.
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("video_type", "" + video_type);
        segmentation.put("toId", toId);
        endEvent("video_call_time", segmentation);
    }


    /**
     * 贝壳电话  点击事件 统计
     *
     * @param phone 拨打的号码
     */
    public static void phoneCallClick(String phone) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("phone", phone);
        recordEvent("voice_call_click", segmentation);
    }
    /**
     * 体验医生 开始
     */
    public static void doctorCallStart() {
        startEvent("doctor_call_time");
    }
    /**
     * 体验医生 结束
     *
     * @param doctor_type 1 开始问医生 2:问诊完成
     */
    public static void doctorCallEnd(int doctor_type) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("doctor_type", "" + doctor_type);
        // doctor_type travels alongside the duration; an end without a pending doctorCallStart
        // sends nothing at all, including this type.
        endEvent("doctor_call_time", segmentation);
    }


    /**
     * 医生登记 点击事件 统计
     */
    public static void doctorRecordEvent() {
        recordEvent("doctor_record_click", null);
    }


    /**
     * 服务下单成功 统计
     */
    public static void serviceSuccessEventEvent(String orderId) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("orderId", orderId);
        recordEvent("service_create_success_event", segmentation);
    }

    /**
     * 服务支付成功 统计
     */
    public static void servicePaySuccessEvent() {
        recordEvent("service_pay_event", null);
    }

    /**
     * 点击更多服务 统计
     */
    public static void serviceListEventEvent(String typeId) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("typeId", typeId);
        recordEvent("click_service_type_click", segmentation);
    }

    /**
     * 点击服务详情页
     */
    public static void serviceDetailEventEvent(String serviceId, int sourceType) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("serviceId", serviceId);
        segmentation.put("sourceType", "" + sourceType);
        recordEvent("service_detail_click", segmentation);
    }


    /**
     * 取消订单  统计
     *
     * @param orderId 取消订单的id
     */
    public static void serviceOrderCancleClick(String orderId) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("orderId", orderId);
        recordEvent("delete_service_order_click", segmentation);
    }


    /**
     * 点击救助 统计
     *
     * @param help_type 1 我要呼救 2 急救怎么做 3联系亲情
     */
    public static void serviceHelpClick(int help_type) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("help_type", "" + help_type);
        recordEvent("click_rescue_click", segmentation);
    }

    /**
     * 天气点击 统计
     */
    public static void weatherClick() {
        recordEvent("service_weather_click", null);
    }

    /**
     * 步数点击 统计
     */
    public static void stepClick() {
        recordEvent("service_step_click", null);
    }


    /**
     * 在聆听列表页面 开始
     */
    public static void stayAppListenPageStartTime() {
        // Refreshed before startEvent runs, even when startEvent ignores a repeated start, so
        // fromType reflects the latest stored source id; it falls back to "1" when the preference
        // is absent.
        cacheStartSourceId = SPUtils.getInstance().getString("cacheSourceId", "1");
        startEvent("app_listen_time");
    }

    /**
     * 在聆听列表页面 结束
     */
    public static void stayAppListenPageEndTime(String albumId, String sourceId, String typeId,
                                                String albumName, String sourceName) {
        Map<String, String> segmentation = new HashMap<>();
        // Each optional field is added only when non-empty; buildMap would drop empty values
        // anyway, and this check also keeps nulls out of the map.
        if (!TextUtils.isEmpty(albumId)) {
            segmentation.put("albumId", albumId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            segmentation.put("sourceId", sourceId);
        }
        if (!TextUtils.isEmpty(typeId)) {
            segmentation.put("typeId", typeId);
        }
        if (!TextUtils.isEmpty(albumName)) {
            segmentation.put("albumName", albumName);
        }
        if (!TextUtils.isEmpty(sourceName)) {
            segmentation.put("sourceName", sourceName);
        }
        // fromType comes from the value cached when the listening page timer started, not from
        // this method's arguments.
        segmentation.put("fromType", cacheStartSourceId + "");
        endEvent("app_listen_time", segmentation);

    }

    /**
     * 在聆听列表页面 结束
     */
    public static void stayAppListenPageEndTime() {
        // Ends the same timer as the five-argument overload but sends only the duration and the
        // common fields, with no fromType.
        Map<String, String> segmentation = new HashMap<>();
        endEvent("app_listen_time", segmentation);
    }


    /**
     * 聆听搜索点击次数 统计
     */
    public static void listenSearchEventNumber() {
        recordEvent("listen_search_click", null);
    }

    /**
     * 聆听搜索成功事件 统计
     */
    public static void listenSearchSuccessEvent(String defaultStr, String searchStr) {
        Map<String, String> segmentation = new HashMap<>();
        if (!TextUtils.isEmpty(searchStr)) {
            segmentation.put("searchStr", "" + searchStr);
        }
        if (!TextUtils.isEmpty(defaultStr)) {
            segmentation.put("defaultStr", "" + defaultStr);
        }


        recordEvent("listen_search_success_event", segmentation);
    }

    /**
     * 点击聆听的频道 统计
     */
    public static void clickListnerChannel(String groupId) {
        Map<String, String> segmentation = new HashMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            segmentation.put("groupId", groupId);
        }
        recordEvent("listen_channel_click", segmentation);
    }

    /**
     * 点击聆听的频道下的标签 统计
     */
    public static void clickListnerChannelTag(String tagId) {
        Map<String, String> segmentation = new HashMap<>();
        if (!TextUtils.isEmpty(tagId)) {
            segmentation.put("tagid", tagId);
        }
        recordEvent("listen_channel_tag_click", segmentation);
    }


    /**
     * 收到的环信推送 统计
     */
    public static void receivedIntalPushEvent(String msgId, String push_type) {
        Map<String, String> segmentation = new HashMap<>();
        // Concatenation turns a null msgId or push_type into the text "null", which is non-empty
        // and so is kept by buildMap and sent.
        segmentation.put("msgId", "" + msgId);
        segmentation.put("push_type", "" + push_type);
        recordEvent("received_intal_push_event", segmentation);
    }


    /**
     * 点击环信推送 统计
     */
    public static void intalPushEvent(String msgId, String push_type) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("msgId", "" + msgId);
        segmentation.put("push_type", "" + push_type);
        recordEvent("intal_push_click", segmentation);
    }


    /**
     * 订单支付成功事件 统计
     */
    public static void orderVipSuccessEvent() {
        recordEvent("order_vip_pay_success_event", null);
    }

    /**
     * 兑换码兑换成功 统计
     */
    public static void codeVipSuccessEvent() {
        recordEvent("vip_code_success_event", null);
    }

    /**
     * 兑换码赠送vip成功 统计
     */
    public static void givingVipSuccessEvent() {
        recordEvent("vip_giving_success_event", null);
    }

    /**
     * 即点即听事件 统计
     */
    public static void onDemandEvent(String title) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("title", title);
        recordEvent("on_demand_event", segmentation);
    }

    /**
     * 导入微信照片 统计
     */
    public static void onImportWechatPhotosEvent() {
        recordEvent("import_wechat_photos_click", null);
    }

    /**
     * 添加提醒 统计
     */
    public static void addRemindEvent() {
        recordEvent("add_remind_event", null);
    }

    /**
     * 开启暖心聆听 统计
     */
    public static void warmListeningEvent() {
        recordEvent("warm_listening_event", null);
    }

    /**
     * @param durationType 1 1年 2 2年 3 3年 4 4年 5 5年
     */
    public static void familyGiftsEvent(int durationType) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("durationType", "" + durationType);
        recordEvent("family_gifts_event", segmentation);
    }

    /**
     * 心跳 统计，附带当前时间戳
     */
    public static void heartbeatNumber() {
        Map<String, String> segmentation = new HashMap<>();
        // Wall-clock milliseconds at the moment of sending, stored as text.
        segmentation.put("time", "" + System.currentTimeMillis());
        recordEvent("heartbeat_number", segmentation);
    }

    /**
     * 个人信息 蓄能引导页 统计
     */
    public static void userGuidanceClick() {
        recordEvent("user_guidance_click", null);
    }

    /**
     * 访问蓄能库 统计
     *
     * @param listen_click_type 1:期刊列表分割线 2:查看更多
     */
    public static void listenPageButtonClick(int listen_click_type) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("listen_click_type", "" + listen_click_type);
        recordEvent("listen_page_button_click", segmentation);
    }

    /**
     * 我的优惠券 点击 统计
     */
    public static void myCouponClick() {
        recordEvent("my_coupon_click", null);
    }

    /**
     * 推荐关注 统计
     *
     * @param yd_dialog_type 1:取消 2:确定
     */
    public static void clickYdDialogClick(int yd_dialog_type) {
        Map<String, String> segmentation = new HashMap<>();
        segmentation.put("yd_dialog_type", "" + yd_dialog_type);
        recordEvent("click_yd_dialog_click", segmentation);
    }

    /**
     * 服务信息提醒 开始
     */
    public static void feedNotifiTimeStart() {
        startEvent("feed_notifi_time");
    }

    /**
     * 服务信息提醒 结束
     */
    public static void feedNotifiTimeEnd() {
        endEvent("feed_notifi_time", new HashMap<>());
    }


    /**
     * One-off path: no timer state is read or changed, and the application context comes from
     * ApplicationUtils.
     */
    private static void recordEvent(final String key, final Map<String, String> segmentation) {
        MobclickAgent.onEventObject(ApplicationUtils.getApplication(), key, buildMap(segmentation));
    }


    /**
     * Opens a timer for key unless the key is null or empty or one is already pending; the first
     * start wins, so two starts followed by one end measure from the first start.
     */
    private static void startEvent(final String key) {
        if (key == null || key.length() == 0) {
            return;
        }
        if (timedEvents.containsKey(key)) {
            return;
        }
        timedEvents.put(key, new UmEvent(key));
    }


    /**
     * Closes the timer opened by startEvent and sends it, or does nothing when no start is
     * pending. The caller's segmentation map is changed in place, which is why callers pass a
     * fresh map each time.
     */
    private static void endEvent(final String key, Map<String, String> segmentation) {
        if (key == null || key.length() == 0) {
            return;
        }
        // remove both fetches and clears the entry, so a second end for the same key finds nothing
        // and returns, and the next start begins a new timing.
        UmEvent event = timedEvents.remove(key);
        if (null == event) {
            return;
        }
        // duration in seconds since startEvent
        segmentation.put("this_event_duration", "" + (System.currentTimeMillis() - event.timestamp) / 1000.0);
        // The duration put just above is divided by 1000.0, so fractions survive: a 2500 ms gap is
        // sent as "2.5", not "2".
        MobclickAgent.onEventObject(ApplicationUtils.getApplication(), key, buildMap(segmentation));
    }

    /**
     * Builds the map MobclickAgent receives: the common fields go in first, then every
     * segmentation entry that has a non-empty key and value. Because segmentation is copied last,
     * a segmentation key such as uid replaces the common value.
     */
    private static Map<String, Object> buildMap(Map<String, String> map) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("my_app_name", "pension");
        // The version code from AppUtils is an int and is stored as text.
        objectMap.put("my_app_version", "" + AppUtils.getAppVersionCode());
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Without a logged-in user the uid field is left out.
        if (null != userInfo) {
            objectMap.put("uid", String.valueOf(userInfo.uid));
        }
        if (MapUtils.isNotEmpty(map)) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Skips null or empty keys and values; for example {"toId": null, "video_type":
                // "4"} keeps only video_type.
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                objectMap.put(entry.getKey(), entry.getValue());
            }
        }
        return objectMap;
    }


}
