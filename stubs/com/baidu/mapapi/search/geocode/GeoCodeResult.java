// Stand-in for the Baidu Map SDK's forward geocoding answer (com.baidu.mapapi.search.geocode.GeoCodeResult).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
