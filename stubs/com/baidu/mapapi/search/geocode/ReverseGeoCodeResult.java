// Stand-in for the Baidu Map SDK's reverse geocoding answer (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult).
// The stand-in GeoCoder only ever gives a "not found" answer: no address and no places.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private List<PoiInfo> poiList;
    private LatLng location;
    private AddressComponent addressDetail;

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
