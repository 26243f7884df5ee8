/*
 * Keeps a cache of news audio entries (display type 3 only) for each user and album, stored on
 * disk as one JSON map keyed by play id. It also holds an in-memory copy of the map for whichever
 * disk store was last loaded or written. addNewCache inserts an entry and wipes the whole map when
 * the stored day marker has gone stale. getCacheNewsByAudioEntity reads from the memory copy and
 * falls back to disk, and cleanCheckNewCacheData prunes entries older than a given one. All three
 * build the same store name from user id and album id.
 */
package com.sylera.her.audio.manager;

import com.sylera.her.audio.player.data.model.AudioEntity;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.ixrotec.common.manager.UserManager;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewsCacheDataManager {

    public static final String TAG = NewsCacheDataManager.class.getSimpleName();


    /**
     * In-memory copy of the JSON map last loaded or written; it mirrors only the disk store named
     * by cOnecacheDiskKey.
     */
    ConcurrentHashMap<String, AudioEntity> cOnedataMap = null;
    /**
     * Name of the disk store the memory copy belongs to; empty until the first add or successful
     * disk load.
     */
    public String cOnecacheDiskKey="";


    private NewsCacheDataManager() {

    }

    public static NewsCacheDataManager getInstance() {

        return NewsCacheDataManager.SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and only once by JVM class initialisation.
     */
    private static class SingletonHolder {
        private static final NewsCacheDataManager instance = new NewsCacheDataManager();
    }


    public void addNewCache(AudioEntity audioEntity) {


        if (audioEntity == null) {
            return;
        }
        // The other two methods apply the same filter, so entries of other display types are never
        // stored, read or pruned.
        if (audioEntity.getDisplayType() != 3) {
            return;
        }

        // Store name is "newsCache", then uid, then albumId, with no separator; each combination
        // gets its own CacheDiskUtils store.
        String cacheDiskKey = String.format("%s%s%s", "newsCache", String.valueOf(UserManager.getInstance().getUserInfo().uid), audioEntity.getAlbumId());
        CacheDiskUtils cacheDiskUtils = CacheDiskUtils.getInstance(cacheDiskKey);

        String dayMaxKey = "newsDayKey";

        // The default date makes the first call on a new store look stale, so the reset below runs
        // and writes today's date.
        String dayKey = CacheDiskStaticUtils.getString(dayMaxKey, "1991-01-01", cacheDiskUtils);
        SimpleDateFormat sdfBCDate = TimeUtils.getSafeDateFormat("yyyy-MM-dd");

        String currentTime = TimeUtils.getNowString(sdfBCDate);

        // Stored day minus now in whole days, truncated toward zero: a marker five days old gives
        // -5 and resets, one two and a half days old gives -2 and does not.
        long differenceDay = TimeUtils.getTimeSpanByNow(TimeUtils.string2Millis(dayKey, "yyyy-MM-dd"), TimeConstants.DAY);

        // Stale cache: reset the stored day and drop the cached news
        if (differenceDay < -2) {
            // The marker moves only here, so the map is wiped about every three days from the last
            // reset, whatever the age of individual entries.
            CacheDiskStaticUtils.put(dayMaxKey, currentTime, cacheDiskUtils);

            String fmdataKeyTemp = "alNewsData";
            CacheDiskStaticUtils.put(fmdataKeyTemp, "", cacheDiskUtils);
        }

        String fmdataKey = "alNewsData";
        String al_fmdataMap = CacheDiskStaticUtils.getString(fmdataKey, "", cacheDiskUtils);

        ConcurrentHashMap<String, AudioEntity> fmdataMap = null;
        // No try block surrounds this parse, so malformed JSON propagates to the caller, unlike in
        // the two methods below.
        if (!StringUtils.isEmpty(al_fmdataMap)) {
            fmdataMap = GsonUtils.fromJson(al_fmdataMap,
                    new TypeToken<ConcurrentHashMap<String, AudioEntity>>() {
                    }.getType());
        } else {
            fmdataMap = new ConcurrentHashMap();
        }

        // The memory copy is rebuilt from the updated disk map, so it matches what is written back
        // for this store.
        cOnecacheDiskKey=cacheDiskKey;
        if (cOnedataMap == null) {
            cOnedataMap = new ConcurrentHashMap();
        } else {
            cOnedataMap.clear();
        }

        // Keyed by play id, so adding the same play id again replaces the earlier entry.
        fmdataMap.put(audioEntity.getPlayId(), audioEntity);
        cOnedataMap.putAll(fmdataMap);


        CacheDiskStaticUtils.put(fmdataKey, GsonUtils.toJson(fmdataMap), cacheDiskUtils);

    }

    public AudioEntity getCacheNewsByAudioEntity(AudioEntity audioEntity) {
        if (audioEntity == null) {
            return null;
        }
        if (audioEntity.getDisplayType() != 3) {
            return null;
        }

        String cacheDiskKey = String.format("%s%s%s", "newsCache", String.valueOf(UserManager.getInstance().getUserInfo().uid), audioEntity.getAlbumId());
        // Memory copy is used only when non-empty and built for the same store name (ignoring
        // case); a miss here returns null without checking disk.
        if (cOnedataMap != null && !cOnedataMap.isEmpty() && StringUtils.equalsIgnoreCase(cOnecacheDiskKey, cacheDiskKey)) {
            AudioEntity bbean = cOnedataMap.get(audioEntity.getPlayId());
            if (bbean != null) {
                return bbean;
            }
        } else {
            // The memory copy and its key are replaced only when the disk map is non-empty, so an
            // empty store leaves the previous copy in place.
            CacheDiskUtils cacheDiskUtils = CacheDiskUtils.getInstance(cacheDiskKey);
            String fmdataKey = "alNewsData";
            String al_fmdataMap = CacheDiskStaticUtils.getString(fmdataKey, "", cacheDiskUtils);


            ConcurrentHashMap<String, AudioEntity> fmdataMap = null;
            try {
                if (!StringUtils.isEmpty(al_fmdataMap)) {
                    fmdataMap = GsonUtils.fromJson(al_fmdataMap,
                            new TypeToken<ConcurrentHashMap<String, AudioEntity>>() {
                            }.getType());

                    if (fmdataMap != null && !fmdataMap.isEmpty()) {
                        if (cOnedataMap == null) {
                            cOnedataMap = new ConcurrentHashMap();
                        } else {
                            cOnedataMap.clear();
                        }


                        cOnedataMap.putAll(fmdataMap);
                        cOnecacheDiskKey = cacheDiskKey;


                        AudioEntity bbean = fmdataMap.get(audioEntity.getPlayId());
                        if (bbean != null) {
                            return bbean;
                        }
                    }
                }

            } catch (Exception ex) {
                // Malformed JSON ends here and the method returns null.
                ex.printStackTrace();
            }

        }

        return null;
    }


    public void cleanCheckNewCacheData(AudioEntity audioEntity) {

        if (audioEntity == null) {
            return;
        }
        if (audioEntity.getDisplayType() != 3) {
            return;
        }

        String cacheDiskKey = String.format("%s%s%s", "newsCache", String.valueOf(UserManager.getInstance().getUserInfo().uid), audioEntity.getAlbumId());
        CacheDiskUtils cacheDiskUtils = CacheDiskUtils.getInstance(cacheDiskKey);
        String fmdataKey = "alNewsData";
        String al_fmdataMap = CacheDiskStaticUtils.getString(fmdataKey, "", cacheDiskUtils);


        ConcurrentHashMap<String, AudioEntity> fmdataMap = null;
        try {
            if (!StringUtils.isEmpty(al_fmdataMap)) {
                fmdataMap = GsonUtils.fromJson(al_fmdataMap,
                        new TypeToken<ConcurrentHashMap<String, AudioEntity>>() {
                        }.getType());

                if (fmdataMap != null && !fmdataMap.isEmpty()) {
                    // Only the memory map is emptied; cOnecacheDiskKey is kept, so the next lookup
                    // for this store finds the copy empty and reloads from disk.
                    if (cOnedataMap != null) {
                        cOnedataMap.clear();
                    }


                    // Drop entries published before the given entity
                    for (Map.Entry<String, AudioEntity> entry : fmdataMap.entrySet()) {
                        AudioEntity bbtemp = entry.getValue();
                        // With publish times 100, 200, 300 and a given time of 200, only the 100
                        // entry goes; equal times and null values stay. Removing during iteration
                        // is allowed on ConcurrentHashMap, whose iterators are weakly consistent.
                        if (bbtemp != null && bbtemp.getPublishTime() < audioEntity.getPublishTime()) {
                            fmdataMap.remove(String.valueOf(entry.getKey()));
                        }
                    }


                    // Written back even when nothing was removed.
                    CacheDiskStaticUtils.put(fmdataKey, GsonUtils.toJson(fmdataMap), cacheDiskUtils);

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


}
