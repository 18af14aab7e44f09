// Stand-in for the Baidu Map SDK's map view (com.baidu.mapapi.map.MapView), whose tiles come from a native
// engine and Baidu's servers that cannot be used here. It is a plain FrameLayout holding no map: it keeps
// the BaiduMap state and shows the info window's image in its centre (the map's centre is the point the
// window belongs to), where a tap goes to the window's listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private ImageView infoWindowView;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        infoWindowView = new ImageView(getContext());
        if (infoWindow.bitmapDescriptor != null && infoWindow.bitmapDescriptor.bitmap != null) {
            infoWindowView.setImageBitmap(infoWindow.bitmapDescriptor.bitmap);
        } else if (infoWindow.bitmapDescriptor != null && infoWindow.bitmapDescriptor.resourceId != 0) {
            infoWindowView.setImageResource(infoWindow.bitmapDescriptor.resourceId);
        }
        infoWindowView.setTranslationY(infoWindow.yOffset);
        if (infoWindow.listener != null) {
            infoWindowView.setOnClickListener(v -> infoWindow.listener.onInfoWindowClick());
        }
        addView(infoWindowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void hideInfoWindow() {
        if (infoWindowView != null) {
            removeView(infoWindowView);
            infoWindowView = null;
        }
    }
}
