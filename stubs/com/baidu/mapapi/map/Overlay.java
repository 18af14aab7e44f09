// Stand-in for the Baidu Map SDK's overlay base (com.baidu.mapapi.map.Overlay): something added on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
