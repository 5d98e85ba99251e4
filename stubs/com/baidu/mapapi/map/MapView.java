package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the map SDK, which is not served (a renderer with native libraries): a plain view
 * that draws no map and holds the BaiduMap that keeps what the app gives it.
 */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in holds no renderer or surface, so there is nothing to resume, pause or release. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
