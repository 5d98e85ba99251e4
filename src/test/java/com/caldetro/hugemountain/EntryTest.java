/*
 * Checks the entry screen against the test back end: a saved login for a client, staff member or
 * store opens that user's main screen and fills the matching MyApplication user, no saved login
 * opens a login form, and a rejected password, a stopped server or no network each end in a toast.
 */
package com.caldetro.hugemountain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The entry screen signs in a saved client, staff member or store. */
public class EntryTest extends AppTest {

	@Test
	public void savedLoginOpensEachUsersScreen() {
		assertEquals(".MainClientActivity", next(signIn("client", "13900000001")));
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("200", MyApplication.Clientuser.balance);
		assertEquals(".MainStaffActivity", next(signIn("staff", "13900000002")));
		assertEquals("13900000002", MyApplication.Staffuser.staffphoto);
		assertEquals(".HomeStoreActivity", next(signIn("store", "13900000003")));
		assertEquals("1", MyApplication.Storeuser.getId());
	}

	@Test
	public void withoutSavedLoginOpensLoginScreen() {
		LoginAllActivity entry = start(LoginAllActivity.class);
		click(entry, R.id.img_store);
		assertEquals(".LoginStoreActivity", next(entry));
		click(entry, R.id.img_client);
		assertEquals(".LoginActivity", next(entry));
	}

	@Test
	public void wrongPasswordFailReplyAndNoNetwork() {
		LoginAllActivity entry = start(LoginAllActivity.class);
		// The saved password does not match, so the login fails and the client user stays null.
		entry.getSharedPreferences("client_user", Context.MODE_PRIVATE).edit()
				.putString("name", "13900000001").putString("pwd", "654321").commit();
		click(entry, R.id.img_client);
		awaitToast("登录失败！");
		assertNull(MyApplication.Clientuser);

		// Cleared so that the second failure has to show its own toast.
		ShadowToast.reset();
		server.stop();
		click(entry, R.id.img_client);
		awaitToast("登录失败！");

		ConnectivityManager manager = (ConnectivityManager) entry.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the toast appears at once, before any request, and no screen
		// opens.
		shadowOf(manager).setActiveNetworkInfo(null);
		click(entry, R.id.img_client);
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(next(entry));
	}
}
