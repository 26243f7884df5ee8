/*
 * Checks whether each of three map apps is installed by looking its package up in the
 * PackageManager. For each app it builds that app's route-planning URI from a start point and a
 * destination, then opens it with a view intent aimed at that package alone. The three open
 * methods share one rule: a null start name drops the start coordinates too. The destination and
 * the driving mode are always sent.
 */
package com.sylera.pension.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixrotec.common.ApplicationUtils;

/**
 * Navigation through the map apps installed on the device (Gaode, Baidu, Tencent), each opened
 * with its own route URI. A start point with no name is left out, so the app routes from where
 * the phone is.
 */
public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception is the
     * "not installed" answer.
     */
    private static boolean isInstalled(String packageName) {
        try {
            ApplicationUtils.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Uri.Builder percent-encodes each query value, so names with spaces or Chinese text pass
        // through intact.
        Uri.Builder uri = Uri.parse("amapuri://route/plan/").buildUpon()
                .appendQueryParameter("sourceApplication", context.getPackageName());
        // Only sname is tested, so slat and slon are ignored when sname is null even if they hold
        // real values.
        if (sname != null) {
            uri.appendQueryParameter("slat", String.valueOf(slat))
                    .appendQueryParameter("slon", String.valueOf(slon))
                    .appendQueryParameter("sname", sname);
        }
        uri.appendQueryParameter("dlat", String.valueOf(dlat))
                .appendQueryParameter("dlon", String.valueOf(dlon))
                .appendQueryParameter("dname", dname)
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0");
        open(context, PN_GAODE_MAP, uri.build());
    }

    /**
     * The coordinates are the Gaode (gcj02) ones, so Baidu is told their type.
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        Uri.Builder uri = Uri.parse("baidumap://map/direction").buildUpon();
        if (sname != null) {
            // Baidu takes the point and its name in one value. For instance 39.9, 116.4 and name A
            // give "latlng:39.9,116.4|name:A".
            uri.appendQueryParameter("origin", "latlng:" + slat + "," + slon + "|name:" + sname);
        }
        uri.appendQueryParameter("destination", "latlng:" + dlat + "," + dlon + "|name:" + dname)
                .appendQueryParameter("coord_type", "gcj02")
                .appendQueryParameter("mode", "driving");
        open(context, PN_BAIDU_MAP, uri.build());
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        Uri.Builder uri = Uri.parse("qqmap://map/routeplan").buildUpon()
                .appendQueryParameter("type", "drive");
        if (sname != null) {
            // Tencent takes the name and the coordinates separately, with the coordinates written
            // as "lat,lon".
            uri.appendQueryParameter("from", sname)
                    .appendQueryParameter("fromcoord", slat + "," + slon);
        }
        uri.appendQueryParameter("to", dname)
                .appendQueryParameter("tocoord", dlat + "," + dlon)
                .appendQueryParameter("referer", context.getPackageName());
        open(context, PN_TENCENT_MAP, uri.build());
    }

    /**
     * Callers should check the matching is*Installed method first. The intent is limited to one
     * package, so startActivity throws ActivityNotFoundException when that app is missing.
     */
    private static void open(Context context, String packageName, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
