// Stand-in for the Baidu Map SDK's overlay description base (com.baidu.mapapi.map.OverlayOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** The overlay BaiduMap.addOverlay adds for these options. */
    abstract Overlay createOverlay();
}
