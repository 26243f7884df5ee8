package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The other side of the contacts tests: family members who ask the app's user to be contacts,
 * through the stand-in's own endpoints with their own logins, and what the stand-in keeps.
 */
public final class ContactsFamily {

    private ContactsFamily() {
    }

    /** The user of that mobile number, logged in (created at the first login), with a name. */
    public static BackendServer.User user(BackendServer s, String mobile, String name) {
        // This call only logs the user in when the mobile is new; its uid is not needed here.
        FeedFamily.uid(s, mobile);
        BackendServer.User user = s.usersByMobile.get(mobile);
        // The name goes straight into the kept user's info map.
        user.info.put("name", name);
        return user;
    }

    /** The member of fromMobile asks the user of toMobile; returns the request's id. */
    public static long ask(BackendServer s, String fromMobile, String toMobile) throws IOException {
        JsonObject result = get(s, s.usersByMobile.get(fromMobile).token,
                "cms/userContacts/addContactsByMobile?mobile=" + URLEncoder.encode(toMobile, "UTF-8"));
        if (result.get("c").getAsInt() != 0) {
            throw new IOException(result.toString());
        }
        // Both mobiles must have logged in, or the lookup throws NullPointerException.
        long to = s.usersByMobile.get(toMobile).uid;
        long from = s.usersByMobile.get(fromMobile).uid;
        // The id is looked up in the kept state, not read from the reply. The first request from
        // the same pair wins, so an older one would be returned instead.
        synchronized (ContactsRoutes.state(s)) {
            for (ContactsRoutes.Request request : ContactsRoutes.state(s).requests) {
                if (request.fromUid == from && request.toUid == to) {
                    return request.id;
                }
            }
        }
        // The call returned 0 but no matching request was kept.
        throw new IOException("request not kept");
    }

    /** Both become contacts: a asks, b accepts. */
    public static void befriend(BackendServer s, String aMobile, String bMobile) throws IOException {
        long id = ask(s, aMobile, bMobile);
        // The approval is made with b's token, since b is the one asked.
        JsonObject result = get(s, s.usersByMobile.get(bMobile).token, "cms/userContacts/approvalContacts?id=" + id + "&type=1");
        if (result.get("c").getAsInt() != 0) {
            throw new IOException(result.toString());
        }
    }

    /** The uids of the owner's contacts. */
    public static List<Long> friends(BackendServer s, long ownerUid) {
        List<Long> friends = new ArrayList<>();
        synchronized (ContactsRoutes.state(s)) {
            for (ContactsRoutes.Card card : ContactsRoutes.state(s).cards) {
                // Cards are one-sided: each owner has their own card per friend, and this lists
                // only the owner's side.
                if (card.ownerUid == ownerUid) {
                    friends.add(card.friendUid);
                }
            }
        }
        return friends;
    }

    /** The owner's card of that friend: remark and role, or null. */
    public static String[] card(BackendServer s, long ownerUid, long friendUid) {
        synchronized (ContactsRoutes.state(s)) {
            for (ContactsRoutes.Card card : ContactsRoutes.state(s).cards) {
                if (card.ownerUid == ownerUid && card.friendUid == friendUid) {
                    // The role id is returned as text, next to the remark.
                    return new String[]{card.remark, String.valueOf(card.roleId)};
                }
            }
        }
        return null;
    }

    /** The number of requests waiting for the user. */
    public static int pending(BackendServer s, long uid) {
        int count = 0;
        synchronized (ContactsRoutes.state(s)) {
            for (ContactsRoutes.Request request : ContactsRoutes.state(s).requests) {
                // Every kept request addressed to the user counts, whoever sent it.
                if (request.toUid == uid) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The users in the room of that meeting. */
    public static java.util.Set<Long> room(BackendServer s, long meetingId) {
        return ContactsRoutes.roomOf(s, meetingId);
    }

    /** Calls an endpoint of the stand-in (a GET with its query) with that login's token. */
    public static JsonObject get(BackendServer s, String token, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(s.baseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", token);
        // An HTTP error status makes getInputStream throw IOException instead of returning a body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
