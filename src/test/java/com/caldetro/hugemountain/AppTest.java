package com.caldetro.hugemountain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldetro.hugemountain.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app's screens under Robolectric against the back end's stand-in server on 127.0.0.1,
 * loaded with the sample data: its rows of 2026-12-16 move to today, its other rows of 2026-12 to
 * another day of this month.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer server;
	private static NetworkInfo network;

	@Before
	public void startServer() throws Exception {
		File folder = Files.createTempDirectory("backend").toFile();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String data = new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()),
				StandardCharsets.UTF_8).replaceAll("2026-12-(?!16)\\d\\d", today.substring(0, 8) + (today.endsWith("-01") ? "02" : "01"))
				.replace("2026-12-16", today);
		File file = new File(folder, "data.json");
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		new File(folder, "picture").mkdir();
		for (File picture : new File("stubs/backend/picture").listFiles()) {
			Files.copy(picture.toPath(), new File(folder, "picture/" + picture.getName()).toPath());
		}
		server = new BackendServer(file);
		Constant.SERVER = "http://127.0.0.1:" + server.start(0);
		Constant.URL = Constant.SERVER + "/juyue/json.aspx";
		Constant.DOWNLOAD = Constant.SERVER + "/juyue";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most 10 seconds. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void setText(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The rows that a list shows now. */
	protected static int rows(Activity activity, int id) {
		ListAdapter adapter = ((ListView) activity.findViewById(id)).getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	protected static Object row(Activity activity, int id, int position) {
		return ((ListView) activity.findViewById(id)).getAdapter().getItem(position);
	}

	protected static void select(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
	}

	/** Takes the network away (true), or gives it back (false). */
	protected static void offline(boolean off) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (off) {
			network = manager.getActiveNetworkInfo();
		}
		shadowOf(manager).setActiveNetworkInfo(off ? null : network);
	}

	/** Checks that the screen said it is offline and left no dialog up. */
	protected static void assertOfflineWithoutDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请检查网络连接"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse("a dialog stays up", dialog != null && dialog.isShowing());
	}

	/** Whether the view is laid out on screen with a non-zero width and height. */
	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getGlobalVisibleRect(new Rect());
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	/** The activity that the screen started last, or null. */
	protected static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	/** Signs a user in through the entry screen with a saved login: client, staff or store. */
	protected static LoginAllActivity signIn(String kind, String phone) {
		MyApplication.Clientuser = MyApplication.Staffuser = MyApplication.Storeuser = null;
		MyApplication.Status = null;
		LoginAllActivity entry = start(LoginAllActivity.class);
		entry.getSharedPreferences(kind + "_user", Context.MODE_PRIVATE).edit()
				.putString("name", phone).putString("pwd", "123456").commit();
		View button = entry.findViewById(kind.equals("client") ? R.id.img_client
				: kind.equals("staff") ? R.id.img_staff : R.id.img_store);
		button.performClick();
		await(() -> kind.equals(MyApplication.Status) && entry.isFinishing());
		return entry;
	}
}
