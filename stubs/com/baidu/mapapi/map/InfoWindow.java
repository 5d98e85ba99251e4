/*
 * Drops the icon and yOffset the SDK uses; keeps view, position, listener.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the map SDK: a window shown over the map at a point. */
public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	public final View view;
	public final LatLng position;
	public final OnInfoWindowClickListener listener;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this(view, position, null);
	}

	public InfoWindow(BitmapDescriptor icon, LatLng position, int yOffset,
			OnInfoWindowClickListener listener) {
		this(null, position, listener);
	}

	private InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener) {
		this.view = view;
		this.position = position;
		this.listener = listener;
	}
}
