/*
 * Answers whether the device is online by reading the connectivity service's active network.
 */
package com.caldetro.hugemountain.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	/**
	 * 是否有网: true when the system reports a connected network.
	 */
	public static boolean getCurrentNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the call yields null, so that case also returns false.
		return info != null && info.isConnected();
	}
}
