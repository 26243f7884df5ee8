package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The other side of the feed tests: the devices and family members that post feeds and comments
 * which the app under test reads. Feeds come in as a device would post them; a family member
 * comments through the stand-in's own endpoint with that member's login.
 */
public final class FeedFamily {

    private FeedFamily() {
    }

    /** The uid of the user of that mobile number, logging the user in (created at the first login). */
    public static long uid(BackendServer s, String mobile) {
        BackendServer.User user = s.usersByMobile.get(mobile);
        // Only a mobile seen for the first time is logged in; a known user keeps the token it
        // already has.
        if (user == null) {
            UserRoutes.login(s, mobile);
            user = s.usersByMobile.get(mobile);
        }
        return user.uid;
    }

    public static long feed(BackendServer s, long uid, int type, String content, Map<String, Object> data) {
        return FeedRoutes.addFeed(s, uid, type, content, data);
    }

    public static long feed(BackendServer s, long uid, int type, String content, Map<String, Object> data, int behaviorState) {
        return FeedRoutes.addFeed(s, uid, type, content, data, behaviorState);
    }

    /** Posts a comment on the feed as the member of that mobile number; returns its id. */
    public static long comment(BackendServer s, String mobile, long feedId, String content) throws IOException {
        // This makes sure the member exists and holds a token before the token is read below.
        uid(s, mobile);
        JsonObject body = new JsonObject();
        body.addProperty("operateType", 1);
        body.addProperty("feedId", feedId);
        body.addProperty("content", content);
        JsonObject result = post(s, s.usersByMobile.get(mobile).token, "cms/feed/feedComment", body);
        if (result.get("c").getAsInt() != 0) {
            throw new IOException(result.toString());
        }
        // The new comment's id is read from "d" of the reply.
        return result.getAsJsonObject("d").get("id").getAsLong();
    }

    /** The comments the stand-in keeps for a feed, oldest first. */
    public static java.util.List<Map<String, Object>> comments(BackendServer s, long feedId) {
        synchronized (FeedRoutes.feedState(s)) {
            for (FeedRoutes.Feed feed : FeedRoutes.feedState(s).feeds) {
                if (feed.id == feedId) {
                    // A copy is returned, so the caller can read it outside the lock while new
                    // comments come in.
                    return new java.util.ArrayList<>(feed.comments);
                }
            }
        }
        // Null means no feed has that id; exists() relies on this.
        return null;
    }

    /** The id of the newest feed of that type. */
    public static long newest(BackendServer s, int type) {
        synchronized (FeedRoutes.feedState(s)) {
            // Scanning from the end takes the last feed of that type in the list as the newest.
            for (int i = FeedRoutes.feedState(s).feeds.size() - 1; i >= 0; i--) {
                if (FeedRoutes.feedState(s).feeds.get(i).type == type) {
                    return FeedRoutes.feedState(s).feeds.get(i).id;
                }
            }
        }
        // An AssertionError makes the calling test fail outright.
        throw new AssertionError("no feed of type " + type);
    }

    public static boolean exists(BackendServer s, long feedId) {
        return comments(s, feedId) != null;
    }

    private static JsonObject post(BackendServer s, String token, String path, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(s.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput must be set before getOutputStream, or no body can be sent.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Authorization", token);
        // The body is written and its stream closed before the reply is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
