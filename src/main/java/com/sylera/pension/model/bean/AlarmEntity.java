/*
 * Holds one weather alarm read from a JSON object and maps its level string to display data. The
 * constructor fills type, level and name, and pub_time is set only through its setter.
 * getTypeDetail and getDetail build text from the fields plus the alarm_type string resource of
 * the given Context. Three static tables are filled once at class load and keyed on the level
 * strings 蓝色, 黄色, 橙色 and 红色. Two of them give drawable ids and the third gives a rank from 1 to 4.
 * A level outside the four keys yields 0 from every lookup.
 */
package com.sylera.pension.model.bean;

import android.content.Context;

import com.sylera.pension.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmEntity {

    private String type;
    private String level;
    private String name;
    private String pub_time;

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public AlarmEntity(JSONObject jsonObject) {
        // getString throws on a missing key, so the reads stop at the first absent one. With no
        // "level" key, type is set while level and name stay null. The exception is caught, so the
        // object is still built.
        try {
            this.type = jsonObject.getString("type");
            this.level = jsonObject.getString("level");
            this.name = jsonObject.getString("name");
        } catch (JSONException e) {

        }
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getTypeDetail(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // The result is type followed directly by the resource text, with no separator; a null
        // type appends the text "null".
        stringBuilder.append(type);
        stringBuilder.append(context.getString(R.string.alarm_type));
        return stringBuilder.toString();
    }

    public String getDetail(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type);
        // type, level and the resource text are joined with no separator, so type "T" and level
        // "红色" give "T红色" followed by the alarm_type text.
        stringBuilder.append(level).append(context.getString(R.string.alarm_type));
        return stringBuilder.toString();
    }

    /**
     * 获取背景色资源
     */
    private static final Map<String, Integer> weatherAlarmBgSourceIdMap = new HashMap<>();//存放<等级,资源id>

    private static final Map<String, Integer> weatherAlarmBg1SourceIdMap = new HashMap<>();//存放<等级,资源id>

    static {  
        // Keys must match the level text from the JSON exactly. The conner30 drawables serve
        // getAlarmBgSourceId and the conner20 drawables serve getAlarmBg1SourceId.
        weatherAlarmBgSourceIdMap.put("蓝色", R.drawable.alarm_blue_conner30);
        weatherAlarmBgSourceIdMap.put("黄色", R.drawable.alarm_yellow_conner30);
        weatherAlarmBgSourceIdMap.put("橙色", R.drawable.alarm_ori_conner30);
        weatherAlarmBgSourceIdMap.put("红色", R.drawable.alarm_red_conner30);

        weatherAlarmBg1SourceIdMap.put("蓝色", R.drawable.alarm_blue_conner20);
        weatherAlarmBg1SourceIdMap.put("黄色", R.drawable.alarm_yellow_conner20);
        weatherAlarmBg1SourceIdMap.put("橙色", R.drawable.alarm_ori_conner20);
        weatherAlarmBg1SourceIdMap.put("红色", R.drawable.alarm_red_conner20);
    }

    /**
     * Returns the drawable id from the first table for the current level. It returns 0 when level
     * is null or is not one of the four keys, so callers must treat 0 as "no background".
     */
    public int getAlarmBgSourceId() {
        if (level == null)
            return 0;
        
        if (weatherAlarmBgSourceIdMap.containsKey(level)) {
            return weatherAlarmBgSourceIdMap.get(level);
        }

        return 0;
    }

    /**
     * Does the same lookup as getAlarmBgSourceId but against the second drawable table, and also
     * returns 0 for a null or unknown level.
     */
    public int getAlarmBg1SourceId() {
        if (level == null)
            return 0;

        if (weatherAlarmBg1SourceIdMap.containsKey(level)) {
            return weatherAlarmBg1SourceIdMap.get(level);
        }

        return 0;
    }

    /**
     * 获取气象灾害等级
     */
    public static final Map<String, Integer> weatherAlarmLevelMap = new HashMap<>();//存放<等级,等级值>
    static {
        weatherAlarmLevelMap.put("蓝色", 1);
        weatherAlarmLevelMap.put("黄色", 2);
        weatherAlarmLevelMap.put("橙色", 3);
        weatherAlarmLevelMap.put("红色", 4);
    }
    /**
     * The map returns null for a null or unknown level, which becomes 0, while "橙色" gives 3. Every
     * value stored in the table is 4 or less, so each one passes the later check unchanged.
     */
    public Integer getAlarmLevelType() {
        Integer levelType = weatherAlarmLevelMap.get(level);
        if (levelType == null)
            return 0;
        levelType = levelType > 4 ? 0 : levelType;
        return levelType;
    }
}
