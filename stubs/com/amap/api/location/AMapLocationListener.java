/* Stand-in for AMap location (com.amap.api.location): receives each location the client reports.
   Written for the app's location start (LocationUtils / QApplication). */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
