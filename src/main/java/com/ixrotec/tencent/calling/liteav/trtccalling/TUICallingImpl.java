/*
 * Holds a lazily created single instance that keeps the avatar set by setUserAvatar and puts it
 * into every invitation. call builds the JSON once and sends one custom message to each user id.
 * It logs the outcome of each send, and nothing is reported back to the caller. If setUserAvatar
 * has not run yet, the avatar value is null.
 */
package com.ixrotec.tencent.calling.liteav.trtccalling;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.ixrotec.common.logger.QLogUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Rings the callees through IM: each gets a custom message {"msgType": 4101, "msg": {"callType",
 * "inviter", "avatar"}} from the logged-in user. The media of the call are not part of the app.
 */
public class TUICallingImpl implements TUICalling {
    private static final String TAG = "TUICalling";
    /**
     * The custom message type of a call invitation.
     */
    public static final int MSG_TYPE_CALL_INVITE = 4101;

    private static TUICallingImpl instance;
    private String avatar;

    private TUICallingImpl() {
    }

    /**
     * The context is not used. The first call creates the instance, and every later call returns
     * the same one.
     */
    public static TUICalling sharedInstance(Context context) {
        if (instance == null) {
            instance = new TUICallingImpl();
        }
        return instance;
    }

    @Override
    public void call(String[] userIDs, Type type) {
        Map<String, Object> msg = new HashMap<>();
        // For example, Type.VIDEO becomes "video".
        msg.put("callType", type.name().toLowerCase());
        msg.put("inviter", V2TIMManager.getInstance().getLoginUser());
        msg.put("avatar", avatar);
        Map<String, Object> data = new HashMap<>();
        data.put("msgType", MSG_TYPE_CALL_INVITE);
        data.put("msg", msg);
        // Serialised once; each recipient gets its own message built from the same bytes.
        byte[] bytes = GsonUtils.toJson(data).getBytes(StandardCharsets.UTF_8);
        for (String userID : userIDs) {
            V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(bytes);
            // Sent one-to-one to userID with no group id, priority 0, not limited to online users
            // and with no offline push info. The callback captures userID for its log lines.
            V2TIMManager.getMessageManager().sendMessage(message, userID, null, 0, false, null,
                    new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            QLogUtil.logD(TAG, "ringing " + userID);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            QLogUtil.logD(TAG, "call " + userID + " failed " + code + " " + desc);
                        }
                    });
        }
    }

    @Override
    public void setUserAvatar(String avatar, TUICallingCallback callback) {
        this.avatar = avatar;
        if (callback != null) {
            // Always reports code 0, because the avatar is only stored in this instance.
            callback.onCallback(0, "");
        }
    }
}
