/* Backend stand-in: the feed endpoints (see BackendServer). */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public final class FeedRoutes {

    /** The feed the server posts for emergency help (FeedTypeEvent.V10_EMERGENCY_CONTACT). */
    static final int EMERGENCY_FEED = 11004;
    /** The feed the server posts for a reminder (FeedTypeEvent.CAMERA_REMIND). */
    static final int REMINDER_FEED = 91003;

    private FeedRoutes() {
    }

    static void register(BackendServer s) {
        registerHomeFeed(s);
    }

    // ===== Home feed, feed detail and comments =====
    // The feeds of one server. A user's timeline holds the user's own feeds and those addressed to
    // the user (a reminder or an on-demand item whose data names the user as toId). Comments,
    // praises and confirmations live on their feed; counts are computed from them.

    /** One feed as the server keeps it. */
    static final class Feed {
        long id;
        long uid;
        int type;
        String content;
        String title;
        int behaviorState;
        long startTime;
        long endTime;
        Map<String, Object> data;
        final List<Map<String, Object>> comments = new ArrayList<>();
        final Set<Long> praisers = new LinkedHashSet<>();
        final Set<Long> confirmedBy = new LinkedHashSet<>();
    }

    static final class FeedState {
        final List<Feed> feeds = new ArrayList<>();
        long lastTime;
    }

    private static final Map<BackendServer, FeedState> FEED_STATES = Collections.synchronizedMap(new WeakHashMap<>());

    static FeedState feedState(BackendServer s) {
        return FEED_STATES.computeIfAbsent(s, k -> new FeedState());
    }

    /**
     * Puts a feed of the given type on the timeline, as the user's device or app would post it
     * (other routes and test runs call this). data is the type's payload (FeedV10Data,
     * FeedMobileAppData ... as the app reads them). Returns the feed's id.
     */
    public static long addFeed(BackendServer s, long uid, int type, String content, Map<String, Object> data) {
        return addFeed(s, uid, type, content, data, 0);
    }

    /** As above; a behaviorState above 0 marks a feed that is still going on. */
    public static long addFeed(BackendServer s, long uid, int type, String content, Map<String, Object> data, int behaviorState) {
        FeedState state = feedState(s);
        synchronized (state) {
            Feed feed = new Feed();
            feed.id = s.nextId();
            feed.uid = uid;
            feed.type = type;
            feed.content = content;
            feed.data = data == null ? new HashMap<>() : new HashMap<>(data);
            feed.behaviorState = behaviorState;
            // Each feed ends later than the one before, so the endTime cursor orders them strictly.
            long now = Math.max(System.currentTimeMillis(), state.lastTime + 1);
            state.lastTime = now;
            feed.startTime = now - 60 * 1000;
            feed.endTime = now;
            state.feeds.add(feed);
            return feed.id;
        }
    }

    private static Feed feed(BackendServer s, long id) throws BackendServer.Failure {
        for (Feed feed : feedState(s).feeds) {
            if (feed.id == id) {
                return feed;
            }
        }
        throw new BackendServer.Failure(1, "动态不存在");
    }

    /** Tells the feed's owner of another user's comment or like (IM 4010, read as FeedMsgElem). */
    private static void tellOwner(BackendServer s, Feed feed, BackendServer.User by, String content) {
        if (feed.uid != by.uid) {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("feedId", String.valueOf(feed.id));
            msg.put("friendNick", by.info.get("name"));
            msg.put("friendAvatar", by.info.get("avatar"));
            msg.put("content", content);
            s.notice(feed.uid, 4010, msg);
        }
    }

    /** A feed shows to its owner and its toId; emergency help shows to the owner's family too. */
    private static boolean visible(BackendServer s, Feed feed, BackendServer.User viewer) {
        Object toId = feed.data.get("toId");
        return feed.uid == viewer.uid || (toId instanceof Number && ((Number) toId).longValue() == viewer.uid)
                || (feed.type == EMERGENCY_FEED && CircleRoutes.family(s, feed.uid).contains(viewer.uid));
    }

    /** The feed as HomeFeedsBean and FeedBean read it, seen by the given user. */
    private static Map<String, Object> feedJson(BackendServer s, Feed feed, BackendServer.User viewer) {
        BackendServer.User owner = UserRoutes.byUid(s, feed.uid);
        Object nick = owner == null ? null : owner.info.get("name");
        Object avatar = owner == null ? null : owner.info.get("avatar");
        Map<String, Object> data = new HashMap<>(feed.data);
        data.put("userId", feed.uid);
        data.put("userName", nick);
        data.put("userAvatar", avatar);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", feed.id);
        d.put("uuid", String.valueOf(feed.id));
        d.put("type", feed.type);
        d.put("feedType", feed.type);
        d.put("title", feed.title);
        d.put("content", feed.content);
        d.put("deviceId", owner == null ? null : owner.info.get("deviceId"));
        d.put("deviceUid", feed.uid);
        d.put("startTime", feed.startTime);
        d.put("endTime", feed.endTime);
        d.put("createTime", feed.startTime);
        d.put("updateTime", feed.endTime);
        d.put("behaviorState", feed.behaviorState);
        d.put("status", 1);
        d.put("appid", 60000);
        d.put("uid", feed.uid);
        d.put("nick", nick);
        d.put("avatar", avatar);
        d.put("confirm", feed.confirmedBy.contains(viewer.uid) ? 1 : 0);
        d.put("praise", feed.praisers.contains(viewer.uid));
        d.put("praiseCount", feed.praisers.size());
        d.put("commentCount", feed.comments.size());
        d.put("commentList", new ArrayList<>(feed.comments));
        List<Map<String, Object>> praisers = new ArrayList<>();
        for (Long uid : feed.praisers) {
            BackendServer.User user = UserRoutes.byUid(s, uid);
            Map<String, Object> p = new HashMap<>();
            p.put("feedId", feed.id);
            p.put("operateId", uid);
            p.put("operateNick", user == null ? null : user.info.get("name"));
            p.put("operateAvatar", user == null ? null : user.info.get("avatar"));
            p.put("operateType", 2);
            praisers.add(p);
        }
        d.put("userPraiseList", praisers);
        Map<String, Object> praiseVo = new HashMap<>();
        praiseVo.put("praise", feed.praisers.contains(viewer.uid));
        praiseVo.put("praiseCount", feed.praisers.size());
        praiseVo.put("praiseType", 0);
        d.put("praiseVo", praiseVo);
        d.put("showMoreBtn", false);
        d.put("data", data);
        return d;
    }

    private static void registerHomeFeed(BackendServer s) {
        feedState(s);
        // One page of the home timeline, newest first: the feeds that ended before endTime (0 = the
        // first page), at most count of them, with the cards' art settings.
        s.route("/cms/feed/newFeedTimelineList", call -> {
            long cursor = call.num("endTime", 0);
            long count = Math.max(1, call.num("count", 40));
            List<Map<String, Object>> list = new ArrayList<>();
            FeedState state = feedState(s);
            synchronized (state) {
                List<Feed> feeds = new ArrayList<>(state.feeds);
                feeds.sort(Comparator.comparingLong((Feed f) -> f.endTime).reversed());
                for (Feed feed : feeds) {
                    if (list.size() >= count) {
                        break;
                    }
                    if (visible(s, feed, call.user) && (cursor <= 0 || feed.endTime < cursor)) {
                        list.add(feedJson(s, feed, call.user));
                    }
                }
            }
            Map<String, Object> d = new HashMap<>();
            d.put("list", list);
            d.put("feedConfig", s.data("feeds_config.json"));
            return d;
        });
        s.route("/cms/feed/feedDetail", call -> {
            FeedState state = feedState(s);
            synchronized (state) {
                Map<String, Object> d = new HashMap<>();
                d.put("detail", feedJson(s, feed(s, call.num("feedId", 0)), call.user));
                return d;
            }
        });
        s.route("/cms/feed/deleteContent", call -> {
            FeedState state = feedState(s);
            synchronized (state) {
                Feed feed = feed(s, call.num("id", 0));
                if (feed.uid != call.user.uid) {
                    throw new BackendServer.Failure(1, "只能删除自己发布的动态");
                }
                state.feeds.remove(feed);
                return new HashMap<>();
            }
        });
        s.route("/cms/feed/confirmFeed", call -> {
            FeedState state = feedState(s);
            synchronized (state) {
                feed(s, call.num("feedId", 0)).confirmedBy.add(call.user.uid);
                return new HashMap<>();
            }
        });
        // A comment (operateType 1) or a reply to a user (3, 4 with toId); text or a voice url.
        s.route("/cms/feed/feedComment", call -> {
            String content = call.str("content");
            String voiceUrl = call.str("voiceUrl");
            if ((content == null || content.trim().isEmpty()) && (voiceUrl == null || voiceUrl.isEmpty())) {
                throw new BackendServer.Failure(1, "评论内容不能为空");
            }
            FeedState state = feedState(s);
            synchronized (state) {
                Feed feed = feed(s, call.num("feedId", 0));
                long toId = call.num("toId", 0);
                BackendServer.User to = toId > 0 ? UserRoutes.byUid(s, toId) : null;
                if (toId > 0 && to == null) {
                    throw new BackendServer.Failure(1, "回复的用户不存在");
                }
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("id", s.nextId());
                comment.put("feedId", feed.id);
                comment.put("operateType", call.num("operateType", 1));
                comment.put("parentId", call.num("parentId", 0));
                comment.put("operateId", call.user.uid);
                comment.put("uid", call.user.uid);
                comment.put("operateNick", call.user.info.get("name"));
                comment.put("operateAvatar", call.user.info.get("avatar"));
                comment.put("content", content);
                comment.put("toId", toId);
                comment.put("toNick", to == null ? null : to.info.get("name"));
                comment.put("voiceUrl", voiceUrl);
                comment.put("voiceTime", call.num("voiceTime", 0));
                comment.put("createTime", System.currentTimeMillis());
                comment.put("status", 1);
                feed.comments.add(comment);
                tellOwner(s, feed, call.user, content);
                return comment;
            }
        });
        s.route("/cms/feed/deleteFeedOperate", call -> {
            long id = call.num("id", 0);
            FeedState state = feedState(s);
            synchronized (state) {
                for (Feed feed : state.feeds) {
                    for (Map<String, Object> comment : feed.comments) {
                        if (((Number) comment.get("id")).longValue() == id) {
                            if (((Number) comment.get("operateId")).longValue() != call.user.uid) {
                                throw new BackendServer.Failure(1, "只能删除自己发布的评论");
                            }
                            feed.comments.remove(comment);
                            return new HashMap<>();
                        }
                    }
                }
            }
            throw new BackendServer.Failure(1, "评论不存在");
        });
        // operateType 1 praises the feed, anything else takes the praise back; answers the count.
        s.route("/cms/feed/praise", call -> {
            FeedState state = feedState(s);
            synchronized (state) {
                Feed feed = feed(s, call.num("feedId", 0));
                if (call.num("operateType", 1) == 1) {
                    if (feed.praisers.add(call.user.uid)) {
                        tellOwner(s, feed, call.user, "赞了你的动态");
                    }
                } else {
                    feed.praisers.remove(call.user.uid);
                }
                return feed.praisers.size();
            }
        });
        // A multipart upload of one file (a voice comment): stored like the COS uploads, answered
        // with its url.
        s.route("/cms/pub/uploadFile", call -> {
            byte[] body = call.body;
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int lineEnd = text.indexOf("\r\n");
            if (!text.startsWith("--") || lineEnd < 0) {
                throw new BackendServer.Failure(1, "没有上传文件");
            }
            String boundary = text.substring(0, lineEnd);
            int headersEnd = text.indexOf("\r\n\r\n", lineEnd);
            int end = text.indexOf("\r\n" + boundary, headersEnd);
            if (headersEnd < 0 || end < 0 || end <= headersEnd + 4) {
                throw new BackendServer.Failure(1, "没有上传文件");
            }
            String headers = text.substring(lineEnd + 2, headersEnd);
            String name = "file";
            int at = headers.indexOf("filename=\"");
            if (at >= 0) {
                name = headers.substring(at + 10, headers.indexOf('"', at + 10));
            }
            byte[] file = new byte[end - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, file, 0, file.length);
            String id = UUID.randomUUID().toString().replace("-", "");
            s.files.put(id, file);
            return s.baseUrl() + "cos/files/" + id + "/" + name;
        });
    }
    // ===== end of home feed, feed detail and comments =====
}
