/* Backend stand-in: the family circle's endpoints (see BackendServer). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * The circle's timeline (the user's and the family's posts, all or those with photos), publishing,
 * photo styles and the message list. Feeds live in FeedRoutes' state.
 */
public final class CircleRoutes {
    /** Type of a post published from the app (the mobile-app range the feed beans read). */
    static final int APP_POST = 90001;

    static final class State {
        /** Messages a user has cleared ("uid:messageKey"). */
        final Set<String> cleared = new HashSet<>();
    }

    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private CircleRoutes() {
    }

    static State state(BackendServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static void register(BackendServer s) {
        state(s);
        s.route("/cms/feed/feedTimelineList", call -> page(s, call, false));
        s.route("/cms/feed/feedTimelineImgList", call -> page(s, call, true));
        s.route("/cms/feed/publishContent", call -> {
            JsonElement imgs = call.json == null ? null : call.json.get("imgUrl");
            JsonElement video = call.json == null ? null : call.json.get("video");
            String content = call.str("content");
            boolean noImgs = imgs == null || !imgs.isJsonArray() || imgs.getAsJsonArray().size() == 0;
            if ((content == null || content.trim().isEmpty()) && noImgs && (video == null || video.isJsonNull())) {
                throw new BackendServer.Failure(1, "发布内容不能为空");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("imgList", noImgs ? new ArrayList<>() : s.gson.fromJson(imgs, List.class));
            if (video != null && !video.isJsonNull()) {
                data.put("video", s.gson.fromJson(video, Map.class));
            }
            return FeedRoutes.addFeed(s, call.user.uid, APP_POST, content, data);
        });
        s.route("/cms/photo/photoProcessList", call -> styles(s, false));
        s.route("/cms/photo/photoProcessBannerList", call -> styles(s, true));
        // Applies the style to the photo for real and keeps the result as an uploaded file.
        s.route("/cms/photo/handlePhoto", call -> {
            long id = call.num("id", 0);
            String mode = null;
            for (JsonElement e : s.data("circle_photo_styles.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    mode = e.getAsJsonObject().get("cartoonStyle").getAsString();
                }
            }
            if (mode == null) {
                throw new BackendServer.Failure(1, "风格不存在");
            }
            BufferedImage img;
            try {
                img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(call.need("imgBase64Str"))));
            } catch (Exception e) {
                img = null;
            }
            if (img == null) {
                throw new BackendServer.Failure(1, "图片无法识别");
            }
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    int p = img.getRGB(x, y);
                    int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255, gray = (r * 30 + g * 59 + b * 11) / 100;
                    if (mode.equals("gray")) {
                        r = g = b = gray;
                    } else if (mode.equals("sepia")) {
                        r = Math.min(255, gray + 40);
                        g = Math.min(255, gray + 20);
                        b = gray;
                    } else if (mode.equals("invert")) {
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                    }
                    img.setRGB(x, y, (p & 0xff000000) | (r << 16) | (g << 8) | b);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (java.io.IOException e) {
                throw new BackendServer.Failure(1, "处理失败");
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            s.files.put(key, out.toByteArray());
            return s.baseUrl() + "cos/files/" + key + "/style" + id + ".png";
        });
        s.route("/cms/feed/messageList", call -> {
            Map<String, Object> d = new HashMap<>();
            d.put("list", messages(s, call.user, false));
            return d;
        });
        s.route("/cms/feed/clearMessageList", call -> messages(s, call.user, true).size());
    }

    /** The user first, then the users on the user's contact cards. */
    static List<Long> family(BackendServer s, long uid) {
        List<Long> uids = new ArrayList<>();
        uids.add(uid);
        ContactsRoutes.State contacts = ContactsRoutes.state(s);
        synchronized (contacts) {
            for (ContactsRoutes.Card card : contacts.cards) {
                if (card.ownerUid == uid && !uids.contains(card.friendUid)) {
                    uids.add(card.friendUid);
                }
            }
        }
        return uids;
    }

    static String remark(BackendServer s, long owner, long friend) {
        ContactsRoutes.State contacts = ContactsRoutes.state(s);
        synchronized (contacts) {
            for (ContactsRoutes.Card card : contacts.cards) {
                if (card.ownerUid == owner && card.friendUid == friend) {
                    return card.remark;
                }
            }
        }
        return null;
    }

    private static boolean hasMedia(FeedRoutes.Feed feed) {
        Object imgs = feed.data.get("imgList");
        return feed.data.get("video") != null || (imgs instanceof List && !((List<?>) imgs).isEmpty());
    }

    /** One page of the circle's feeds that ended before endTime (0 = the first page). */
    private static Map<String, Object> page(BackendServer s, BackendServer.Call call, boolean media) {
        long cursor = call.num("endTime", 0);
        long count = Math.max(1, call.num("count", 40));
        List<Long> family = family(s, call.user.uid);
        List<Map<String, Object>> list = new ArrayList<>();
        FeedRoutes.FeedState state = FeedRoutes.feedState(s);
        synchronized (state) {
            List<FeedRoutes.Feed> feeds = new ArrayList<>(state.feeds);
            feeds.sort(Comparator.comparingLong((FeedRoutes.Feed f) -> f.endTime).reversed());
            for (FeedRoutes.Feed feed : feeds) {
                if (list.size() < count && family.contains(feed.uid) && (cursor <= 0 || feed.endTime < cursor)
                        && (!media || hasMedia(feed))) {
                    list.add(feedJson(s, feed));
                }
            }
        }
        Map<String, Object> d = new HashMap<>();
        d.put("list", list);
        return d;
    }

    /** A circle feed as FeedBean reads it. */
    private static Map<String, Object> feedJson(BackendServer s, FeedRoutes.Feed feed) {
        BackendServer.User owner = UserRoutes.byUid(s, feed.uid);
        Map<String, Object> data = new HashMap<>(feed.data);
        data.put("userId", feed.uid);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", feed.id);
        d.put("type", feed.type);
        d.put("feedType", feed.type);
        d.put("content", feed.content);
        d.put("uid", feed.uid);
        d.put("deviceUid", feed.uid);
        d.put("nick", owner == null ? null : owner.info.get("name"));
        d.put("avatar", owner == null ? null : owner.info.get("avatar"));
        d.put("createTime", feed.startTime);
        d.put("startTime", feed.startTime);
        d.put("endTime", feed.endTime);
        d.put("commentCount", feed.comments.size());
        d.put("praiseCount", feed.praisers.size());
        d.put("data", data);
        return d;
    }

    private static Map<String, Object> styles(BackendServer s, boolean banner) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = s.data("circle_photo_styles.json").getAsJsonArray();
        for (JsonElement e : all) {
            if (!banner || e.getAsJsonObject().get("isBanner").getAsInt() == 1) {
                list.add(e.getAsJsonObject());
            }
        }
        Map<String, Object> d = new HashMap<>();
        d.put("list", s.gson.fromJson(s.gson.toJson(list), List.class));
        return d;
    }

