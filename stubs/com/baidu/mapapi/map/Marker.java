package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the map SDK: a marker that BaiduMap keeps. */
public class Marker {
	private LatLng position;
	private final int zIndex;

	Marker(MarkerOptions options) {
		position = options.position;
		zIndex = options.zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public int getZIndex() {
		return zIndex;
	}
}
