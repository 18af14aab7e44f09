// Stand-in for the Baidu Map SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder). Baidu's geocoding
// service cannot be reached here, so every reverse geocoding request is answered, on the main thread, with
// an empty "not found" result, as the SDK answers a point it knows nothing about.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
            }
        });
        return true;
    }
}
