// Stand-in for the Baidu map SDK's Overlay: the base of what a MapView shows over its map (see ItemizedOverlay).
package com.baidu.mapapi.map;

public class Overlay {
}
