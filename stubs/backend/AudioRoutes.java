/* Backend stand-in: the audio endpoints (see BackendServer). The album catalogue (groups, tags, albums with
   their sounds, radio stations) comes from data/audio_catalogue.json; an album played on demand for a
   friend becomes a feed of both (FeedRoutes). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AudioRoutes {

    /** The feed type of an album played on demand (FeedTypeEvent.CAMERA_DEMAND_MUSIC). */
    static final int DEMAND_MUSIC_FEED = 91001;

    private AudioRoutes() {
    }

    static void register(BackendServer s) {
        JsonObject catalogue = s.data("audio_catalogue.json").getAsJsonObject();

        s.route("/cms/music/albumGroupList", call -> {
            List<Object> groups = new ArrayList<>();
            for (JsonElement e : catalogue.getAsJsonArray("groups")) {
                JsonObject group = e.getAsJsonObject();
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", group.get("id").getAsInt());
                g.put("groupName", group.get("groupName").getAsString());
                g.put("tagList", tags(group));
                groups.add(g);
            }
            return Collections.singletonMap("list", groups);
        });
        s.route("/cms/music/albumGroupTagList", call -> {
            JsonObject group = group(catalogue, (int) call.num("groupId", -1));
            return Collections.singletonMap("list", tags(group));
        });
        // Albums of a tag (outTagId), paged 20 a page; typeId, when given, narrows them to that type.
        s.route("/cms/music/albumListByTag", call -> {
            int tagId = (int) call.num("outTagId", -1);
            int typeId = (int) call.num("typeId", 0);
            List<Object> albums = new ArrayList<>();
            for (JsonObject album : albums(catalogue)) {
                if (hasTag(album, tagId) && (typeId <= 0 || album.get("typeId").getAsInt() == typeId)) {
                    albums.add(album(album));
                }
            }
            return Collections.singletonMap("list", page(albums, (int) call.num("currentPage", 1), 20));
        });
        s.route("/cms/music/albumListByTagId", call -> {
            int tagId = (int) call.num("tagId", -1);
            List<Object> albums = new ArrayList<>();
            for (JsonObject album : albums(catalogue)) {
                if (hasTag(album, tagId)) {
                    albums.add(album(album));
                }
            }
            return Collections.singletonMap("list", page(albums, (int) call.num("currentPage", 1),
                    (int) call.num("pageCount", 20)));
        });
        // A group's albums in sections, one per template title, in catalogue order.
        s.route("/cms/music/musicTemplateList", call -> {
            int groupId = (int) call.num("groupId", -1);
            Map<String, List<Object>> sections = new LinkedHashMap<>();
            for (JsonObject album : albums(catalogue)) {
                if (album.get("groupId").getAsInt() == groupId) {
                    sections.computeIfAbsent(album.get("template").getAsString(), t -> new ArrayList<>()).add(album(album));
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> section : sections.entrySet()) {
                Map<String, Object> template = new LinkedHashMap<>();
                template.put("title", section.getKey());
                template.put("albumList", section.getValue());
                list.add(template);
            }
            return Collections.singletonMap("list", list);
        });
        // An album's sounds (or, for typeId 6, the station itself), paged 20 a page.
        s.route("/cms/music/albumContentList", call -> {
            String sourceId = call.need("sourceId");
            List<Object> sounds = new ArrayList<>();
            if (call.num("typeId", 0) == 6) {
                JsonObject station = station(catalogue, sourceId);
                if (station == null) {
                    throw new BackendServer.Failure(404, "电台不存在");
                }
                sounds.add(station(catalogue, station));
            } else {
                JsonObject album = albumBySourceId(catalogue, sourceId);
                if (album == null) {
                    throw new BackendServer.Failure(404, "专辑不存在");
                }
                for (JsonElement sound : album.getAsJsonArray("sounds")) {
                    sounds.add(sound(catalogue, album, sound.getAsJsonObject()));
                }
            }
            Map<String, Object> page = page(sounds, (int) call.num("currentPage", 1), 20);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("currentPage", page.get("currentPage"));
            d.put("lastPage", page.get("lastPage"));
            d.put("list", page.get("result"));
            return d;
        });
        s.route("/cms/music/contentDetail", call -> {
            String sourceId = call.need("sourceId");
            for (JsonObject album : albums(catalogue)) {
                for (JsonElement sound : album.getAsJsonArray("sounds")) {
                    if (sourceId.equals(sound.getAsJsonObject().get("sourceId").getAsString())) {
                        return sound(catalogue, album, sound.getAsJsonObject());
                    }
                }
            }
            JsonObject station = station(catalogue, sourceId);
            if (station == null) {
                throw new BackendServer.Failure(404, "内容不存在");
            }
            return station(catalogue, station);
        });
        // The stations of the radio's city, the asked one first.
        s.route("/cms/music/radioListByRadioId", call -> {
            JsonObject asked = station(catalogue, call.need("radioId"));
            if (asked == null) {
                throw new BackendServer.Failure(404, "电台不存在");
            }
            String city = asked.get("city").getAsString();
            List<Object> list = new ArrayList<>();
            list.add(station(catalogue, asked));
            for (JsonElement e : catalogue.getAsJsonArray("stations")) {
                JsonObject station = e.getAsJsonObject();
                if (station != asked && city.equals(station.get("city").getAsString())) {
                    list.add(station(catalogue, station));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("city", city);
            d.put("list", list);
            return d;
        });
        s.route("/cms/music/yunTingAlbumRecommend", call -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject album : albums(catalogue)) {
                if (album.get("recommend").getAsBoolean()) {
                    list.add(album(album));
                }
            }
            return Collections.singletonMap("list", list);
        });
        // Albums whose title, description or type holds the keyword; an empty keyword is refused.
        s.route("/cms/music/yunTingAlbumSearch", call -> {
            String keyword = call.str("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                throw new BackendServer.Failure(1, "请输入搜索内容");
            }
            String k = keyword.trim().toLowerCase();
            List<Object> list = new ArrayList<>();
            for (JsonObject album : albums(catalogue)) {
                String text = (album.get("title").getAsString() + " " + album.get("content").getAsString() + " "
                        + album.get("typeName").getAsString()).toLowerCase();
                if (text.contains(k)) {
                    list.add(album(album));
                }
            }
            return Collections.singletonMap("list", page(list, (int) call.num("currentPage", 1),
                    (int) call.num("pageCount", 50)));
        });
        // An album played for a friend's device at a time: the friend must be one of the user's contacts and
        // the album in the catalogue. It becomes a feed (91001) both of them see.
        s.route("/cms/feed/demandAlbum", call -> {
            long toId = call.num("toId", 0);
            if (!isContact(s, call.user.uid, toId)) {
                throw new BackendServer.Failure(1, "请选择一个亲友");
            }
            long demandTime = call.num("demandTime", 0);
            if (demandTime <= 0) {
                throw new BackendServer.Failure(1, "请选择点播时间");
            }
            String sourceId = call.need("sourceId");
            int typeId = (int) call.num("typeId", 0);
            JsonObject known = typeId == 6 ? station(catalogue, sourceId) : albumBySourceId(catalogue, sourceId);
            if (known == null) {
                throw new BackendServer.Failure(404, "专辑不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sourceId", sourceId);
            data.put("sourceType", (int) call.num("sourceType", 0));
            data.put("typeId", typeId);
            data.put("typeName", known.has("typeName") ? known.get("typeName").getAsString() : "电台");
            data.put("title", known.get("title").getAsString());
            data.put("imgUrl", known.get("imgUrl").getAsString());
            data.put("demandTime", demandTime);
            data.put("toId", toId);
            data.put("toNick", UserRoutes.byUid(s, toId).info.get("name"));
            FeedRoutes.addFeed(s, call.user.uid, DEMAND_MUSIC_FEED, known.get("title").getAsString(), data);
            return new HashMap<>();
        });
        // What a share carries: the page of its type and code (the user's own code when none is
        // sent) with the sharing user's picture; type 4 shares an activity page, others invite to listen.
        s.route("/cms/myWechat/wechatShare", call -> {
            BackendServer.User user = call.user;
            Object name = user.info.get("name");
            long type = call.num("type", 1);
            String code = call.str("code");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shareUrl", "https://h5.app.example/invite.html?type=" + type
                    + "&code=" + (code == null ? user.info.get("userCode") : code));
            data.put("title", name + (type == 4 ? "邀请您参加活动" : "邀请您一起听"));
            data.put("content", type == 4 ? "点击查看活动详情" : "加入家人圈，一起收听海量好内容");
            data.put("imgUrl", user.info.get("avatar"));
            data.put("friendAvatar", user.info.get("avatar"));
            data.put("headContent", name + (type == 4 ? "：快来参加活动吧" : "：快来和我一起听吧"));
            data.put("headImgUrl", user.info.get("avatar"));
            return Collections.singletonMap("data", data);
        });
    }

    /** Whether the friend is one of the user's contacts (a contact card the user owns). */
    private static boolean isContact(BackendServer s, long uid, long friendUid) {
        ContactsRoutes.State st = ContactsRoutes.state(s);
        synchronized (st) {
            for (ContactsRoutes.Card card : st.cards) {
                if (card.ownerUid == uid && card.friendUid == friendUid) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject group(JsonObject catalogue, int id) throws BackendServer.Failure {
        for (JsonElement e : catalogue.getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure(404, "分组不存在");
    }

    private static List<Object> tags(JsonObject group) {
        List<Object> tags = new ArrayList<>();
        for (JsonElement t : group.getAsJsonArray("tags")) {
            JsonObject tag = t.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("groupId", group.get("id").getAsInt());
            m.put("outTagId", tag.get("outTagId").getAsInt());
            m.put("tagName", tag.get("tagName").getAsString());
            m.put("iconUrl", tag.get("iconUrl").getAsString());
            tags.add(m);
        }
        return tags;
    }

    private static List<JsonObject> albums(JsonObject catalogue) {
        List<JsonObject> albums = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("albums")) {
            albums.add(e.getAsJsonObject());
        }
        return albums;
    }

    private static JsonObject albumBySourceId(JsonObject catalogue, String sourceId) {
        for (JsonObject album : albums(catalogue)) {
            if (album.get("sourceId").getAsString().equals(sourceId)) {
                return album;
            }
        }
        return null;
    }

    private static boolean hasTag(JsonObject album, int tagId) {
        for (JsonElement t : album.getAsJsonArray("tagIds")) {
            if (t.getAsInt() == tagId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject station(JsonObject catalogue, String sourceId) {
        for (JsonElement e : catalogue.getAsJsonArray("stations")) {
            if (e.getAsJsonObject().get("sourceId").getAsString().equals(sourceId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An album as AudioAlbumInfoBean reads it. */
    private static Map<String, Object> album(JsonObject album) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : new String[]{"id", "typeId", "sourceType"}) {
            m.put(key, album.get(key).getAsInt());
        }
        for (String key : new String[]{"sourceId", "title", "content", "imgUrl", "typeName"}) {
            m.put(key, album.get(key).getAsString());
        }
        return m;
    }

    /** A sound as AudioAlbumContentInfoBean reads it; it plays from the media host. */
    private static Map<String, Object> sound(JsonObject catalogue, JsonObject album, JsonObject sound) {
        Map<String, Object> m = new LinkedHashMap<>();
        String sourceId = sound.get("sourceId").getAsString();
        m.put("sourceId", sourceId);
        m.put("albumId", album.get("sourceId").getAsString());
        m.put("title", sound.get("title").getAsString());
        m.put("imgUrl", album.get("imgUrl").getAsString());
        m.put("playUrl", catalogue.get("mediaBase").getAsString() + album.get("sourceId").getAsString() + "/" + sourceId + ".mp3");
        m.put("duration", sound.get("duration").getAsLong());
        m.put("publishTime", sound.get("publishTime").getAsLong());
        m.put("displayType", album.get("displayType").getAsInt());
        return m;
    }

    /** A station as AudioAlbumContentInfoBean reads it: a live stream with no length. */
    private static Map<String, Object> station(JsonObject catalogue, JsonObject station) {
        Map<String, Object> m = new LinkedHashMap<>();
        String sourceId = station.get("sourceId").getAsString();
        m.put("sourceId", sourceId);
        m.put("title", station.get("title").getAsString());
        m.put("imgUrl", station.get("imgUrl").getAsString());
        m.put("playUrl", catalogue.get("mediaBase").getAsString() + "radio/" + sourceId + ".m3u8");
        m.put("duration", 0);
        m.put("displayType", 0);
        return m;
    }

    /** One page of a list, as YunTingSearchObjectResult reads it. */
    private static Map<String, Object> page(List<Object> all, int currentPage, int pageSize) {
        int page = Math.max(1, currentPage);
        int size = Math.max(1, pageSize);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("currentPage", page);
        m.put("pageSize", size);
        m.put("totalCount", all.size());
        m.put("firstPage", page == 1);
        m.put("lastPage", to >= all.size());
        m.put("result", new ArrayList<>(all.subList(from, to)));
        return m;
    }
}
