// Stand-in for EasyPhotos (com.huantansheng.easyphotos.EasyPhotos), the photo/video picker library that
// no registry serves. It offers only what the app calls; the picking itself is handed on to Android's
// own ACTION_GET_CONTENT picker through ui.EasyPhotosActivity.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    /** Extra of the result Intent that holds the picked items as an ArrayList of Photo. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /**
     * Starts building an album request. The camera button and width reading are not offered by the
     * system picker, so those two flags are kept only on the builder.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera, useWidth, imageEngine);
    }
}
