package com.ixrotec.common.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.event.WeatherEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts device location and keeps the last fix, for the weather, the step report and the
 * emergency help. The city of the last fix is also saved, so the weather has a city after a
 * restart.
 */
public class LocationUtils {
    private static final String SP_NAME = "location";
    private static final String KEY_CITY = "lastCity";

    private static AMapLocation lastKnownLocation;
    /**
     * Static and shared: the last startLocation call decides for every client that uses LISTENER.
     */
    private static boolean notifyWeather;

    private static final AMapLocationListener LISTENER = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A non-zero error code means no fix; the last one is kept.
            if (location == null || location.getErrorCode() != 0) {
                return;
            }
            lastKnownLocation = location;
            // An empty city is not saved, so the earlier saved city stays.
            if (!StringUtils.isEmpty(location.getCity())) {
                SPUtils.getInstance(SP_NAME).put(KEY_CITY, location.getCity());
            }
            if (notifyWeather) {
                // Posted only after a good fix; a failed fix posts no event.
                EventBus.getDefault().post(WeatherEvent.WEATHER_REQUST);
            }
        }
    };

    /**
     * A single fix with its address (city and place names).
     */
    public static AMapLocationClientOption getDefaultOption() {
        // One fix, after which the client stops on its own; call startLocation again for a newer
        // one.
        return new AMapLocationClientOption()
                .setOnceLocation(true)
                .setNeedAddress(true);
    }

    /**
     * Asks the client for a fix. With notifyWeather, WeatherEvent.WEATHER_REQUST is posted when it
     * arrives, so the weather views take the new place.
     */
    public static void startLocation(AMapLocationClient client, AMapLocationClientOption option, boolean notifyWeather) {
        if (client == null) {
            return;
        }
        LocationUtils.notifyWeather = notifyWeather;
        client.setLocationOption(option);
        // Every client shares one static listener, so all fixes land in lastKnownLocation.
        client.setLocationListener(LISTENER);
        client.startLocation();
    }

    /**
     * The last fix of this run, or null.
     */
    public static AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    /**
     * City of the last fix, or the last saved one; "" when the app has never had a fix.
     */
    public static String getLastOrDefaultCity() {
        // The live fix comes first; the saved city is used after a restart or when the fix has no
        // city.
        if (lastKnownLocation != null && !StringUtils.isEmpty(lastKnownLocation.getCity())) {
            return lastKnownLocation.getCity();
        }
        return SPUtils.getInstance(SP_NAME).getString(KEY_CITY, "");
    }
}
