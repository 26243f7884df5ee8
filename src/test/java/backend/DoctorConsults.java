package backend;

import java.util.ArrayList;
import java.util.HashMap;

/** Test access to the My routes' state: a consultation the user made, counted against the monthly limit. */
public final class DoctorConsults {
    private DoctorConsults() {
    }

    public static void made(BackendServer s, String mobile) {
        synchronized (MyRoutes.state(s)) {
            // An empty record is appended to the user's list, which is created on first use; the
            // mobile must have logged in.
            MyRoutes.state(s).records.computeIfAbsent(s.usersByMobile.get(mobile).uid, k -> new ArrayList<>()).add(new HashMap<>());
        }
    }
}
