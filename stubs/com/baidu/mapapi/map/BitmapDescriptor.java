package com.baidu.mapapi.map;

/** Stand-in for the map SDK: an icon for the map, which the stand-in does not draw. */
public class BitmapDescriptor {
}
