// Stand-in for the virtual app engine's GetLocationUtils (com.app.lib.helper.utils.GetLocationUtils):
// reads the fake location in use from LocationCache.
package com.app.lib.helper.utils;

import com.app.lib.location.cache.LocationCache;
import com.app.lib.sandxposed.core.location.LocationInfo;
import com.app.lib.sandxposed.hook.model.LocationModel;

public class GetLocationUtils {

    /** The fake location in use, switched on, or null when none is set. */
    public static LocationModel getLocationModel() {
        LocationInfo info = LocationCache.getInUse();
        if (info == null) {
            return null;
        }
        LocationModel model = new LocationModel();
        model.isOpen = true;
        model.latitude = info.latitude;
        model.longitude = info.longitude;
        return model;
    }
}
