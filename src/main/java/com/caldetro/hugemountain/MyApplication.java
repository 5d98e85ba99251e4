package com.caldetro.hugemountain;

import android.app.Application;

import com.caldetro.hugemountain.http.DownloadImage;
import com.caldetro.hugemountain.model.LoginBean;

/**
 * Holds the signed-in users, set by LoginAllActivity, and the shared image downloader.
 */
public class MyApplication extends Application {
	public static LoginBean Clientuser;
	public static LoginBean Staffuser;
	public static LoginBean Storeuser;
	/** "client", "staff" or "store": the kind of user who signed in last. */
	public static String Status;
	public static DownloadImage downloadImage = new DownloadImage();
}
