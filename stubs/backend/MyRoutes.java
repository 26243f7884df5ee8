/* Backend stand-in: the My tab and own profile (memos, activity banner, coupon count, bound devices, device
 * switch) and the video doctor (consultation limit, HeHuan sign-in, records and family members, behaviour
 * reports). See BackendServer. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class MyRoutes {

    static final class State {
        /** Each user's memos. */
        final Map<Long, List<Map<String, Object>>> memos = new HashMap<>();
        /** The devices bound to each account (uids of stand-in users); the account itself is always one. */
        final Map<Long, List<Long>> devices = new HashMap<>();
        /** Consultations made by each user (the HeHuan "call" sign-ins), with their records. */
        final Map<Long, List<Map<String, Object>>> records = new HashMap<>();
        /** Each user's HeHuan family members ({id, uid, pUid, createTime}); no call of the app adds one. */
        final Map<Long, List<Map<String, Object>>> members = new HashMap<>();
        /** The behaviour reports each user sent ({behaviorType, reportType, time}). */
        final Map<Long, List<Map<String, Object>>> behaviors = new HashMap<>();
    }

    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private MyRoutes() {
    }

    static State state(BackendServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static synchronized List<Long> devices(BackendServer s, BackendServer.User user) {
        return state(s).devices.computeIfAbsent(user.uid, uid -> new ArrayList<>(Collections.singletonList(uid)));
    }

    static synchronized List<Map<String, Object>> members(BackendServer s, BackendServer.User user) {
        return state(s).members.computeIfAbsent(user.uid, uid -> new ArrayList<>());
    }

    static void register(BackendServer s) {
        s.route("/cms/memorandumInfo/memorandumInfoList", call ->
                s.gson.toJson(state(s).memos.getOrDefault(call.user.uid, new ArrayList<>())));
        s.route("/cms/memorandumInfo/addMemorandumInfo", call -> {
            // The app posts the memo as a JSON string body.
            JsonElement body = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8));
            String content = body.isJsonPrimitive() ? body.getAsString() : null;
            if (content == null || content.trim().isEmpty()) {
                throw new BackendServer.Failure(1, "备忘内容不能为空");
            }
            Map<String, Object> memo = new HashMap<>();
            memo.put("id", s.nextId());
            memo.put("content", content);
            memo.put("createTime", System.currentTimeMillis());
            synchronized (state(s)) {
                state(s).memos.computeIfAbsent(call.user.uid, uid -> new ArrayList<>()).add(0, memo);
            }
            return memo;
        });
        s.route("/cms/memorandumInfo/deleteMemorandumInfo", call -> {
            long id = Long.parseLong(call.need("id"));
            List<Map<String, Object>> memos = state(s).memos.getOrDefault(call.user.uid, new ArrayList<>());
            if (!memos.removeIf(m -> ((Number) m.get("id")).longValue() == id)) {
                throw new BackendServer.Failure(1, "备忘不存在");
            }
            return null;
        });
        s.route("/activity/activity/check", call -> s.data("my_activity.json"));
        s.route("/system/couponInfo/myCouponCount", call ->
                Collections.singletonMap("count", ServiceRoutes.coupons(s, call.user).size()));
        s.route("/user/M10/V2/deviceList", call -> {
            List<Object> list = new ArrayList<>();
            for (long uid : devices(s, call.user)) {
                BackendServer.User device = UserRoutes.byUid(s, uid);
                if (device != null) {
                    // The picker names each device by its world name and avatar: the user's own.
                    Map<String, Object> row = new HashMap<>(device.info);
                    row.put("worldName", device.info.get("name"));
                    row.put("worldAvatar", device.info.get("avatar"));
                    list.add(row);
                }
            }
            return Collections.singletonMap("list", list);
        });
        s.route("/user/M10/V2/switch", call -> {
            long uid = call.num("uid", -1);
            BackendServer.User device = UserRoutes.byUid(s, uid);
            if (device == null || !devices(s, call.user).contains(uid)) {
                throw new BackendServer.Failure(1, "设备未绑定");
            }
            devices(s, device).clear();
            devices(s, device).addAll(devices(s, call.user));
            return UserRoutes.login(s, device.mobile);
        });
        // Free consultations left this month: the monthly limit (user_limits.json) less the calls made.
        s.route("/user/checkLimit", call -> {
            List<Map<String, Object>> records = state(s).records.getOrDefault(call.user.uid, new ArrayList<>());
            Map<String, Object> d = new HashMap<>();
            d.put("firstUseDoctor", records.isEmpty() ? 0 : 1);
            d.put("quota", Math.max(0, doctorLimit(s, call.user) - records.size()));
            d.put("serviceId", (int) call.num("serviceId", 0));
            return d;
        });
        // A consultation a doctor took (type 3) counts against the month's limit.
        s.route("/user/syncData", call -> {
            if (call.num("type", 0) == 3) {
                synchronized (state(s)) {
                    state(s).records.computeIfAbsent(call.user.uid, k -> new ArrayList<>())
                            .add(new HashMap<>(Collections.singletonMap("hhKey", call.str("hhKey"))));
                }
            }
            return null;
        });
        s.route("/user/heHuan/getSign", call -> {
            Map<String, Object> d = new HashMap<>();
            d.put("userToken", "hh-" + call.user.token);
            d.put("pid", String.valueOf(call.user.uid));
            return d;
        });
        s.route("/user/heHuan/memberRecords", call -> {
            Map<String, Object> patient = new HashMap<>();
            patient.put("medicrecords", state(s).records.getOrDefault(call.user.uid, new ArrayList<>()));
            return Collections.singletonMap("data", Collections.singletonMap("patient", patient));
        });
        // The family members, each with the name and avatar of its user.
        s.route("/user/heHuan/getMembers", call -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> member : new ArrayList<>(members(s, call.user))) {
                BackendServer.User user = UserRoutes.byUid(s, ((Number) member.get("uid")).longValue());
                Map<String, Object> row = new HashMap<>(member);
                row.put("name", user == null ? null : user.info.get("name"));
                row.put("avatar", user == null ? null : user.info.get("avatar"));
                list.add(row);
            }
            return Collections.singletonMap("memberList", list);
        });
        s.route("/user/heHuan/delMember", call -> {
            long uid = call.num("uid", -1);
            synchronized (MyRoutes.class) {
                if (!members(s, call.user).removeIf(m -> ((Number) m.get("uid")).longValue() == uid)) {
                    throw new BackendServer.Failure(1, "家人不存在");
                }
            }
            return null;
        });
        // A behaviour report is kept for the user; the answer is the report as kept.
        s.route("/cms/feed/behaviorReport", call -> {
            Map<String, Object> report = new HashMap<>();
            report.put("behaviorType", (int) call.num("behaviorType", 0));
            report.put("reportType", (int) call.num("reportType", 0));
            report.put("time", System.currentTimeMillis());
            synchronized (state(s)) {
                state(s).behaviors.computeIfAbsent(call.user.uid, k -> new ArrayList<>()).add(report);
            }
            return report;
        });
    }

    /** The video doctor's service (type 2) carries the consultations the user has left this month. */
    static JsonObject withQuota(BackendServer s, BackendServer.User user, JsonObject service) {
        if (service.get("type").getAsInt() == 2) {
            int made = state(s).records.getOrDefault(user.uid, new ArrayList<>()).size();
            service.addProperty("quota", Math.max(0, doctorLimit(s, user) - made));
        }
        return service;
    }

    private static int doctorLimit(BackendServer s, BackendServer.User user) {
        JsonElement limit = s.data("user_limits.json").getAsJsonObject().getAsJsonObject(UserRoutes.member(user) ? "vip" : "free").get("doctorLimit");
        return limit == null ? 0 : limit.getAsInt();
    }
}
