package com.sylera.pension.event;

/**
 * Maps each feed category to its numeric type code; codes are grouped by leading digits.
 */
public enum FeedTypeEvent {
    V10_GET_UP(10001),    //起床
    V10_OUT(10002),       //YYY已出门
    V10_GO_HOME(10003),   //YYY已回家
    V10_SHOPPING(10004),  //YYY外出社区购物
    V10_TV(10005),        //YYY在电视直播间
    V10_LISTEN(10006),    //YYY正在收音机直播间
    V10_LOOK(10007),      //YYY正在视频点播间
    V10_CALL(10008),      //YYY正在XXX点播间
    V10_CAMERA(10009),    //YYY的照相记忆
    V10_PHOTO_ALBUM(10010),    //YYY的相册
    V10_STUDY(10011), //YYY在认知直播间“YYY”
    V10_SIESTA(10012), //YYY在睡眠直播间“YYY”
    V10_GO_TO_BED(10013), //YYY在入睡曲直播间“YYY”
    V10_LIVING_ROOM(10014), //YYY在生活直播间“YYY”
    V10_INTERACTION(10015), //YYY在互动直播间“YYY”
    V10_DIARY(10016),     //YYY的回忆录
    V10_VIDEO_INTERVIEW(10017),     //YYY的视频访谈
    V10_EMERGENCY_CONTACT(11004),     //YYY联系紧急服务人员

    WATCH_TYPE_STEP(20001),           //计步
    WATCH_TYPE_SLEEP(20002),          //计睡眠
    WATCH_TYPE_HEART_RATE(20003),     //心跳
    WATCH_TYPE_OXYGEN(20004),         //血氧
    WATCH_TYPE_BLOOD_PRESSURE(20005), //血压
    WATCH_TYPE_RESPIRATORY_RATE(20006), //呼吸率
    WATCH_TYPE_ECG(20007),            //心电
    WATCH_TYPE_SPORT(20016),            //运动

    WATCH_TYPE_NEW_STEP(21000),      //运动记步

    HEALTH_TYPE_DOCTOR_REPORT(22000),      //医生报告

    ORDER_BOOKING(30001),            //订单预订
    ORDER_STAY_AT_THE_DOOR(30002),   //订单接单
    ORDER_CANCEL(30003),             //订单取消
    ORDER_FINISH(30004),             //订单完成
    ORDER_APPRAISE(30005),           //订单评价
    ORDER_COMPLAINTS(30006),         //订单申诉

    SHOP_ACTIVITY(41001),     //商城     //本地发送

    CAMERA_FEED(90001),     //摄像机事件

    CAMERA_DEMAND_MUSIC(91001),           //点播音乐
    CAMERA_DEMAND_VIDEO(91002),          //点播视频
    CAMERA_REMIND(91003),          //语音提醒
    /**
     * The only negative code, so it never collides with the positive server-side ranges.
     */
    CAMERA_WEATHER(-1),          //天气
    ;

    public int type;

    FeedTypeEvent(int type) {
        this.type = type;
    }

    /**
     * Returns the same value as the public type field.
     */
    public int getIotType() {
        return type;
    }

}
