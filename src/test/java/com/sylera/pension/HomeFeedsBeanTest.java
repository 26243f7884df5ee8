/*
 * Builds HomeFeedsBean objects the way the app gets them, turning a map into JSON and parsing it
 * with Gson, then runs fetchContent and checks the derived title and text. The @Before step stores
 * a login with uid 7. Feeds with uid ME are therefore the user's own and uid 9 someone else's,
 * which changes the wording.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.bean.LoginInfo;
import com.ixrotec.common.bean.UserInfo;
import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.model.HomeFeedsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The text a home feed card shows for each type range (HomeFeedsBean.fetchContent), from the JSON
 * the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsBeanTest {
    private static final long ME = 7;

    @Before
    public void loggedIn() {
        LoginInfo login = new LoginInfo();
        login.info = new UserInfo();
        login.info.uid = ME;
        SPUtils.getInstance().put("jyo_user", GsonUtils.toJson(login));
    }

    /**
     * startTime lies the given minutes before a fixed endTime, so duration text is predictable: 62
     * minutes reads 1小时2分钟.
     */
    private static HomeFeedsBean feed(FeedTypeEvent type, long uid, int behaviorState, long minutes, Map<String, Object> data) {
        Map<String, Object> json = new HashMap<>();
        long end = 1_700_000_000_000L;
        json.put("id", 1);
        json.put("type", type.type);
        json.put("uid", uid);
        json.put("content", "原文");
        json.put("behaviorState", behaviorState);
        json.put("startTime", end - minutes * 60_000);
        json.put("endTime", end);
        json.put("data", data);
        HomeFeedsBean bean = GsonUtils.fromJson(GsonUtils.toJson(json), HomeFeedsBean.class);
        bean.fetchContent();
        return bean;
    }

    /**
     * Arguments alternate key and value; a key that is not a String, or an odd count, ends the
     * test with a cast or index error.
     */
    private static Map<String, Object> data(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void deviceFeeds() {
        assertEquals("看了1小时2分钟电视", feed(FeedTypeEvent.V10_TV, ME, 0, 62, data()).content);
        // behaviorState 1 marks the activity as ongoing, so the title reads as now listening, with
        // headTitle appended.
        HomeFeedsBean going = feed(FeedTypeEvent.V10_LISTEN, ME, 1, 0, data("headTitle", "戏曲"));
        assertEquals("正在听戏曲", going.title);
        assertTrue(going.content.startsWith("听了"));
        // 10010 takes its duration from its own feed (Gson leaves no enclosing bean to read).
        assertEquals("翻看了5分钟影集", feed(FeedTypeEvent.V10_PHOTO_ALBUM, ME, 0, 5, data()).content);
        HomeFeedsBean help = feed(FeedTypeEvent.V10_EMERGENCY_CONTACT, ME, 0, 1, data("poiName", "人民广场", "location", "上海"));
        assertEquals("人民广场", help.content);
        // The data object is parsed into the subclass that belongs to this type.
        assertTrue(help.data instanceof HomeFeedsBean.EmergencyHelpData);
    }

    /**
     * 8000 steps against a 6000 target reads as the day's goal reached, after the location.
     */
    @Test
    public void watchServiceAndAppFeeds() {
        assertEquals("当前位置在公园,已走8000步，今日目标已完成，真棒",
                feed(FeedTypeEvent.WATCH_TYPE_NEW_STEP, ME, 0, 1, data("step", 8000, "targetStep", 6000, "location", "公园")).content);
        assertEquals("有新的问诊报告,请查收。", feed(FeedTypeEvent.HEALTH_TYPE_DOCTOR_REPORT, ME, 0, 1, data()).content);
        // A score of 2 produces the flip-side text, which names the service and the stars given.
        HomeFeedsBean rated = feed(FeedTypeEvent.ORDER_APPRAISE, ME, 0, 1, data("serviceName", "保洁", "score", 2));
        assertEquals("评价了 服务", rated.content);
        assertEquals("看起来对服务不太满意", rated.reversalTitle);
        assertEquals("给「保洁」打出了2星", rated.reversalContent);
        // From uid 7 the text is the user recommending to 爸爸; from uid 9 the same type addresses
        // the user as 您.
        HomeFeedsBean mine = feed(FeedTypeEvent.CAMERA_DEMAND_MUSIC, ME, 0, 1, data("toId", 9, "toNick", "爸爸", "title", "茉莉花"));
        assertEquals("推荐 @爸爸 ", mine.content);
        assertEquals("茉莉花", mine.title);
        assertEquals("给 您 推荐了影视剧", feed(FeedTypeEvent.CAMERA_DEMAND_VIDEO, 9, 0, 1, data()).content);
        // remindRate 2 comes out as daily, so the content begins with that rate and then the time.
        HomeFeedsBean remind = feed(FeedTypeEvent.CAMERA_REMIND, 9, 0, 1, data("remindContent", "吃药", "remindRate", 2,
                "remindTime", 1_700_000_000_000L));
        assertEquals("吃药", remind.title);
        assertTrue(remind.content.startsWith("提醒  每天 "));
        // Types below 10000 keep the server's text.
        assertEquals("原文", feed(FeedTypeEvent.CAMERA_WEATHER, ME, 0, 1, null).content);
    }
}
