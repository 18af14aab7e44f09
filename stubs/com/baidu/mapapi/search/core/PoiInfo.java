// Stand-in for the Baidu Map SDK's place of interest (com.baidu.mapapi.search.core.PoiInfo).
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
}
