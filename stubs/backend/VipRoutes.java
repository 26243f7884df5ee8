/* Backend stand-in: the vip endpoints (see BackendServer). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * VIP centre, gift cards, redeem codes, coupons and membership records. Orders are created
 * unpaid (payment runs through WeChat, which never pays here), so only a redeem code grants a
 * membership; codes are minted by {@link #issueCdk} (the operator handing out codes).
 */
final class VipRoutes {

    private static final long DAY = 24 * 3600 * 1000L;
    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class State {
        final Map<String, Map<String, Object>> cdks = new HashMap<>();
        final List<Map<String, Object>> cardOrders = new ArrayList<>();
        final Map<Long, List<Map<String, Object>>> charges = new HashMap<>();
        final List<Map<String, Object>> vipOrders = new ArrayList<>();
    }

    private VipRoutes() {
    }

    private static State state(BackendServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static void register(BackendServer s) {
        s.route("/cms/vip/vipInfo", call -> vipInfo(s, call.user));
        s.route("/cms/vip/createVipOrder", call -> {
            JsonObject goods = catalogue(s).getAsJsonObject("vipGoods");
            if (call.json == null || call.json.get("goodsId").getAsInt() != goods.get("id").getAsInt()) {
                throw new BackendServer.Failure(3001, "商品不存在");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", s.nextId());
            order.put("userId", call.user.uid);
            order.put("goodsId", goods.get("id").getAsInt());
            order.put("status", 0);
            synchronized (state(s)) {
                state(s).vipOrders.add(order);
            }
            return Collections.singletonMap("callPayInfo", payInfo(s, goods.get("price").getAsString()));
        });
        s.route("/cms/vip/newVipCardList", call -> cardList(s));
        s.route("/cms/vip/vipCardList", call -> cardList(s));
        s.route("/cms/vip/vipCardOrderPrice", call -> price(s, card(s, (int) call.num("vipCardId", 0)), (int) call.num("buyCount", 0)));
        s.route("/cms/vip/createVipCardOrder", call -> createCardOrder(s, call));
        s.route("/cms/vip/vipCardOrderList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state(s)) {
                for (Map<String, Object> order : state(s).cardOrders) {
                    if (order.get("userId").equals(call.user.uid)) {
                        list.add(order);
                    }
                }
            }
            return Collections.singletonMap("list", list);
        });
        s.route("/cms/vip/vipCardOrderDetail", call -> {
            long id = call.num("orderId", 0);
            synchronized (state(s)) {
                for (Map<String, Object> order : state(s).cardOrders) {
                    if (order.get("userId").equals(call.user.uid) && ((Number) order.get("id")).longValue() == id) {
                        Map<String, Object> d = new LinkedHashMap<>(order);
                        List<Map<String, Object>> cdks = new ArrayList<>();
                        for (Map<String, Object> cdk : state(s).cdks.values()) {
                            if (((Number) cdk.get("cardOrderId")).longValue() == id) {
                                cdks.add(cdk);
                            }
                        }
                        d.put("cdkList", cdks);
                        return d;
                    }
                }
            }
            throw new BackendServer.Failure(3002, "订单不存在");
        });
        s.route("/cms/cdk/exchangeCdk", call -> exchange(s, call.user, call.str("cdkCode")));
        s.route("/system/couponInfo/myCouponList", call -> coupons(s, call.user, false));
        s.route("/system/couponInfo/myCouponHistoryList", call -> coupons(s, call.user, true));
        s.route("/user/getChargeList", call -> {
            synchronized (state(s)) {
                return Collections.singletonMap("list", new ArrayList<>(
                        state(s).charges.getOrDefault(call.user.uid, Collections.emptyList())));
            }
        });
        // A gift is bought by the giver through WeChat and grants nothing until paid.
        s.route("/user/vip/giveVip", call -> {
            String mobile = call.need("userMobile");
            if (mobile.equals(call.user.mobile) || !s.usersByMobile.containsKey(mobile)) {
                throw new BackendServer.Failure(3003, "该手机号未注册");
            }
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", "送你一份" + catalogue(s).getAsJsonObject("diamond").get("name").getAsString());
            share.put("content", "待支付后对方即可领取");
            share.put("shareUrl", s.baseUrl() + "share/giveVip/" + s.nextId());
            return Collections.singletonMap("shareDetail", share);
        });
    }

    /** Mints a redeem code worth a diamond membership of the given days and returns it. */
    static String issueCdk(BackendServer s, int days) {
        return mint(s, days, 0).get("cdkCode").toString();
    }

