package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sides of the backend stand-in's gift cards and coupons that the app has no calls for: the
 * pay notice WeChat's server sends for a card order, an address kept from an earlier visit, a
 * coupon used up on another order.
 */
public final class GiftCardOrders {

    private GiftCardOrders() {
    }

    public static void paid(BackendServer s, long orderId) throws Exception {
        // This plays the part of WeChat's pay notice for that card order.
        VipRoutes.cardOrderPaid(s, orderId);
    }

    public static void address(BackendServer s, BackendServer.User user, String name, String mobile, String text) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", s.nextId());
        address.put("userId", user.uid);
        address.put("name", name);
        address.put("mobile", mobile);
        address.put("address", text);
        // The address is marked as default; addresses already kept are not changed.
        address.put("isDefault", 1);
        ServiceRoutes.addresses(s, user).add(address);
    }

    /** The first count of the user's coupons are used up. */
    public static void useCoupons(BackendServer s, BackendServer.User user, int count) {
        List<Map<String, Object>> coupons = ServiceRoutes.coupons(s, user);
        // A count larger than the list stops at its end, and zero or a negative count marks
        // nothing.
        for (int i = 0; i < count && i < coupons.size(); i++) {
            // Used coupons stay in the list and are only flagged.
            coupons.get(i).put("used", true);
        }
    }
}
