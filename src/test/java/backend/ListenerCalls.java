package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The listening card's calls, which no screen of the app reports: a user's call to a listener (a new user)
 * in the given state, kept as the stand-in's consult list reads it.
 */
public final class ListenerCalls {
    private ListenerCalls() {
    }

    public static BackendServer.User called(BackendServer s, BackendServer.User caller, String listenerMobile, int state) {
        // Logging in creates the listener as a new user.
        UserRoutes.login(s, listenerMobile);
        BackendServer.User listener = s.usersByMobile.get(listenerMobile);
        Map<String, Object> consult = new HashMap<>();
        long now = System.currentTimeMillis();
        consult.put("id", s.nextId());
        consult.put("userId", caller.uid);
        consult.put("psychicUserId", listener.uid);
        consult.put("uuid", UUID.randomUUID().toString());
        // The state is stored exactly as given.
        consult.put("state", state);
        // The call is dated five minutes before its last update, which is now.
        consult.put("createTime", now - 5 * 60 * 1000L);
        consult.put("updateTime", now);
        synchronized (ServiceRoutes.state(s)) {
            // Inserting at 0 puts the newest call first in the caller's list.
            ServiceRoutes.state(s).consults.computeIfAbsent(caller.uid, k -> new ArrayList<>()).add(0, consult);
        }
        return listener;
    }
}