    /**
     * Others' comments and likes on the user's posts, newest first, leaving out cleared ones; with
     * clear, marks them all cleared.
     */
    private static List<Map<String, Object>> messages(BackendServer s, BackendServer.User user, boolean clear) {
        List<Map<String, Object>> list = new ArrayList<>();
        FeedRoutes.FeedState feeds = FeedRoutes.feedState(s);
        State state = state(s);
        synchronized (feeds) {
            synchronized (state) {
                for (FeedRoutes.Feed feed : feeds.feeds) {
                    if (feed.uid != user.uid) {
                        continue;
                    }
                    List<Map<String, Object>> ops = new ArrayList<>();
                    for (Map<String, Object> c : feed.comments) {
                        if (((Number) c.get("operateId")).longValue() != user.uid) {
                            Map<String, Object> m = new LinkedHashMap<>(c);
                            m.put("key", "c" + c.get("id"));
                            ops.add(m);
                        }
                    }
                    for (Long uid : feed.praisers) {
                        BackendServer.User op = UserRoutes.byUid(s, uid);
                        if (uid != user.uid) {
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put("key", "p" + feed.id + ":" + uid);
                            m.put("operateId", uid);
                            m.put("operateType", 2);
                            m.put("operateNick", op == null ? null : op.info.get("name"));
                            m.put("operateAvatar", op == null ? null : op.info.get("avatar"));
                            m.put("content", "赞了你的动态");
                            ops.add(m);
                        }
                    }
                    for (Map<String, Object> m : ops) {
                        String key = user.uid + ":" + m.remove("key");
                        if (state.cleared.contains(key)) {
                            continue;
                        }
                        if (clear) {
                            state.cleared.add(key);
                        }
                        m.put("feedId", feed.id);
                        m.put("uid", user.uid);
                        m.put("feedContent", feed.content);
                        list.add(m);
                    }
                }
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> m.get("createTime") instanceof Number
                ? ((Number) m.get("createTime")).longValue() : 0).reversed());
        return list;
    }
}
