/* Stand-in for AMap location (com.amap.api.location): the options of a location request; they are kept
   but change nothing, since the stand-in device reports one set location. Written for the app's
   location start (LocationUtils.getDefaultOption). */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;
    private boolean needAddress;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
