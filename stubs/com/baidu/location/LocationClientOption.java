// Stand-in for the Baidu Location SDK's request options (com.baidu.location.LocationClientOption).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Interval between fixes in ms; the stand-in client reports once per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
