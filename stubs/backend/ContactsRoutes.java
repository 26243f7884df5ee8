/* Backend stand-in: the contacts endpoints (see BackendServer). */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Contacts between the stand-in's users. A user asks another by mobile number; the
 * request waits in the other's pending list (contactsList type 4) until approved (both get a
 * contact card of the other) or rejected. Each card is its owner's view of the friend: remark,
 * role (1 家人, 2 子女, 3 配偶; one spouse per owner), gender, birthday, blood type. Also the
 * identity check and the living-room meetings of feeds.
 */
final class ContactsRoutes {

    private static final Map<Integer, String> ROLES = new LinkedHashMap<>();

    static {
        ROLES.put(1, "家人");
        ROLES.put(2, "子女");
        ROLES.put(3, "配偶");
    }

    /** A request from one user to become the other's contact. */
    static final class Request {
        long id;
        long fromUid;
        long toUid;
    }

    /** One user's contact card of a friend. */
    static final class Card {
        long id;
        long ownerUid;
        long friendUid;
        String remark;
        int roleId = 1;
        Integer sex;
        String birthday;
        String bloodType;
    }

    static final class State {
        final List<Request> requests = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        /** meetingId -> the users in that room. */
        final Map<Long, Set<Long>> rooms = new HashMap<>();
    }

    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private ContactsRoutes() {
    }

