package com.baidu.mapapi.map;

import android.view.View;

/** Stand-in for the map SDK: makes the icons the app asks for. */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
