/* Stand-in for AMap location (com.amap.api.location): a device stand-in. startLocation reports, on the
   main thread, the location a run has set with setDeviceLocation, or, when none is set, an AMapLocation
   whose error code is not 0. Written for the app's location start (QApplication.getLocationClient,
   LocationUtils.startLocation). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The error code reported when the run has set no location. */
    public static final int ERROR_CODE_NO_LOCATION = 12;

    private static volatile AMapLocation deviceLocation;

    private AMapLocationClientOption locationOption;
    private AMapLocationListener locationListener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /**
     * Sets the location this device reports from now on; null makes it report a failure.
     */
    public static void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.locationOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * One report per call whatever the option; AMap's client, unless set to locate once, keeps
     * reporting until stopLocation.
     */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            AMapLocationListener listener = locationListener;
            if (!started || listener == null) {
                return;
            }
            AMapLocation location = deviceLocation;
            if (location == null) {
                location = new AMapLocation("none");
                location.setErrorCode(ERROR_CODE_NO_LOCATION);
                location.setErrorInfo("no location available on this device");
            }
            listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        started = false;
    }
}
