/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, in one process; written from the app's calls. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the IM server would hold, kept in static memory for the whole process: every user's C2C
 * conversations keyed by user id, and the listeners each user has registered. A listener added
 * while a user is logged in belongs to that user; one added before any login follows whoever is
 * logged in when an event comes. So two users of one process can message each other.
 * All state is guarded by LOCK; callbacks run later on the main thread, as the SDK calls them.
 */
final class V2TIMLocalServer {
    static final String C2C_PREFIX = "c2c_";

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    static final Object LOCK = new Object();

    /** owner user id -> peer user id -> the owner's copies of their messages. */
    private static final Map<String, Map<String, Box>> BOXES = new HashMap<>();
    private static long lastSeq;

    /** One conversation as its owner holds it. */
    static final class Box {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        /** Seq of the last message added, for ordering the conversation list. */
        long orderSeq;

        Box(String peer) {
            this.peer = peer;
        }

        V2TIMConversation snapshot() {
            int unread = 0;
            for (V2TIMMessage m : messages) {
                if (!m.self && !m.read) {
                    unread++;
                }
            }
            V2TIMMessage last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            return new V2TIMConversation(peer, unread, last);
        }
    }

    /** A listener with the user it belongs to (null: whoever is logged in). */
    static final class Reg<L> {
        final L listener;
        final String owner;

        Reg(L listener, String owner) {
            this.listener = listener;
            this.owner = owner;
        }

        boolean reaches(String userID, String loginUser) {
            return owner == null ? userID.equals(loginUser) : owner.equals(userID);
        }
    }

    private V2TIMLocalServer() {
    }

    static long nextSeq() {
        return ++lastSeq;
    }

    static Box box(String owner, String peer) {
        Map<String, Box> boxes = BOXES.get(owner);
        return boxes == null ? null : boxes.get(peer);
    }

    static Box boxOrCreate(String owner, String peer) {
        Map<String, Box> boxes = BOXES.get(owner);
        if (boxes == null) {
            boxes = new LinkedHashMap<>();
            BOXES.put(owner, boxes);
        }
        Box box = boxes.get(peer);
        if (box == null) {
            box = new Box(peer);
            boxes.put(peer, box);
        }
        return box;
    }

    static List<Box> boxes(String owner) {
        Map<String, Box> boxes = BOXES.get(owner);
        return boxes == null ? new ArrayList<Box>() : new ArrayList<>(boxes.values());
    }

    static boolean removeBox(String owner, String peer) {
        Map<String, Box> boxes = BOXES.get(owner);
        return boxes != null && boxes.remove(peer) != null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void success(final V2TIMCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    static void error(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }

    static <T> void success(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    static void error(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }
}
