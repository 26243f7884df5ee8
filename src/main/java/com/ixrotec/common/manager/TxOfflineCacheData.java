/*
 * Process-wide set of message room ids, stored as a map from each id to itself. The holder-class
 * idiom creates the singleton lazily. putRoomId records a non-empty id, and getIsExitByMsgRoomId
 * later looks it up.
 */
package com.ixrotec.common.manager;

import com.blankj.utilcode.util.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TxOfflineCacheData {
    private TxOfflineCacheData() {
        offlineMsgIdMap = new ConcurrentHashMap<>();
        if (offlineMsgIdMap == null){
            offlineMsgIdMap = new ConcurrentHashMap<>();
        }
    }

    private static final String TAG = TxOfflineCacheData.class.getSimpleName();

    public static TxOfflineCacheData getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final TxOfflineCacheData instance = new TxOfflineCacheData();
    }

    public Map<String, String> offlineMsgIdMap;



    /**
     * Returns the id itself if it was recorded and null otherwise, so callers test the result for
     * null.
     */
    public String getIsExitByMsgRoomId(String msgRoomId){
        String msgRoom = offlineMsgIdMap.get(msgRoomId);
        return msgRoom;
    }


    public void putRoomId(String msgRoomId){
        if (StringUtils.isEmpty(msgRoomId)){
            return;
        }
        if (offlineMsgIdMap == null){
            offlineMsgIdMap = new ConcurrentHashMap<>();
        }
        offlineMsgIdMap.put(msgRoomId,msgRoomId);
    }




}
