/* Backend stand-in: weather by city (from data/weather_cities.json) and the step reports, rank and likes (see BackendServer). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class WeatherRoutes {

    static final class State {
        /** Step reports, oldest first. */
        final List<Map<String, Object>> reports = new ArrayList<>();
        /** "friendId/date" -> the users who liked that day's steps. */
        final Map<String, Set<Long>> likes = new HashMap<>();
    }

    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private WeatherRoutes() {
    }

    static State state(BackendServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static void register(BackendServer s) {
        // The forecast of the city for today and the six days after it.
        s.route("/cms/weather/getCityWeather", call -> {
            String city = call.need("city");
            JsonElement entry = s.data("weather_cities.json").getAsJsonObject().get(city);
            Map<String, Object> bean = new HashMap<>();
            if (entry == null) {
                bean.put("code", 1);
                bean.put("msg", "没有" + city + "的天气");
                return bean;
            }
            JsonObject cityJson = entry.getAsJsonObject();
            LocalDate today = LocalDate.now();
            List<Map<String, Object>> days = new ArrayList<>();
            int i = 0;
            for (JsonElement day : cityJson.getAsJsonArray("days")) {
                Map<String, Object> d = s.gson.fromJson(day, Map.class);
                d.put("date", today.plusDays(i++).toString());
                int max = Integer.parseInt((String) d.get("max_tp"));
                int min = Integer.parseInt((String) d.get("min_tp"));
                d.put("tp", String.valueOf((max + min) / 2));
                days.add(d);
            }
            List<Map<String, Object>> alerts = new ArrayList<>();
            for (JsonElement alert : cityJson.getAsJsonArray("alert")) {
                Map<String, Object> a = s.gson.fromJson(alert, Map.class);
                a.put("pub_time", today + " 08:00");
                alerts.add(a);
            }
            Map<String, Object> weather = new LinkedHashMap<>();
            weather.put("loc", city);
            weather.put("alert", alerts);
            weather.put("data", days);
            bean.put("code", 0);
            bean.put("extend_buf", s.gson.toJson(weather));
            return bean;
        });
        s.route("/cms/sport/reportSportInfo", call -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", s.nextId());
            r.put("userId", call.user.uid);
            r.put("dateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            for (String key : new String[]{"step", "sportTime", "sportDistance"}) {
                r.put(key, call.num(key, 0));
            }
            for (String key : new String[]{"location", "latitude", "longitude"}) {
                r.put(key, call.str(key));
            }
            State st = state(s);
            synchronized (st) {
                st.reports.add(r);
            }
            Map<String, Object> d = new HashMap<>();
            d.put("orderId", r.get("id"));
            return d;
        });
        // The user's own reports, newest first, one page.
        s.route("/cms/sport/sportPageList", call -> {
            int page = (int) Math.max(1, call.num("currentPage", 1));
            int size = (int) Math.max(1, call.num("pageCount", 20));
            List<Map<String, Object>> mine = new ArrayList<>();
            State st = state(s);
            synchronized (st) {
                for (Map<String, Object> r : st.reports) {
                    if (r.get("userId").equals(call.user.uid)) {
                        mine.add(0, r);
                    }
                }
            }
            int pages = (mine.size() + size - 1) / size;
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("currentPage", page);
            list.put("pageSize", size);
            list.put("totalCount", mine.size());
            list.put("pageCount", pages);
            list.put("firstPage", page == 1);
            list.put("lastPage", page >= pages);
            list.put("result", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
            return Collections.singletonMap("list", list);
        });
        // The user and the friends, by today's reported steps.
        s.route("/cms/userContacts/stepRank", call -> {
            String today = LocalDate.now().toString();
            List<Map<String, Object>> list = new ArrayList<>();
            State st = state(s);
            synchronized (st) {
                for (long uid : CircleRoutes.family(s, call.user.uid)) {
                    BackendServer.User user = UserRoutes.byUid(s, uid);
                    Set<Long> likers = st.likes.getOrDefault(uid + "/" + today, Collections.emptySet());
                    Map<String, Object> row = new HashMap<>();
                    row.put("friendId", uid);
                    row.put("friendNick", user == null ? "" : user.info.getOrDefault("name", user.mobile));
                    row.put("friendAvatar", user == null ? null : user.info.get("avatar"));
                    row.put("uid", uid);
                    row.put("nick", row.get("friendNick"));
                    row.put("avatar", row.get("friendAvatar"));
                    row.put("remark", CircleRoutes.remark(s, call.user.uid, uid));
                    row.put("todayStep", todaySteps(st, uid, today));
                    row.put("praiseCount", likers.size());
                    row.put("praise", likers.contains(call.user.uid));
                    list.add(row);
                }
            }
            list.sort((a, b) -> Long.compare((long) b.get("todayStep"), (long) a.get("todayStep")));
            Map<String, Object> d = new HashMap<>();
            d.put("headTitle", "今日步数排行");
            d.put("list", list);
            return d;
        });
        s.route("/cms/userContacts/stepPraise", call -> {
            long friendId = call.num("friendId", -1);
            if (UserRoutes.byUid(s, friendId) == null) {
                throw new BackendServer.Failure(1, "用户不存在");
            }
            State st = state(s);
            synchronized (st) {
                st.likes.computeIfAbsent(friendId + "/" + LocalDate.now(), k -> new HashSet<>()).add(call.user.uid);
            }
            return null;
        });
    }

    /** The step count of the user's last report today (each report carries the day's total). */
    private static long todaySteps(State st, long uid, String today) {
        long steps = 0;
        for (Map<String, Object> r : st.reports) {
            if (r.get("userId").equals(uid) && ((String) r.get("dateTime")).startsWith(today)) {
                steps = (long) r.get("step");
            }
        }
        return steps;
    }
}
