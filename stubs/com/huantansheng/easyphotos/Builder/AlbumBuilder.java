// Stand-in for EasyPhotos' AlbumBuilder (com.huantansheng.easyphotos.Builder.AlbumBuilder). It keeps the
// request (count, type filter) and starts ui.EasyPhotosActivity, which asks Android's picker for the items
// and answers the caller's onActivityResult with EasyPhotos.RESULT_PHOTOS.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    private final boolean isShowCamera;
    private final boolean useWidth;
    private final ImageEngine imageEngine;
    private int count = 1;
    private String[] filterTypes = new String[0];

    public AlbumBuilder(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        this.activity = activity;
        this.isShowCamera = isShowCamera;
        this.useWidth = useWidth;
        this.imageEngine = imageEngine;
    }

    /** Most items the user may pick; 1 by default. */
    public AlbumBuilder setCount(int selectorMaxCount) {
        this.count = selectorMaxCount;
        return this;
    }

    /** Shows only the given types; "video" asks for videos, anything else for pictures. */
    public AlbumBuilder filter(String... types) {
        this.filterTypes = types;
        return this;
    }

    /** Opens the picker; the caller's onActivityResult gets requestCode back. */
    public void start(int requestCode) {
        boolean video = false;
        for (String type : filterTypes) {
            if ("video".equals(type)) {
                video = true;
            }
        }
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, count);
        intent.putExtra(EasyPhotosActivity.EXTRA_VIDEO, video);
        activity.startActivityForResult(intent, requestCode);
    }
}
