/*
 * Points the server constants at the back end given on the command line, launches the manifest's
 * launcher screen through its whole lifecycle, then prints the visible text of its window.
 */
package com.caldetro.hugemountain;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caldetro.hugemountain.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (not one of the tests): the launcher Activity that the manifest names, run
 * under Robolectric, Android's stand-in host, against the back end at -Dbackend=http://HOST:PORT.
 * It prints what the entry screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws ClassNotFoundException {
		String backend = System.getProperty("backend");
		// Without the property, the assertion stops the run before any constant or screen is
		// touched.
		assertNotNull("give the back end: -Dbackend=http://127.0.0.1:PORT", backend);
		// The constants are set before the screen is built, so anything the screen reads from them
		// while starting sees the given back end.
		Constant.SERVER = backend;
		Constant.URL = backend + "/juyue/json.aspx";
		Constant.DOWNLOAD = backend + "/juyue";
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup drives create, start and resume before the views are printed.
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println(screen.getClass().getSimpleName() + " (" + context.getString(R.string.app_name) + "):");
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Walks the tree depth first in child order, printing only shown TextViews that hold text.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
