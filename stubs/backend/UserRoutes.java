/* Backend stand-in: start-up, login, user and upload endpoints (see BackendServer). */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class UserRoutes {

    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(BackendServer s) {
        s.openRoute("/user/config/config", call -> s.data("config.json"));
        s.openRoute("/user/M10/sendsms", call -> {
            String mobile = call.need("mobile");
            int length = (int) call.num("smsLength", 4);
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < length; i++) {
                code.append(RANDOM.nextInt(10));
            }
            s.smsCodes.put(mobile, code.toString());
            return new HashMap<>();
        });
        s.openRoute("/user/M10/jyCameraLogin/login", call -> {
            String mobile = call.need("mobile");
            String code = call.need("smscode");
            if (!code.equals(s.smsCodes.get(mobile))) {
                throw new BackendServer.Failure(10001, "验证码错误");
            }
            s.smsCodes.remove(mobile);
            return login(s, mobile);
        });
        s.openRoute("/user/oneClickLogin", call -> {
            throw new BackendServer.Failure(10002, "一键登录不可用");
        });
        s.openRoute("/cms/androidPkg/getLatestPkg", call -> s.data("latest_pkg.json"));
        s.route("/user/getUserInfoByUid", call -> {
            Map<String, Object> d = new HashMap<>();
            BackendServer.User user = byUid(s, call.num("uid", call.user.uid));
            d.put("user", user == null ? null : user.info);
            return d;
        });
        // The user's limits (listening seconds a day, consultations ...) by membership, from a data file.
        s.route("/user/M10/getTestSn", call -> {
            JsonObject d = s.data("user_limits.json").getAsJsonObject().getAsJsonObject(member(call.user) ? "vip" : "free");
            JsonObject pool = new JsonObject();
            pool.addProperty("currentUid", call.user.uid);
            pool.addProperty("deviceId", (String) call.user.info.get("deviceId"));
            d.add("testPool", pool);
            return d;
        });
        // Uploaded files (the COS stand-in stores them here): raw bytes in, {"url"} out.
        s.openRoute("/cos/upload", call -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            String name = call.str("name");
            s.files.put(id, call.body);
            return new BackendServer.Raw(s.gson.toJson(java.util.Collections.singletonMap("url",
                    s.baseUrl() + "cos/files/" + id + (name == null ? "" : "/" + name))));
        });
    }

    /** Logs a mobile number in, creating its user at the first login, and hands out a new token. */
    static Map<String, Object> login(BackendServer s, String mobile) {
        BackendServer.User user = s.usersByMobile.computeIfAbsent(mobile, m -> {
            BackendServer.User u = new BackendServer.User();
            u.uid = s.nextId();
            u.mobile = m;
            u.info.put("uid", u.uid);
            u.info.put("mobile", m);
            u.info.put("name", "用户" + m.substring(Math.max(0, m.length() - 4)));
            u.info.put("userCode", String.valueOf(u.uid));
            u.info.put("deviceId", "device-" + u.uid);
            return u;
        });
        if (user.token != null) {
            s.usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString();
        s.usersByToken.put(user.token, user);
        Map<String, Object> d = new HashMap<>();
        d.put("token", user.token);
        d.put("info", user.info);
        return d;
    }

    static BackendServer.User byUid(BackendServer s, long uid) {
        for (BackendServer.User user : s.usersByMobile.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    /** A member: a granted membership whose expiry has not passed. */
    static boolean member(BackendServer.User user) {
        Object level = user.info.get("vipLevel");
        Object expire = user.info.get("vipExpireTime");
        return level instanceof Number && ((Number) level).intValue() > 0
                && expire instanceof Number && ((Number) expire).longValue() > System.currentTimeMillis();
    }

    /**
     * The user's membership as VipInfoBean reads it: level 0 until a membership is granted and
     * once it has lapsed (the expiry it had stays). VipRoutes answers /cms/vip/vipInfo with it and
     * the VIP catalogue.
     */
    static Map<String, Object> vipInfo(BackendServer.User user) {
        Map<String, Object> d = new HashMap<>();
        d.put("vipLevel", member(user) ? user.info.get("vipLevel") : 0);
        d.put("expireTime", user.info.get("vipExpireTime"));
        List<Object> expire = new ArrayList<>();
        d.put("vipExpireList", expire);
        d.put("textList", new ArrayList<>());
        d.put("imgEquityList", new ArrayList<>());
        d.put("imgIconList", new ArrayList<>());
        return d;
    }
}
