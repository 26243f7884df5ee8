package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The other side of the audio tests: a friend who accepts the user's contact request, and the
 * albums played on demand the stand-in kept as feeds.
 */
public final class AudioFamily {

    private AudioFamily() {
    }

    /** Makes the two users contacts as the app does: a asks b by mobile number, b accepts. */
    public static void befriend(BackendServer s, String mobileA, String mobileB) throws IOException {
        // Each login hands back the token that the later calls send as Authorization.
        String tokenA = (String) UserRoutes.login(s, mobileA).get("token");
        String tokenB = (String) UserRoutes.login(s, mobileB).get("token");
        check(get(s, tokenA, "cms/userContacts/addContactsByMobile?mobile=" + mobileB));
        JsonObject pending = check(get(s, tokenB, "cms/userContacts/contactsList?type=4"));
        // The request a just made is taken to be the first one in b's list; any earlier request
        // pending for b would be approved instead.
        long id = pending.getAsJsonObject("d").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong();
        check(get(s, tokenB, "cms/userContacts/approvalContacts?type=1&id=" + id));
    }

    public static long uid(BackendServer s, String mobile) {
        // The mobile must have logged in already; an unknown one has no entry, and this throws
        // NullPointerException.
        return s.usersByMobile.get(mobile).uid;
    }

    /** The data of the albums the user played on demand, oldest first. */
    public static List<Map<String, Object>> demands(BackendServer s, long uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        // The feed list is read under the state's lock, as the other helpers here read it.
        synchronized (FeedRoutes.feedState(s)) {
            for (FeedRoutes.Feed feed : FeedRoutes.feedState(s).feeds) {
                if (feed.uid == uid && feed.type == AudioRoutes.DEMAND_MUSIC_FEED) {
                    list.add(feed.data);
                }
            }
        }
        return list;
    }

    private static JsonObject check(JsonObject result) throws IOException {
        // A non-zero "c" is an error reply; the whole body goes into the exception.
        if (result.get("c").getAsInt() != 0) {
            throw new IOException(result.toString());
        }
        return result;
    }

    private static JsonObject get(BackendServer s, String token, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(s.baseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", token);
        // getInputStream throws IOException on an HTTP error status, so such a reply reaches the
        // test as an exception, not as JSON.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
