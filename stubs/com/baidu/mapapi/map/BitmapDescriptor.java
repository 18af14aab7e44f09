// Stand-in for the Baidu Map SDK's marker/info-window image (com.baidu.mapapi.map.BitmapDescriptor): a
// bitmap, or the drawable resource it is to be made from.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image; null for one made from a resource, which the plain map never draws. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
