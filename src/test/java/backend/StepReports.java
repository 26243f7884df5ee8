package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The step reports the backend stand-in received, and a family member's own report (for tests). */
public final class StepReports {
    private StepReports() {
    }

    /** The user of that mobile reports today's steps, as the user's device does. */
    public static void report(BackendServer s, String mobile, int step) throws java.io.IOException {
        ContactsFamily.get(s, s.usersByMobile.get(mobile).token, "cms/sport/reportSportInfo?step=" + step);
    }

    public static List<Map<String, Object>> of(BackendServer s, long uid) {
        List<Map<String, Object>> mine = new ArrayList<>();
        WeatherRoutes.State st = WeatherRoutes.state(s);
        // The state is locked while copying, so the list holds this user's reports as they were at
        // that moment.
        synchronized (st) {
            for (Map<String, Object> r : st.reports) {
                if (r.get("userId").equals(uid)) {
                    mine.add(r);
                }
            }
        }
        return mine;
    }
}
