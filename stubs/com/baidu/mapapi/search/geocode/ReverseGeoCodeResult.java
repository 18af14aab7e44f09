// Stand-in for the Baidu Map SDK's reverse geocoding answer (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult).
// The stand-in GeoCoder only ever gives a "not found" answer: no address and no places.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private List<PoiInfo> poiList;

    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
