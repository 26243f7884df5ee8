/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, in one process; written from the app's calls. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The logged-in user's C2C conversations, newest first, with unread counts. */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    /** One listener per user (key null: whoever is logged in). */
    private final Map<String, V2TIMConversationListener> listeners = new HashMap<>();

    private V2TIMConversationManager() {
    }

    /**
     * The listener is filed under the user logged in at the time of this call (null if none),
     * while the IM SDK keeps one conversation listener for the whole process.
     */
    public void setConversationListener(V2TIMConversationListener listener) {
        synchronized (V2TIMLocalServer.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (listener == null) {
                listeners.remove(owner);
            } else {
                listeners.put(owner, listener);
            }
        }
    }

    /** nextSeq is the position to start at (0 for the first page). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMConversationResult result;
        synchronized (V2TIMLocalServer.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMLocalServer.Box> boxes = V2TIMLocalServer.boxes(owner);
            Collections.sort(boxes, new Comparator<V2TIMLocalServer.Box>() {
                @Override
                public int compare(V2TIMLocalServer.Box a, V2TIMLocalServer.Box b) {
                    return Long.compare(b.orderSeq, a.orderSeq);
                }
            });
            List<V2TIMConversation> page = new ArrayList<>();
            int from = (int) Math.max(0, Math.min(nextSeq, boxes.size()));
            int to = (int) Math.min(boxes.size(), (long) from + Math.max(0, count));
            for (int i = from; i < to; i++) {
                page.add(boxes.get(i).snapshot());
            }
            result = new V2TIMConversationResult(page, to, to >= boxes.size());
        }
        V2TIMLocalServer.success(callback, result);
    }

    /** conversationID is "c2c_" + the peer's user id. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (V2TIMLocalServer.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // Only C2C ids are accepted because this stub keeps only C2C conversations; an IM SDK
            // group id, which starts with "group_", is refused here with ERR_INVALID_PARAMETERS.
            if (conversationID == null || !conversationID.startsWith(V2TIMLocalServer.C2C_PREFIX)) {
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "not a C2C conversation id");
                return;
            }
            V2TIMLocalServer.removeBox(owner, conversationID.substring(V2TIMLocalServer.C2C_PREFIX.length()));
        }
        V2TIMLocalServer.success(callback);
    }

    /** Stores a message in owner's conversation with peer; call with LOCK held. */
    void add(String owner, String peer, V2TIMMessage message) {
        boolean isNew = V2TIMLocalServer.box(owner, peer) == null;
        V2TIMLocalServer.Box box = V2TIMLocalServer.boxOrCreate(owner, peer);
        box.messages.add(message);
        box.orderSeq = message.seq;
        changed(owner, peer, isNew);
    }

    /** Tells owner's listener that its conversation with peer changed; call with LOCK held. */
    void changed(String owner, String peer, final boolean isNew) {
        V2TIMLocalServer.Box box = V2TIMLocalServer.box(owner, peer);
        if (box == null) {
            return;
        }
        final V2TIMConversationListener listener = listenerOf(owner);
        if (listener == null) {
            return;
        }
        final List<V2TIMConversation> list = Collections.singletonList(box.snapshot());
        V2TIMLocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (isNew) {
                    listener.onNewConversation(list);
                } else {
                    listener.onConversationChanged(list);
                }
            }
        });
    }

    private V2TIMConversationListener listenerOf(String owner) {
        V2TIMConversationListener listener = listeners.get(owner);
        if (listener == null && owner.equals(V2TIMManager.getInstance().getLoginUser())) {
            listener = listeners.get(null);
        }
        return listener;
    }

    void clearListeners() {
        listeners.clear();
    }
}
