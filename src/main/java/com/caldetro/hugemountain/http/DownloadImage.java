package com.caldetro.hugemountain.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;

import java.net.URL;
import java.util.ArrayList;

/**
 * Queues images with addTasks and downloads the queued ones with doTask, off the main thread. A
 * path that is not a full URL is read against Constant.DOWNLOAD. Each callback runs on the main
 * thread with the bitmap, or null when the download failed.
 */
public class DownloadImage {

	public interface ImageCallback {
		void imageLoaded(Bitmap imageBitmap, String imageUrl);

		void imageLoaded(Bitmap imageBitmap, DownloadImageMode callBackTag);
	}

	private final ArrayList<Object[]> tasks = new ArrayList<Object[]>();

	public void addTasks(String path, ImageView imageView, ImageCallback callback) {
		String url = path.startsWith("http") ? path : Constant.DOWNLOAD + path;
		tasks.add(new Object[] { url, callback });
	}

	public void doTask() {
		final Handler handler = new Handler(Looper.getMainLooper());
		for (final Object[] task : tasks) {
			new Thread() {
				@Override
				public void run() {
					final String url = (String) task[0];
					final Bitmap bitmap = load(url);
					handler.post(new Runnable() {
						public void run() {
							((ImageCallback) task[1]).imageLoaded(bitmap, url);
						}
					});
				}
			}.start();
		}
		tasks.clear();
	}

	private static Bitmap load(String url) {
		try {
			byte[] data = HttpConnection.readAll(new URL(url).openStream());
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}
}
