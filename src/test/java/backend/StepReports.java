package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the step reports the backend stand-in received (for tests). */
public final class StepReports {
    private StepReports() {
    }

    public static List<Map<String, Object>> of(BackendServer s, long uid) {
        List<Map<String, Object>> mine = new ArrayList<>();
        WeatherRoutes.State st = WeatherRoutes.state(s);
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
