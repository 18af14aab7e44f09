// Stand-in for the virtual app engine's LocationInfo (com.app.lib.sandxposed.core.location.
// LocationInfo): a picked point with its address parts. Text fields start empty, never null.
package com.app.lib.sandxposed.core.location;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class LocationInfo {
    public double latitude;
    public double longitude;
    public String address = "";
    public String province = "";
    public String city = "";
    public String area = "";
    public String district = "";
    public String street = "";
    public String streetNumber = "";

    public LocationInfo() {
    }

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Point and address parts of a Baidu reverse-geocode answer. An answer without a point (not
     * found) throws NullPointerException, so no point (0, 0) is ever made from it.
     */
    public LocationInfo(ReverseGeoCodeResult result) {
        this.latitude = result.getLocation().latitude;
        this.longitude = result.getLocation().longitude;
        this.address = text(result.getAddress());
        ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
        if (detail != null) {
            this.province = text(detail.province);
            this.city = text(detail.city);
            this.district = text(detail.district);
            this.street = text(detail.street);
            this.streetNumber = text(detail.streetNumber);
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
