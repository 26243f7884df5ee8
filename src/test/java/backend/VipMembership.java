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

    /** The user of that mobile redeems the code at the stand-in's exchange endpoint. */
    public static void redeem(BackendServer s, String mobile, String code) throws java.io.IOException {
        com.google.gson.JsonObject result = ContactsFamily.get(s, s.usersByMobile.get(mobile).token, "cms/cdk/exchangeCdk?cdkCode=" + code);
        if (result.get("c").getAsInt() != 0) {
            throw new java.io.IOException(result.toString());
        }
    }

    /** Time passes: the user's membership ran out that many days ago. */
    public static void lapse(BackendServer s, String mobile, int daysAgo) {
        // The int part stays below overflow up to 24855 days, and 1000L then makes the product a
        // long. For example, 30 days gives 2,592,000 s, which is 2,592,000,000 ms.
        s.usersByMobile.get(mobile).info.put("vipExpireTime", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L);
    }

    public static List<Map<String, Object>> orders(BackendServer s, String mobile) {
        return VipRoutes.vipOrders(s, s.usersByMobile.get(mobile).uid);
    }
}
