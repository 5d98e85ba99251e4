/*
 * get runs request on its own thread and posts the result through a main-looper Handler; readAll
 * drains and closes a stream, here for reply bodies and in DownloadImage for images.
 */
package com.caldetro.hugemountain.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends GET url?key=value&... off the main thread and hands the reply's body to the listener on
 * the main thread, or "fail" on any error or a reply other than 200.
 */
public class HttpConnection {

	public interface CallbackListener {
		void callBack(String result);
	}

	/**
	 * Starts one thread per call, so replies to separate calls can reach their listeners in any
	 * order.
	 */
	public void get(final String url, final ArrayList<String[]> params,
			final CallbackListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final String result = request(url, params);
				handler.post(new Runnable() {
					public void run() {
						listener.callBack(result);
					}
				});
			}
		}.start();
	}

	/**
	 * Every failure, including a null params list or a null value, is caught and returned as
	 * "fail".
	 */
	private static String request(String url, ArrayList<String[]> params) {
		try {
			StringBuilder query = new StringBuilder();
			// Keys go in raw and values URL-encoded: [["a","1"],["b","x y"]] gives ?a=1&b=x+y, and
			// an empty list adds nothing.
			for (String[] param : params) {
				query.append(query.length() == 0 ? "?" : "&").append(param[0]).append("=")
						.append(URLEncoder.encode(param[1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url + query)
					.openConnection();
			conn.setConnectTimeout(Constant.REQUEST_TIMEOUT);
			conn.setReadTimeout(Constant.REQUEST_TIMEOUT);
			// disconnect runs after either return, the non-200 one included.
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "fail";
				}
				return new String(readAll(conn.getInputStream()), "UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return "fail";
		}
	}

	public static byte[] readAll(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
