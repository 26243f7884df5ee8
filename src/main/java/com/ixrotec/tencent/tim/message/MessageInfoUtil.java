package com.ixrotec.tencent.tim.message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.tencent.tim.message.elem.FeedMsgElem;
import com.ixrotec.tencent.tim.message.elem.NewFriendElem;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * Turns IM messages into MessageInfo. A custom message carries UTF-8 JSON
 * {"msgType": type, "msg": content}; the content of a friend request (4005) becomes a
 * NewFriendElem, of a feed message (4010) a FeedMsgElem, other contents stay as their JSON text.
 */
public class MessageInfoUtil {
    private static final String TAG = MessageInfoUtil.class.getSimpleName();

    /**
     * Returns null for a message that is neither text nor readable custom data.
     */
    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            // A text message keeps its text as a String.
            info.getElemInfo().setMsg(timMessage.getTextElem().getText());
            return info;
        }
        if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        try {
            // The same UTF-8 JSON that TUICallingImpl sends, so a call invite reads as type 4101.
            String data = new String(timMessage.getCustomElem().getData(), StandardCharsets.UTF_8);
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            // Data that is not a JSON object, or a missing or non-numeric msgType, throws and is
            // caught below.
            info.setMsgType(json.get("msgType").getAsInt());
            JsonElement msg = json.get("msg");
            // A missing or JSON-null msg leaves the content null, but the message is still
            // returned.
            if (msg != null && !msg.isJsonNull()) {
                if (info.getMsgType() == MessageInfo.MSG_TYPE_NEW_FRIEND) {
                    info.getElemInfo().setMsg(GsonUtils.fromJson(msg.toString(), NewFriendElem.class));
                } else if (info.getMsgType() == MessageInfo.MSG_TYPE_FEED_MSG) {
                    info.getElemInfo().setMsg(GsonUtils.fromJson(msg.toString(), FeedMsgElem.class));
                } else {
                    // The raw JSON of msg is kept, e.g. {"callType":"video",...} for a call
                    // invite.
                    info.getElemInfo().setMsg(msg.toString());
                }
            }
            return info;
        } catch (RuntimeException e) {
            QLogUtil.logD(TAG, "unreadable custom message " + timMessage.getMsgID() + ": " + e);
            return null;
        }
    }
}
