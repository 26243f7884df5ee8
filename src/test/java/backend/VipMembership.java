package backend;

import java.util.List;
import java.util.Map;

/**
 * The operator's side of the VIP tests: redeem codes handed out, and the membership orders the
 * stand-in kept.
 */
public final class VipMembership {

    private VipMembership() {
    }

    /** A new redeem code worth a diamond membership of that many days. */
    public static String code(BackendServer s, int days) {
        return VipRoutes.issueCdk(s, days);
    }

    /** Time passes: the user's membership ran out that many days ago. */
    public static void lapse(BackendServer s, String mobile, int daysAgo) {
        s.usersByMobile.get(mobile).info.put("vipExpireTime", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L);
    }

    public static List<Map<String, Object>> orders(BackendServer s, String mobile) {
        return VipRoutes.vipOrders(s, s.usersByMobile.get(mobile).uid);
    }
}
