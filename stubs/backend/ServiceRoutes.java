/* Backend stand-in: the service endpoints (see BackendServer): the service tab's cards, goods and
 * their prices, orders, addresses, coupons on services, complaints, emergency help, reminders and the
 * listening card's consult list. The catalogue comes from data/services_*.json; orders, addresses,
 * coupon use, advice, emergencies, reminders and consults are kept per server. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class ServiceRoutes {

    /** Order states as the app reads them. */
    static final int STATUS_CANCELLED = -1;
    static final int STATUS_UNPAID = 0;
    static final int STATUS_WAITING = 1;
    static final int STATUS_TO_VISIT = 3;
    static final int STATUS_DONE = 4;
    /** How long an unpaid order waits for its payment. */
    static final long PAY_TIMEOUT_MS = 15 * 60 * 1000L;

    /** What one server keeps. */
    static final class State {
        final Map<Long, List<Map<String, Object>>> addresses = new HashMap<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        /** The coupons of each user, made from the catalogue at the user's first look. */
        final Map<Long, List<Map<String, Object>>> coupons = new HashMap<>();
        final List<Map<String, Object>> advice = new ArrayList<>();
        final List<Map<String, Object>> emergencies = new ArrayList<>();
        final List<Map<String, Object>> reminders = new ArrayList<>();
        /**
         * Each user's calls to a listener ({id, userId, psychicUserId, uuid, state, createTime, updateTime}),
         * newest first, as the call's state reports (/cms/psychic/reportPsychicState, which no screen calls) set them.
         */
        final Map<Long, List<Map<String, Object>>> consults = new HashMap<>();
    }

    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private ServiceRoutes() {
    }

    static State state(BackendServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static void register(BackendServer s) {
        state(s);
        s.route("/shop/service/serviceTypeList", call -> s.data("services_types.json"));
        s.route("/shop/service/serviceListByTypeId", call -> {
            long typeId = call.num("id", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("services_goods.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("typeId").getAsLong() == typeId) {
                    list.add(MyRoutes.withQuota(s, call.user, serviceBean(e.getAsJsonObject())));
                }
            }
            return listOf(list);
        });
        s.route("/system/couponInfo/couponGoodsList", call -> {
            Map<String, Object> coupon = coupon(s, call.user, (int) call.num("couponId", 0));
            if (coupon == null) {
                throw new BackendServer.Failure(1, "优惠券不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("services_goods.json").getAsJsonArray()) {
                if (appliesTo(coupon, e.getAsJsonObject().get("id").getAsInt())) {
                    list.add(serviceBean(e.getAsJsonObject()));
                }
            }
            return listOf(list);
        });
        s.route("/shop/service/serviceInfo", call -> {
            Map<String, Object> d = new HashMap<>();
            d.put("serviceInfo", MyRoutes.withQuota(s, call.user, serviceBean(service(s, (int) call.num("serviceId", 0)))));
            return d;
        });
        s.route("/shop/order/getOrderTotalPrice", call -> price(s, call.user, service(s, (int) call.num("serviceId", 0)),
                (int) call.num("totalCount", 1), (int) call.num("couponId", 0), true));
        s.route("/shop/order/saveOrder", call -> saveOrder(s, call));
        s.route("/shop/order/payCreate", call -> {
            Map<String, Object> order = orderByNo(s, call.user, call.need("orderNo"));
            if ((int) order.get("orderStatus") != STATUS_UNPAID) {
                throw new BackendServer.Failure(1, "订单无需支付");
            }
            order.put("payType", (int) call.num("payType", 0));
            // These pay fields only have the shape of a WeChat Pay app request. In a real payment,
            // WeChat issues the prepayId, and the sign is computed over the request's fields with
            // the merchant's key. Here the prepayId is built from the order number, and the sign
            // is a Java hashCode of the order number and amount, so WeChat would not accept this
            // request as a payment.
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appId", "wx-app-" + s.baseUrl().hashCode());
            pay.put("partnerId", "partner-1");
            pay.put("prepayId", "prepay-" + order.get("orderNo"));
            pay.put("nonceStr", Long.toHexString(s.nextId()));
            pay.put("timeStamp", System.currentTimeMillis() / 1000);
            pay.put("packageValue", "Sign=WXPay");
            pay.put("sign", Integer.toHexString((order.get("orderNo") + "|" + order.get("totalMoney")).hashCode()));
            Map<String, Object> d = new HashMap<>();
            d.put("callPayInfo", pay);
            return d;
        });
        s.route("/shop/order/orderList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state(s)) {
                for (Map<String, Object> order : state(s).orders) {
                    if (order.get("userId").equals(call.user.uid)) {
                        list.add(0, order);
                    }
                }
            }
            Map<String, Object> d = new HashMap<>();
            d.put("orderList", list);
            return d;
        });
        s.route("/shop/order/orderDetail", call -> {
            Map<String, Object> d = new HashMap<>();
            d.put("order", order(s, call.user, call.num("orderId", 0)));
            return d;
        });
        s.route("/shop/order/cancelOrder", call -> {
            Map<String, Object> order = order(s, call.user, call.num("orderId", 0));
            int status = (int) order.get("orderStatus");
            if (status != STATUS_UNPAID && status != STATUS_WAITING) {
                throw new BackendServer.Failure(1, status == STATUS_TO_VISIT ? "待上门订单不能取消" : "订单不能取消");
            }
            order.put("orderStatus", STATUS_CANCELLED);
            int couponId = (int) order.get("couponId");
            if (couponId != 0) {
                coupon(s, call.user, couponId).put("used", false);
            }
            return new HashMap<>();
        });
        s.route("/shop/order/updateScore", call -> {
            Map<String, Object> order = order(s, call.user, call.num("orderId", 0));
            long score = call.num("score", 0);
            if ((int) order.get("orderStatus") != STATUS_DONE) {
                throw new BackendServer.Failure(1, "订单完成后才能评价");
            }
            if ((int) order.get("score") != 0) {
                throw new BackendServer.Failure(1, "订单已评价");
            }
            if (score < 1 || score > 5) {
                throw new BackendServer.Failure(1, "评分为1到5星");
            }
            order.put("score", (int) score);
            return new HashMap<>();
        });
        s.route("/cms/advice/createAdvice", call -> {
            String bid = call.str("bid");
            long type = call.num("type", 0);
            if (type == 5) {
                order(s, call.user, Long.parseLong(call.need("bid")));
            }
            Map<String, Object> advice = new LinkedHashMap<>();
            advice.put("id", s.nextId());
            advice.put("userId", call.user.uid);
            advice.put("type", type);
            advice.put("bid", bid);
            advice.put("content", call.str("content"));
            advice.put("imgUrl", call.str("imgUrl"));
            advice.put("createTime", System.currentTimeMillis());
            synchronized (state(s)) {
                state(s).advice.add(advice);
            }
            return new HashMap<>();
        });
        s.route("/shop/address/addressList", call -> {
            Map<String, Object> d = new HashMap<>();
            d.put("memberAddressList", addresses(s, call.user));
            return d;
        });
        s.route("/shop/address/saveAddress", call -> saveAddress(s, call));
        s.route("/shop/address/deleteAddress", call -> {
            Map<String, Object> address = address(s, call.user, call.num("id", 0));
            addresses(s, call.user).remove(address);
            return new HashMap<>();
        });
        s.route("/cms/feed/emergencyContact", call -> {
            Map<String, Object> help = new LinkedHashMap<>();
            help.put("id", s.nextId());
            help.put("userId", call.user.uid);
            help.put("poiName", call.str("poiName"));
            help.put("location", call.str("location"));
            help.put("longitude", Double.parseDouble(call.need("longitude")));
            help.put("latitude", Double.parseDouble(call.need("latitude")));
            help.put("createTime", System.currentTimeMillis());
            synchronized (state(s)) {
                state(s).emergencies.add(help);
            }
            // Posted as an emergency feed, which the user's family see in their home feed.
            Map<String, Object> data = new HashMap<>();
            for (String key : new String[]{"poiName", "location", "longitude", "latitude"}) {
                data.put(key, call.str(key));
            }
            data.put("mobile", call.user.mobile);
            FeedRoutes.addFeed(s, call.user.uid, FeedRoutes.EMERGENCY_FEED, "", data);
            return help;
        });
        s.route("/cms/feed/setReminder", call -> {
            long toId = call.num("toId", 0);
            if (UserRoutes.byUid(s, toId) == null) {
                throw new BackendServer.Failure(1, "提醒的亲友不存在");
            }
            long remindTime = call.num("remindTime", -1);
            if (remindTime <= 0) {
                throw new BackendServer.Failure(1, "请选择提醒时间");
            }
            long rate = call.num("remindRate", 1);
            if (rate != 1 && rate != 2) {
                throw new BackendServer.Failure(1, "提醒频率不对");
            }
            Map<String, Object> reminder = new LinkedHashMap<>();
            reminder.put("id", s.nextId());
            reminder.put("fromId", call.user.uid);
            reminder.put("toId", toId);
            reminder.put("remindTime", remindTime);
            reminder.put("remindRate", rate);
            reminder.put("remindContent", call.need("remindContent"));
            synchronized (state(s)) {
                state(s).reminders.add(reminder);
            }
            // Posted as a reminder feed to toId, whose card offers to add it to the calendar.
            Map<String, Object> data = new HashMap<>(reminder);
            data.put("toNick", UserRoutes.byUid(s, toId).info.get("name"));
            FeedRoutes.addFeed(s, call.user.uid, FeedRoutes.REMINDER_FEED, "", data);
            return reminder;
        });
        // The user's calls to listeners, each with the listener's name and avatar.
        s.route("/cms/psychic/consultList", call -> {
            List<Object> list = new ArrayList<>();
            synchronized (state(s)) {
                for (Map<String, Object> consult : state(s).consults.getOrDefault(call.user.uid, new ArrayList<>())) {
                    BackendServer.User listener = UserRoutes.byUid(s, ((Number) consult.get("psychicUserId")).longValue());
                    Map<String, Object> row = new HashMap<>(consult);
                    row.put("nick", listener == null ? null : listener.info.get("name"));
                    row.put("avatar", listener == null ? null : listener.info.get("avatar"));
                    list.add(row);
                }
            }
            return Collections.singletonMap("list", list);
        });
    }

    private static Map<String, Object> listOf(JsonArray list) {
        Map<String, Object> d = new HashMap<>();
        d.put("list", list);
        return d;
    }

    /** A catalogue service by id; an unknown id is refused. */
    static JsonObject service(BackendServer s, int id) throws BackendServer.Failure {
        for (JsonElement e : s.data("services_goods.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure(1, "服务不存在");
    }

    /** The service as ServiceBean reads it, with its prices also written in yuan. */
    static JsonObject serviceBean(JsonObject service) {
        JsonObject bean = service.deepCopy();
        bean.addProperty("priceYuan", yuan(service.get("price").getAsLong()));
        if (service.has("vipPrice")) {
            bean.addProperty("vipPriceYuan", yuan(service.get("vipPrice").getAsLong()));
        }
        return bean;
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /**
     * Prices count of a service for the user, in fen: the unit price (the member price for a
     * member), less the coupon. With couponId 0 the best coupon the user can use is chosen when
     * pickBest is set, else none is used; a coupon that does not apply is refused.
     */
    static Map<String, Object> price(BackendServer s, BackendServer.User user, JsonObject service, int count,
                                     int couponId, boolean pickBest) throws BackendServer.Failure {
        int min = service.has("buyMinCount") ? service.get("buyMinCount").getAsInt() : 1;
        int max = service.has("buyMaxCount") ? service.get("buyMaxCount").getAsInt() : 1;
        if (count < min || count > max) {
            throw new BackendServer.Failure(1, "购买数量为" + min + "到" + max);
        }
        long unit = UserRoutes.member(user) && service.has("vipPrice") ? service.get("vipPrice").getAsLong() : service.get("price").getAsLong();
        long totalPrice = unit * count;
        int serviceId = service.get("id").getAsInt();
        List<Map<String, Object>> usable = new ArrayList<>();
        Map<String, Object> chosen = null;
        long discount = 0;
        for (Map<String, Object> coupon : coupons(s, user)) {
            if (usable(coupon, serviceId, totalPrice)) {
                usable.add(coupon);
                long d = discount(coupon, unit, totalPrice);
                if ((couponId == 0 && pickBest && d > discount) || (int) coupon.get("couponId") == couponId) {
                    chosen = coupon;
                    discount = d;
                }
            }
        }
        if (couponId != 0 && chosen == null) {
            throw new BackendServer.Failure(1, "优惠券不可用");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("totalPrice", totalPrice);
        d.put("discountAmount", discount);
        d.put("totalAmount", totalPrice - discount);
        d.put("totalPriceYuan", yuan(totalPrice - discount));
        d.put("couponList", usable);
        d.put("choseCoupon", chosen);
        return d;
    }

    private static boolean appliesTo(Map<String, Object> coupon, int serviceId) {
        for (Object id : (List<?>) coupon.get("serviceIds")) {
            if (((Number) id).intValue() == serviceId) {
                return true;
            }
        }
        return false;
    }

    private static boolean usable(Map<String, Object> coupon, int serviceId, long totalPrice) {
        Object threshold = coupon.get("thresholdAmount");
        return !(Boolean) coupon.get("used")
                && (long) coupon.get("expireTime") > System.currentTimeMillis()
                && appliesTo(coupon, serviceId)
                && totalPrice > 0
                && totalPrice >= (threshold == null ? 0 : ((Number) threshold).longValue());
    }

    /** Cash coupons (1) take off their amount, discount coupons (2) a share, gift coupons (3) one unit. */
    private static long discount(Map<String, Object> coupon, long unit, long totalPrice) {
        int type = (int) coupon.get("type");
        long d;
        if (type == 1) {
            d = ((Number) coupon.get("discountAmount")).longValue();
        } else if (type == 2) {
            d = totalPrice - Math.round(totalPrice * Double.parseDouble((String) coupon.get("discount")));
        } else {
            d = unit;
        }
        return Math.min(d, totalPrice);
    }

    /**
     * The user's coupons as MyCouponListBean reads them, plus "used" and "serviceIds"; each user
     * gets the catalogue's coupons, valid for their days from that moment.
     */
    static List<Map<String, Object>> coupons(BackendServer s, BackendServer.User user) {
        synchronized (state(s)) {
            return state(s).coupons.computeIfAbsent(user.uid, uid -> {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : s.data("services_coupons.json").getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    Map<String, Object> coupon = new LinkedHashMap<>();
                    coupon.put("couponId", c.get("couponId").getAsInt());
                    coupon.put("type", c.get("type").getAsInt());
                    coupon.put("couponName", c.get("couponName").getAsString());
                    coupon.put("couponShortDesc", c.get("couponShortDesc").getAsString());
                    coupon.put("couponLongDesc", c.get("couponLongDesc").getAsString());
                    coupon.put("discount", c.has("discount") ? c.get("discount").getAsString() : null);
                    coupon.put("thresholdAmount", c.get("thresholdAmount").getAsInt());
                    coupon.put("discountAmount", c.has("discountAmount") ? c.get("discountAmount").getAsInt() : 0);
                    coupon.put("expireTime", System.currentTimeMillis() + c.get("validDays").getAsLong() * 24 * 3600 * 1000L);
                    List<Integer> ids = new ArrayList<>();
                    for (JsonElement id : c.getAsJsonArray("serviceIds")) {
                        ids.add(id.getAsInt());
                    }
                    coupon.put("serviceIds", ids);
                    coupon.put("used", false);
                    list.add(coupon);
                }
                return list;
            });
        }
    }

    private static Map<String, Object> coupon(BackendServer s, BackendServer.User user, int couponId) {
        for (Map<String, Object> coupon : coupons(s, user)) {
            if ((int) coupon.get("couponId") == couponId) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * Saves an order of the user's at the price the server computes (the coupon given, none for
     * 0): unpaid while there is money to pay, else waiting for the provider. The coupon is used up.
     */
    private static Map<String, Object> saveOrder(BackendServer s, BackendServer.Call call) throws BackendServer.Failure {
        JsonObject service = service(s, (int) call.num("serviceId", 0));
        if (service.get("isOpen").getAsInt() != 1) {
            throw new BackendServer.Failure(1, "服务即将上线，敬请期待");
        }
        int couponId = (int) call.num("couponId", 0);
        Map<String, Object> price = price(s, call.user, service, (int) call.num("totalCount", 1), couponId, false);
        Map<String, Object> address = call.str("addressId") == null ? null : address(s, call.user, call.num("addressId", 0));
        long money = (long) price.get("totalAmount");
        long now = System.currentTimeMillis();
        Map<String, Object> order = new LinkedHashMap<>();
        long id = s.nextId();
        order.put("id", id);
        order.put("orderNo", "SO" + now + id);
        order.put("userId", call.user.uid);
        order.put("serviceId", service.get("id").getAsInt());
        order.put("serviceName", service.get("name").getAsString());
        order.put("serviceCategoryName", service.get("serviceCategoryName").getAsString());
        order.put("serviceImgUrl", service.has("imgUrl") ? service.get("imgUrl").getAsString() : null);
        order.put("orderType", 1);
        order.put("orderStatus", money > 0 ? STATUS_UNPAID : STATUS_WAITING);
        order.put("payType", 0);
        order.put("score", 0);
        order.put("storeType", 1);
        order.put("createTime", now);
        order.put("timeOut", now + PAY_TIMEOUT_MS);
        order.put("visitTime", 0);
        order.put("totalCount", (int) call.num("totalCount", 1));
        order.put("totalMoney", money);
        order.put("totalMoneyYuan", yuan(money));
        order.put("discountFee", price.get("discountAmount"));
        order.put("couponId", couponId);
        order.put("orderDesc", call.str("orderDesc"));
        order.put("receiveName", address == null ? null : address.get("name"));
        order.put("receiveMobile", address == null ? null : address.get("mobile"));
        order.put("receiveAddress", address == null ? null : address.get("address"));
        if (couponId != 0) {
            coupon(s, call.user, couponId).put("used", true);
        }
        synchronized (state(s)) {
            state(s).orders.add(order);
        }
        Map<String, Object> d = new HashMap<>();
        d.put("orderNo", order.get("orderNo"));
        d.put("orderId", id);
        return d;
    }

    static Map<String, Object> order(BackendServer s, BackendServer.User user, long id) throws BackendServer.Failure {
        synchronized (state(s)) {
            for (Map<String, Object> order : state(s).orders) {
                if ((long) order.get("id") == id && order.get("userId").equals(user.uid)) {
                    return order;
                }
            }
        }
        throw new BackendServer.Failure(1, "订单不存在");
    }

    private static Map<String, Object> orderByNo(BackendServer s, BackendServer.User user, String orderNo) throws BackendServer.Failure {
        synchronized (state(s)) {
            for (Map<String, Object> order : state(s).orders) {
                if (order.get("orderNo").equals(orderNo) && order.get("userId").equals(user.uid)) {
                    return order;
                }
            }
        }
        throw new BackendServer.Failure(1, "订单不存在");
    }

    static List<Map<String, Object>> addresses(BackendServer s, BackendServer.User user) {
        synchronized (state(s)) {
            return state(s).addresses.computeIfAbsent(user.uid, uid -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    private static Map<String, Object> address(BackendServer s, BackendServer.User user, long id) throws BackendServer.Failure {
        for (Map<String, Object> address : addresses(s, user)) {
            if ((long) address.get("id") == id) {
                return address;
            }
        }
        throw new BackendServer.Failure(1, "地址不存在");
    }

    /**
     * Adds an address (no id) or edits one of the user's; name, mobile and address are needed. A
     * default address takes the default mark from the others.
     */
    private static Map<String, Object> saveAddress(BackendServer s, BackendServer.Call call) throws BackendServer.Failure {
        String name = call.need("name");
        String mobile = call.need("mobile");
        String text = call.need("address");
        Map<String, Object> address;
        if (call.str("id") == null) {
            address = new LinkedHashMap<>();
            address.put("id", s.nextId());
            address.put("userId", call.user.uid);
            address.put("createTime", System.currentTimeMillis());
            addresses(s, call.user).add(address);
        } else {
            address = address(s, call.user, call.num("id", 0));
        }
        int isDefault = (int) call.num("isDefault", 0);
        if (isDefault == 1) {
            for (Map<String, Object> other : addresses(s, call.user)) {
                other.put("isDefault", 0);
            }
        }
        address.put("name", name);
        address.put("mobile", mobile);
        address.put("address", text);
        address.put("addressLab", call.str("addressLab"));
        address.put("isDefault", isDefault);
        address.put("updateTime", System.currentTimeMillis());
        return address;
    }
}