    static State state(BackendServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static void register(BackendServer s) {
        s.route("/cms/userContacts/contactsList", call -> {
            State st = state(s);
            synchronized (st) {
                int type = (int) call.num("type", -1);
                List<Map<String, Object>> list = new ArrayList<>();
                if (type == 0) {
                    for (Card card : st.cards) {
                        if (card.ownerUid == call.user.uid) {
                            list.add(contactJson(s, card));
                        }
                    }
                } else if (type == 4) {
                    for (Request request : st.requests) {
                        if (request.toUid == call.user.uid) {
                            list.add(requestJson(s, request));
                        }
                    }
                } else {
                    throw new BackendServer.Failure(1, "不支持的类型");
                }
                Map<String, Object> d = new HashMap<>();
                d.put("pendingCount", pendingCount(st, call.user.uid));
                d.put("list", list);
                return d;
            }
        });
        s.route("/cms/userContacts/addContactsByMobile", call -> {
            BackendServer.User friend = s.usersByMobile.get(call.need("mobile"));
            State st = state(s);
            synchronized (st) {
                if (friend == null) {
                    throw new BackendServer.Failure(1, "该手机号还未注册");
                }
                if (friend.uid == call.user.uid) {
                    throw new BackendServer.Failure(1, "不能添加自己");
                }
                if (card(st, call.user.uid, friend.uid) != null) {
                    throw new BackendServer.Failure(1, "Ta已经是你的亲友");
                }
                for (Request request : st.requests) {
                    if (request.fromUid == call.user.uid && request.toUid == friend.uid) {
                        throw new BackendServer.Failure(1, "已发送过申请，请等待对方同意");
                    }
                }
                Request request = new Request();
                request.id = s.nextId();
                request.fromUid = call.user.uid;
                request.toUid = friend.uid;
                st.requests.add(request);
                // The asked user hears of it in the notice chat (NewFriendElem: the request's id).
                s.notice(friend.uid, 4005, Collections.singletonMap("id", request.id));
                return null;
            }
        });
        // type 1 accepts the request, 2 rejects it; only its receiver answers it.
        s.route("/cms/userContacts/approvalContacts", call -> {
            long id = call.num("id", -1);
            int type = (int) call.num("type", -1);
            State st = state(s);
            synchronized (st) {
                Request found = null;
                for (Request request : st.requests) {
                    if (request.id == id && request.toUid == call.user.uid) {
                        found = request;
                    }
                }
                if (found == null) {
                    throw new BackendServer.Failure(1, "申请不存在或已处理");
                }
                if (type != 1 && type != 2) {
                    throw new BackendServer.Failure(1, "不支持的操作");
                }
                st.requests.remove(found);
                if (type == 1) {
                    long from = found.fromUid;
                    long to = found.toUid;
                    addCard(s, st, from, to);
                    addCard(s, st, to, from);
                    // A request the other way is answered by the same approval.
                    st.requests.removeIf(r -> r.fromUid == to && r.toUid == from);
                }
                return null;
            }
        });
        s.route("/cms/userContacts/updateRemark", call -> {
            State st = state(s);
            synchronized (st) {
                Card card = friendCard(st, call.user.uid, call.num("friendId", -1));
                card.remark = call.str("remark");
                return true;
            }
        });
        // Ends the friendship for both sides.
        s.route("/cms/userContacts/deleteFriend", call -> {
            long friendId = call.num("friendId", -1);
            State st = state(s);
            synchronized (st) {
                friendCard(st, call.user.uid, friendId);
                st.cards.removeIf(c -> c.ownerUid == call.user.uid && c.friendUid == friendId
                        || c.ownerUid == friendId && c.friendUid == call.user.uid);
                return null;
            }
        });
        s.route("/cms/userContacts/getInfoCard", call -> {
            State st = state(s);
            synchronized (st) {
                return cardJson(s, friendCard(st, call.user.uid, call.num("friendId", -1)));
            }
        });
        // Body {"id": card id, "type": 1 remark | 2 role | 3 gender | 4 birthday ms | 5 blood type, "value"}.
        s.route("/cms/userContacts/editInfoCard", call -> {
            long id = call.num("id", -1);
            int type = (int) call.num("type", -1);
            String value = call.need("value");
            State st = state(s);
            synchronized (st) {
                Card card = null;
                for (Card c : st.cards) {
                    if (c.id == id && c.ownerUid == call.user.uid) {
                        card = c;
                    }
                }
                if (card == null) {
                    throw new BackendServer.Failure(1, "你还不是Ta的亲友");
                }
                switch (type) {
                    case 1:
                        card.remark = value;
                        break;
                    case 2:
                        int roleId = Integer.parseInt(value);
                        if (!ROLES.containsKey(roleId)) {
                            throw new BackendServer.Failure(1, "没有这个关系");
                        }
                        if (roleId == 3) {
                            // One spouse per owner: whoever held the tag goes back to 家人.
                            for (Card c : st.cards) {
                                if (c.ownerUid == call.user.uid && c.roleId == 3) {
                                    c.roleId = 1;
                                }
                            }
                        }
                        card.roleId = roleId;
                        break;
                    case 3:
                        int sex = Integer.parseInt(value);
                        if (sex != 0 && sex != 1) {
                            throw new BackendServer.Failure(1, "性别不正确");
                        }
                        card.sex = sex;
                        break;
                    case 4:
                        card.birthday = String.valueOf(Long.parseLong(value));
                        break;
                    case 5:
                        card.bloodType = value;
                        break;
                    default:
                        throw new BackendServer.Failure(1, "不支持的修改");
                }
                return true;
            }
        });
        // The identity check before a video consultation.
        s.route("/user/updateUserReal", call -> {
            String realName = call.need("realName");
            String idCard = call.need("idCard");
            if (idCard.length() != 18) {
                throw new BackendServer.Failure(1, "身份证号不正确");
            }
            call.user.info.put("realName", realName);
            call.user.info.put("idCard", idCard);
            return null;
        });
        // The user's own profile: each form field sent is stored as sent (EditMemorialDayActivity
        // saves the memorial days as anniversaryDay here).
        s.route("/user/update", call -> {
            for (String key : new String[]{"name", "avatar", "birthday", "bloodType", "anniversaryDay"}) {
                if (call.str(key) != null) {
                    call.user.info.put(key, call.str(key));
                }
            }
            for (String key : new String[]{"gender", "targetStep"}) {
                if (call.str(key) != null) {
                    call.user.info.put(key, call.num(key, 0));
                }
            }
            return null;
        });
        registerMeetings(s);
    }

    /** The live rooms of living-room feeds (FeedV10Data.meetingId), joined from the feed's chat. */
    private static void registerMeetings(BackendServer s) {
        s.route("/cms/meeting/getMeetingIdAndFeedState", call -> {
            long feedId = call.num("feedId", -1);
            for (FeedRoutes.Feed feed : new ArrayList<>(FeedRoutes.feedState(s).feeds)) {
                if (feed.id == feedId) {
                    Object meetingId = feed.data.get("meetingId");
                    if (!(meetingId instanceof Number)) {
                        throw new BackendServer.Failure(1, "该动态没有直播");
                    }
                    Map<String, Object> d = new HashMap<>();
                    d.put("meetingId", ((Number) meetingId).intValue());
                    d.put("behaviorState", feed.behaviorState);
                    return d;
                }
            }
            throw new BackendServer.Failure(1, "动态不存在");
        });
        s.route("/cms/meeting/joinRoom", call -> {
            long meetingId = call.num("meetingId", -1);
            boolean live = false;
            for (FeedRoutes.Feed feed : new ArrayList<>(FeedRoutes.feedState(s).feeds)) {
                Object id = feed.data.get("meetingId");
                if (id instanceof Number && ((Number) id).longValue() == meetingId && feed.behaviorState > 0) {
                    live = true;
                }
            }
            if (!live) {
                throw new BackendServer.Failure(1, "客厅直播已结束");
            }
            State st = state(s);
            synchronized (st) {
                st.rooms.computeIfAbsent(meetingId, k -> new HashSet<>()).add(call.user.uid);
                return null;
            }
        });
        s.route("/cms/meeting/leaveRoom", call -> {
            long meetingId = call.num("meetingId", -1);
            State st = state(s);
            synchronized (st) {
                Set<Long> room = st.rooms.get(meetingId);
                if (room == null || !room.remove(call.user.uid)) {
                    throw new BackendServer.Failure(1, "不在客厅中");
                }
                return null;
            }
        });
    }

    /** The users in a meeting's room (for test runs). */
    static Set<Long> roomOf(BackendServer s, long meetingId) {
        State st = state(s);
        synchronized (st) {
            return new HashSet<>(st.rooms.getOrDefault(meetingId, Collections.emptySet()));
        }
    }

    private static int pendingCount(State st, long uid) {
        int count = 0;
        for (Request request : st.requests) {
            if (request.toUid == uid) {
                count++;
            }
        }
        return count;
    }

    private static Card card(State st, long ownerUid, long friendUid) {
        for (Card card : st.cards) {
            if (card.ownerUid == ownerUid && card.friendUid == friendUid) {
                return card;
            }
        }
        return null;
    }

    private static Card friendCard(State st, long ownerUid, long friendUid) throws BackendServer.Failure {
        Card card = card(st, ownerUid, friendUid);
        if (card == null) {
            throw new BackendServer.Failure(1, "你还不是Ta的亲友");
        }
        return card;
    }

    private static void addCard(BackendServer s, State st, long ownerUid, long friendUid) {
        if (card(st, ownerUid, friendUid) == null) {
            Card card = new Card();
            card.id = s.nextId();
            card.ownerUid = ownerUid;
            card.friendUid = friendUid;
            st.cards.add(card);
        }
    }

    private static Object info(BackendServer s, long uid, String key) {
        BackendServer.User user = UserRoutes.byUid(s, uid);
        return user == null ? null : user.info.get(key);
    }

    /** A friend as ContactResult.ContactInfoBean reads it. */
    private static Map<String, Object> contactJson(BackendServer s, Card card) {
        Map<String, Object> d = new HashMap<>();
        d.put("id", card.id);
        d.put("uid", card.ownerUid);
        d.put("friendId", card.friendUid);
        d.put("friendNick", info(s, card.friendUid, "name"));
        d.put("friendAvatar", info(s, card.friendUid, "avatar"));
        d.put("mobile", info(s, card.friendUid, "mobile"));
        d.put("remark", card.remark);
        d.put("roleId", card.roleId);
        d.put("status", 1);
        Object expire = info(s, card.friendUid, "vipExpireTime");
        d.put("vipExpireTime", expire == null ? 0 : expire);
        return d;
    }

    /** A waiting request as ContactInfoBean reads it: the asking user is the "friend". */
    private static Map<String, Object> requestJson(BackendServer s, Request request) {
        Map<String, Object> d = new HashMap<>();
        d.put("id", request.id);
        d.put("uid", request.toUid);
        d.put("friendId", request.fromUid);
        d.put("friendNick", info(s, request.fromUid, "name"));
        d.put("friendAvatar", info(s, request.fromUid, "avatar"));
        d.put("mobile", info(s, request.fromUid, "mobile"));
        d.put("status", 0);
        return d;
    }

    /** The card as UserInfoCardBean reads it (no sex, birthday or blood type until set). */
    private static Map<String, Object> cardJson(BackendServer s, Card card) {
        Map<String, Object> d = contactJson(s, card);
        d.put("roleName", ROLES.get(card.roleId));
        d.put("sex", card.sex);
        d.put("birthday", card.birthday);
        d.put("bloodType", card.bloodType);
        return d;
    }
}
