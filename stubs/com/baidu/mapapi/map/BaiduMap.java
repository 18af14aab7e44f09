// Stand-in for the Baidu Map SDK's map controller (com.baidu.mapapi.map.BaiduMap). It keeps the overlays
// and the camera state without drawing a map; moving the camera reports start, change and finish to the
// status listener on the main thread, as the SDK does after an animation; the info window is shown by the
// plain MapView.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    /** Reason given to onMapStatusChangeStart for a camera move made by code. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null || update.status == null) {
            return;
        }
        final MapStatus status = update.status;
        handler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
                statusListener.onMapStatusChange(status);
                statusListener.onMapStatusChangeFinish(status);
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Removes all overlays and the info window. */
    public void clear() {
        overlays.clear();
        mapView.hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mapView.showInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        mapView.hideInfoWindow();
    }

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