    /** The user's membership orders (unpaid until WeChat pays, which it never does here). */
    static List<Map<String, Object>> vipOrders(BackendServer s, long uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state(s)) {
            for (Map<String, Object> order : state(s).vipOrders) {
                if (order.get("userId").equals(uid)) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> mint(BackendServer s, int days, long orderId) {
        Map<String, Object> cdk = new LinkedHashMap<>();
        cdk.put("cdkCode", UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
        cdk.put("cardOrderId", orderId);
        cdk.put("createTime", System.currentTimeMillis());
        cdk.put("days", days);
        cdk.put("used", false);
        synchronized (state(s)) {
            state(s).cdks.put(cdk.get("cdkCode").toString(), cdk);
        }
        return cdk;
    }

    /**
     * WeChat's pay notice for a card order (the app cannot pay here, so only a run's setup sends
     * it): the order is paid and an electronic order gets one redeem code per card.
     */
    static void cardOrderPaid(BackendServer s, long orderId) throws BackendServer.Failure {
        synchronized (state(s)) {
            for (Map<String, Object> order : state(s).cardOrders) {
                if (((Number) order.get("id")).longValue() == orderId && order.get("status").equals(0)) {
                    order.put("status", 1);
                    if (order.get("cardType").equals(1)) {
                        int days = card(s, (int) order.get("vipCardId")).get("days").getAsInt();
                        for (int i = 0; i < (int) order.get("buyCount"); i++) {
                            mint(s, days, orderId);
                        }
                    }
                }
            }
        }
    }

    private static JsonObject catalogue(BackendServer s) {
        return s.data("vip_catalogue.json").getAsJsonObject();
    }

    private static Map<String, Object> vipInfo(BackendServer s, BackendServer.User user) {
        Map<String, Object> d = UserRoutes.vipInfo(user);
        JsonObject cat = catalogue(s);
        JsonObject diamond = cat.getAsJsonObject("diamond");
        int level = ((Number) d.get("vipLevel")).intValue();
        if (level == diamond.get("vipLevel").getAsInt()) {
            Map<String, Object> expire = new LinkedHashMap<>();
            expire.put("vipLevel", level);
            expire.put("name", diamond.get("name").getAsString());
            expire.put("shortName", diamond.get("shortName").getAsString());
            expire.put("expireTime", d.get("expireTime"));
            ((List<Object>) d.get("vipExpireList")).add(expire);
            d.put("name", diamond.get("name").getAsString());
            d.put("shortName", diamond.get("shortName").getAsString());
        } else {
            d.put("name", "小蓝船VIP");
            d.put("shortName", "小蓝船");
        }
        d.put("vipGoods", cat.get("vipGoods"));
        d.put("imgIconList", cat.get("imgIconList"));
        d.put("imgEquityList", cat.get("imgEquityList"));
        return d;
    }

    private static Map<String, Object> cardList(BackendServer s) {
        JsonObject cat = catalogue(s);
        List<JsonElement> electronic = new ArrayList<>();
        List<JsonElement> physical = new ArrayList<>();
        for (JsonElement card : cat.getAsJsonArray("cards")) {
            (card.getAsJsonObject().get("cardType").getAsInt() == 1 ? electronic : physical).add(card);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("electronicList", electronic);
        d.put("physicalList", physical);
        d.put("rule", cat.get("rule"));
        return d;
    }

    private static JsonObject card(BackendServer s, int id) throws BackendServer.Failure {
        for (JsonElement card : catalogue(s).getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("id").getAsInt() == id) {
                return card.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure(3004, "礼品卡不存在");
    }

    /** Total = price x count, less the discount of the largest count tier reached. */
    private static Map<String, Object> price(BackendServer s, JsonObject card, int count) {
        BigDecimal full = card.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(count));
        String discount = null;
        for (JsonElement tier : catalogue(s).getAsJsonArray("discounts")) {
            if (count >= tier.getAsJsonObject().get("minCount").getAsInt()) {
                discount = tier.getAsJsonObject().get("discount").getAsString();
                break;
            }
        }
        BigDecimal total = discount == null ? full : full.multiply(new BigDecimal(discount));
        total = total.setScale(2, RoundingMode.HALF_UP);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("totalAmount", total.toPlainString());
        d.put("favourablePrice", discount == null ? null : full.subtract(total).setScale(2, RoundingMode.HALF_UP).toPlainString());
        d.put("discount", discount);
        return d;
    }

    private static Map<String, Object> createCardOrder(BackendServer s, BackendServer.Call call) throws BackendServer.Failure {
        if (call.json == null) {
            throw new BackendServer.Failure(3005, "参数错误");
        }
        JsonObject card = card(s, call.json.get("vipCardId").getAsInt());
        int count = call.json.get("buyCount").getAsInt();
        boolean electronic = card.get("cardType").getAsInt() == 1;
        int min = card.get(electronic ? "electronicMin" : "physicalMin").getAsInt();
        int max = card.get(electronic ? "electronicMax" : "physicalMax").getAsInt();
        if (count < min || count > max) {
            throw new BackendServer.Failure(3006, "购买数量需在" + min + "到" + max + "张之间");
        }
        if (!electronic && (!call.json.has("receiveAddress") || call.json.get("receiveAddress").isJsonNull())) {
            throw new BackendServer.Failure(3007, "请填写收货地址");
        }
        String total = price(s, card, count).get("totalAmount").toString();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", s.nextId());
        order.put("userId", call.user.uid);
        order.put("vipCardId", card.get("id").getAsInt());
        order.put("cardName", card.get("cardName").getAsString());
        order.put("cardDesc", card.get("tags").getAsString());
        order.put("imgUrl", card.get("imgUrl").getAsString());
        order.put("cardType", card.get("cardType").getAsInt());
        order.put("buyCount", count);
        order.put("giveCount", 0);
        order.put("status", 0);
        order.put("payType", 2);
        order.put("totalAmount", new BigDecimal(total));
        order.put("createTime", System.currentTimeMillis());
        for (String k : new String[]{"receiveName", "receiveMobile", "receiveAddress"}) {
            order.put(k, call.json.has(k) && !call.json.get(k).isJsonNull() ? call.json.get(k).getAsString() : null);
        }
        synchronized (state(s)) {
            state(s).cardOrders.add(0, order);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", order.get("id"));
        d.put("actualAmount", total);
        d.put("outTradeNo", "VC" + order.get("id"));
        d.put("callPayInfo", payInfo(s, total));
        return d;
    }

    /** WeChat pay parameters of a new unpaid order. */
    private static Map<String, Object> payInfo(BackendServer s, String amount) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("appId", "YOUR_WX_APP_ID");
        p.put("partnerId", "stand-in");
        p.put("prepayId", "wx" + s.nextId());
        p.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timeStamp", System.currentTimeMillis() / 1000);
        p.put("packageValue", "Sign=WXPay");
        // The sign is only the hex hash code of the prepay id joined with the amount. WeChat Pay's
        // own app-pay sign is an MD5 or HMAC-SHA256 digest of the sorted parameters and the
        // merchant key, so these parameters do not carry a sign that WeChat computes or accepts.
        p.put("sign", Integer.toHexString((p.get("prepayId") + amount).hashCode()));
        return p;
    }

    private static Object exchange(BackendServer s, BackendServer.User user, String code) throws BackendServer.Failure {
        if (code == null || code.trim().isEmpty()) {
            throw new BackendServer.Failure(3008, "请输入兑换码");
        }
        JsonObject diamond = catalogue(s).getAsJsonObject("diamond");
        synchronized (state(s)) {
            Map<String, Object> cdk = state(s).cdks.get(code.trim().toUpperCase());
            if (cdk == null || (Boolean) cdk.get("used")) {
                throw new BackendServer.Failure(3009, cdk == null ? "兑换码无效" : "兑换码已被使用");
            }
            cdk.put("used", true);
            int days = ((Number) cdk.get("days")).intValue();
            Object old = user.info.get("vipExpireTime");
            long from = Math.max(System.currentTimeMillis(), old == null ? 0 : ((Number) old).longValue());
            // The user hears of a membership granted (4028) or of one changed (4029).
            int notice = UserRoutes.member(user) ? 4029 : 4028;
            user.info.put("vipLevel", diamond.get("vipLevel").getAsInt());
            user.info.put("vipExpireTime", from + days * DAY);
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("id", String.valueOf(s.nextId()));
            charge.put("chargeNo", "CH" + charge.get("id"));
            charge.put("uid", user.uid);
            charge.put("type", 1);
            charge.put("day", days);
            charge.put("durationType", 1);
            charge.put("createTime", System.currentTimeMillis());
            state(s).charges.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(0, charge);
            s.notice(user.uid, notice, UserRoutes.vipInfo(user));
        }
        return "兑换成功，" + diamond.get("name").getAsString() + "已到账";
    }

    private static Map<String, Object> coupons(BackendServer s, BackendServer.User user, boolean history) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> coupon : ServiceRoutes.coupons(s, user)) {
            boolean gone = Boolean.TRUE.equals(coupon.get("used")) || ((Number) coupon.get("expireTime")).longValue() < now;
            if (gone == history) {
                list.add(coupon);
            }
        }
        return Collections.singletonMap("list", list);
    }
}
