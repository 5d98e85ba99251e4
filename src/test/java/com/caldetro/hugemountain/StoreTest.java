/*
 * Drives the store screens against the test back end: registering and signing in a store, adding
 * Alipay, bank and room records, reviewing withdrawals, date filters, the map, revenue and the
 * store centre. Most tests sign in first, because the rows the screens write carry the signed-in
 * store or staff id. A test then fills fields and clicks, and either reads the toast for rejected
 * input or awaits the reply and inspects what the back end stored through server.table. offline
 * switches the network so that each screen's no-network branch can be checked. Two tests hold the
 * server's lock to delay a reply and watch the screen while it waits.
 */
package com.caldetro.hugemountain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.caldetro.hugemountain.model.CashRecordObject;
import com.caldetro.hugemountain.model.ConsumptionObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The store's screens. */
public class StoreTest extends AppTest {

	/**
	 * The most recently added row, since the back end's add appends to the table's list; an empty
	 * table throws IndexOutOfBoundsException.
	 */
	private static JSONObject last(List<JSONObject> table) {
		return table.get(table.size() - 1);
	}

	/**
	 * The phone arrives as text shaped like {phone=..., country=86}, and the screen shows the
	 * number alone in et_photo. Every field is set and OK clicked at once, so callers only read
	 * the toast or await the reply.
	 */
	private RegiststoreActivity registerForm(String phone, String pwd, String surepwd, boolean agreed, String name) {
		RegiststoreActivity form = start(RegiststoreActivity.class,
				new Intent().putExtra("store_phonenumber", "{phone=" + phone + ", country=86}"));
		setText(form, R.id.et_pwd, pwd);
		setText(form, R.id.et_surepwd, surepwd);
		((CheckBox) form.findViewById(R.id.cb)).setChecked(agreed);
		setText(form, R.id.et_storename, name);
		click(form, R.id.btn_ok);
		return form;
	}

	@Test
	public void registersStoreThatThenSignsIn() {
		RegiststoreActivity form = registerForm("13800000000", "abcdef", "abcdef", true, "新店");
		assertEquals("13800000000", text(form, R.id.et_photo));
		awaitToast("注册成功");
		assertEquals(".LoginStoreActivity", next(form));
		JSONObject store = last(server.table("stores"));
		assertEquals("新店", store.getString("name"));
		// The stored pwd equals encryption("abcdef") and not the plain text, so the later store
		// login has to match the encrypted form.
		assertEquals(LoginAllActivity.encryption("abcdef"), store.getString("pwd"));

		// No login form is filled in here: clicking the store icon signs in as the new store
		// straight away, so its login is saved by then.
		LoginAllActivity entry = start(LoginAllActivity.class);
		click(entry, R.id.img_store);
		awaitToast("登录成功！");
		assertEquals(store.getString("id"), MyApplication.Storeuser.id);
	}

	@Test
	public void registerChecksEachField() {
		// Each call opens a fresh form that differs from a valid one in a single input, and the
		// refusal toast is already the latest one without an await.
		registerForm("13800000000", "", "", true, "新店");
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		registerForm("13800000000", "abcde", "abcde", true, "新店");
		assertEquals("密码不得少于6位！", ShadowToast.getTextOfLatestToast());
		registerForm("13800000000", "abcdef", "abcdeg", true, "新店");
		assertEquals("密码与确认密码不一致！", ShadowToast.getTextOfLatestToast());
		registerForm("13800000000", "abcdef", "abcdef", false, "新店");
		assertEquals("请同意巨岳注册协议！", ShadowToast.getTextOfLatestToast());
		// A name of one space is refused like an empty one, so the name is trimmed before the
		// check.
		registerForm("13800000000", "abcdef", "abcdef", true, " ");
		assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
		// This phone already belongs to a store, so the reply toasts that the account exists and
		// opens nothing; the table keeps its two stores.
		RegiststoreActivity taken = registerForm("13900000003", "abcdef", "abcdef", true, "新店");
		awaitToast("登录账号已存在，请重新输入");
		assertNull(next(taken));
		assertEquals(2, server.table("stores").size());
	}

	@Test
	public void addsAlipayAccount() {
		signIn("store", "13900000003");
		AddNet form = start(AddNet.class, new Intent().putExtra("stats", "store"));
		// Reset so the next assertion can show that an empty account field is ignored with no
		// toast at all.
		ShadowToast.reset();
		click(form, R.id.btn_net);
		assertNull(ShadowToast.getTextOfLatestToast());
		setText(form, R.id.net_code, "pay@example.com");
		offline(true);
		click(form, R.id.btn_net);
		assertOfflineWithoutDialog();
		offline(false);
		click(form, R.id.btn_net);
		awaitToast("添加成功");
		// 387 is the result this screen sets after saving; the bank card screen uses 386.
		assertEquals(387, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());
		JSONObject account = last(server.table("accounts"));
		assertEquals("pay@example.com", account.getString("zfb_name"));
		assertEquals("6", account.getString("del_flag"));
		assertEquals("1", account.getString("store_id"));

		// The staff branch is only run offline, which is enough to reach its own network check.
		signIn("staff", "13900000002");
		AddNet staffForm = start(AddNet.class, new Intent().putExtra("stats", "staff"));
		setText(staffForm, R.id.net_code, "pay@example.com");
		offline(true);
		click(staffForm, R.id.btn_net);
		assertOfflineWithoutDialog();
	}

	@Test
	public void addsBankCard() {
		signIn("staff", "13900000002");
		Addcard form = start(Addcard.class, new Intent().putExtra("stats", "staff"));
		// With no bank chosen and no number, the input is refused before any request.
		click(form, R.id.btn_card);
		assertEquals("你输入的信息有误，请重新输入", ShadowToast.getTextOfLatestToast());
		// Spinner position 1 is stored below as card_type 建设银行.
		select(form, R.id.sp_card, 1);
		setText(form, R.id.card_number, "6222000011112222");
		offline(true);
		click(form, R.id.btn_card);
		assertOfflineWithoutDialog();
		offline(false);
		click(form, R.id.btn_card);
		awaitToast("添加成功");
		assertEquals(386, shadowOf(form).getResultCode());
		JSONObject account = last(server.table("accounts"));
		assertEquals("建设银行", account.getString("card_type"));
		assertEquals("5", account.getString("del_flag"));
		assertEquals("1", account.getString("staff_id"));

		// Leaving through img1 sets the same result code 386 and finishes, as a save does.
		Addcard back = start(Addcard.class, new Intent().putExtra("stats", "staff"));
		click(back, R.id.img1);
		assertEquals(386, shadowOf(back).getResultCode());
		assertTrue(back.isFinishing());

		signIn("store", "13900000003");
		Addcard storeForm = start(Addcard.class, new Intent().putExtra("stats", "store"));
		setText(storeForm, R.id.card_number, "6222000011112222");
		offline(true);
		click(storeForm, R.id.btn_card);
		assertOfflineWithoutDialog();
	}

	@Test
	public void addsRoomAfterBothFields() {
		signIn("store", "13900000003");
		AddRommActivity form = start(AddRommActivity.class);
		assertTrue(shown(form, R.id.btn_back) && shown(form, R.id.tv_sure));
		// The number is checked before the name, so the number has to be filled in before the
		// name's toast can be reached.
		click(form, R.id.tv_sure);
		assertEquals("请输入房间号", ShadowToast.getTextOfLatestToast());
		setText(form, R.id.et_number, "102");
		click(form, R.id.tv_sure);
		assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
		setText(form, R.id.et_name, "二号房");
		offline(true);
		click(form, R.id.tv_sure);
		assertOfflineWithoutDialog();
		offline(false);
		click(form, R.id.tv_sure);
		awaitToast("房间添加成功");
		assertEquals(AddRommActivity.RESULT_CODE, shadowOf(form).getResultCode());
		JSONObject room = last(server.table("rooms"));
		assertEquals("二号房", room.getString("name"));
		// The room number is stored under the field codo.
		assertEquals("102", room.getString("codo"));
		assertEquals("1", room.getString("store_id"));
	}

	/**
	 * The back end's current status for the withdrawal with this id, or null when no row has it;
	 * tests await it to see that a dialog's write has landed.
	 */
	private String cashStatus(String id) {
		for (JSONObject row : server.table("cash")) {
			if (row.getString("id").equals(id)) {
				return row.getString("status");
			}
		}
		return null;
	}

	@Test
	public void reviewsWithdrawals() {
		signIn("store", "13900000003");
		offline(true);
		start(CashRecordActivity.class);
		assertOfflineWithoutDialog();
		offline(false);
		CashRecordActivity screen = start(CashRecordActivity.class);
		// The signed-in store has three withdrawal rows, and the list fills only after the reply.
		await(() -> rows(screen, R.id.list_p) == 3);
		assertTrue(shown(screen, R.id.btn_back) && shown(screen, R.id.btn_ok));
		// Choosing position 1 reloads the rows in another order, after which staff 1's request is
		// second and 赵六's third.
		select(screen, R.id.sp_r, 1);
		await(() -> ((CashRecordObject) row(screen, R.id.list_p, 1)).staff_id.equals("1"));
		assertEquals("赵六", ((CashRecordObject) row(screen, R.id.list_p, 2)).staff_name);

		ListView list = screen.findViewById(R.id.list_p);
		// Tapping row 0 opens a dialog; its negative button sets that request's status to 4, and
		// the reload puts request 2 at position 1.
		list.performItemClick(null, 0, 0);
		String first = ((CashRecordObject) row(screen, R.id.list_p, 0)).id;
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> "4".equals(cashStatus(first)));
		await(() -> ((CashRecordObject) row(screen, R.id.list_p, 1)).id.equals("2"));

		// The listener is called directly to long-press row 2; the reply sets request 3 to status
		// 0 and the screen's dialog is closed afterwards.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		await(() -> "0".equals(cashStatus("3")) && !ShadowDialog.getLatestDialog().isShowing());
		offline(true);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		assertOfflineWithoutDialog();
		offline(false);

		list.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		synchronized (server) { // until the reply comes, the screen stays open under its dialog
			// The server's answer method is synchronized on the same object, so while this block
			// holds the lock the click's request cannot be answered and idling the looper cannot
			// finish the screen.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(screen.isFinishing());
		}
		// Once the lock is released the reply sets request 2 to status 5, the screen finishes and
		// its dialog is gone.
		await(screen::isFinishing);
		assertTrue("5".equals(cashStatus("2")) && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withdrawalsReloadWithoutRowsShowsNone() {
		signIn("store", "13900000003");
		CashRecordActivity screen = start(CashRecordActivity.class);
		await(() -> rows(screen, R.id.list_p) == 3);
		// table gives the back end's live rows, so moving every row to store 2 makes the next load
		// for store 1 answer NO DATA.
		for (JSONObject row : server.table("cash")) {
			row.put("store_id", "2");
		}
		ListView list = screen.findViewById(R.id.list_p);
		// The long press's write is followed by a reload, which now finds no rows and has to empty
		// the list rather than keep the old three.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		await(() -> rows(screen, R.id.list_p) == 0);
	}

	/**
	 * Shared by the clearing and collection screens, which use the same view ids: four rows load,
	 * a search without dates is refused, and picking today for both ends leaves two rows, the
	 * first worth 120.
	 */
	private void filtersByDate(Class<? extends Activity> screenClass) {
		signIn("store", "13900000003");
		Activity screen = start(screenClass);
		await(() -> rows(screen, R.id.list_clearing) == 4);
		click(screen, R.id.btn_ok);
		assertEquals("请选择开始及结束时间！", ShadowToast.getTextOfLatestToast());

		Calendar today = Calendar.getInstance();
		for (int id : new int[] { R.id.tv_date1, R.id.tv_date2 }) {
			click(screen, id);
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// Each picker's positive button writes the date into its text view, replacing the
			// 年-月-日 placeholder, which the await watches for.
			picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> !text(screen, id).equals("年-月-日"));
		}
		// No await follows, so the filter is expected to work at once on the rows already loaded.
		click(screen, R.id.btn_ok);
		assertEquals(2, rows(screen, R.id.list_clearing));
		assertEquals("120", ((ConsumptionObject) row(screen, R.id.list_clearing, 0)).money);
	}

	@Test
	public void clearingKeepsPickedDays() {
		filtersByDate(ClearingActivity.class);
	}

	@Test
	public void collectKeepsPickedDays() {
		filtersByDate(CollectActivity.class);
	}

	@Test
	public void textparseintReadsDayAndIgnoresTrailingText() {
		// Called on a bare instance, so no screen has to be started. textparseint turns y-m-d text
		// into year*10000+month*100+day: 2026-3-7 gives 20260307, text after the day is ignored,
		// and the placeholder gives 0.
		ClearingActivity screen = new ClearingActivity();
		assertEquals(20260307, screen.textparseint("2026-3-7 "));
		assertEquals(20261216, screen.textparseint("2026-12-16 10:00:00"));
		assertEquals(0, screen.textparseint("年-月-日"));
	}

	@Test
	public void showsStoreOnMap() {
		MapActivity screen = start(MapActivity.class, new Intent().putExtra("storename", "巨岳一号店")
				.putExtra("latitude", "39.915").putExtra("longitude", "116.404"));
		assertEquals("巨岳一号店", text(screen, R.id.title));
		assertTrue(shown(screen, R.id.btn_back) && shown(screen, R.id.title));
		// Latitude and longitude arrive as strings; the map should get one marker there, be
		// centred on it, and use zoom 14 and the normal map type.
		BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
		assertEquals(1, map.markers.size());
		assertEquals(39.915, map.markers.get(0).getPosition().latitude, 0);
		assertEquals(116.404, map.center.longitude, 0);
		assertEquals(14f, map.zoom, 0);
		assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.mapType);
	}

	@Test
	public void revenueByTypeAndOrder() {
		signIn("store", "13900000003");
		RevenueInquiryActivity screen = start(RevenueInquiryActivity.class);
		// The day and month totals load on start, each from its own reply.
		await(() -> text(screen, R.id.dayrevenue).equals("200.5") && text(screen, R.id.monthrevenue).equals("400.5"));
		select(screen, R.id.sp_type, 1);
		await(() -> rows(screen, R.id.list_shopcenter) == 2);
		// After type 1 loads two rows, order position 3 puts 120 before 60, that is, money
		// descending.
		select(screen, R.id.sp_orderby, 3);
		await(() -> rows(screen, R.id.list_shopcenter) == 2
				&& ((ConsumptionObject) row(screen, R.id.list_shopcenter, 0)).money.equals("120"));
		assertEquals("60", ((ConsumptionObject) row(screen, R.id.list_shopcenter, 1)).money);
		offline(true);
		// Changing the type again while offline reaches the list load's network check.
		select(screen, R.id.sp_type, 2);
		assertOfflineWithoutDialog();
	}

	@Test
	public void revenueWithoutRowsShowsNothingFound() {
		// This store has a month total of 30 but no rows of type 2, so the empty reply has to hide
		// the list and show tv_show.
		signIn("store", "13900000005");
		RevenueInquiryActivity screen = start(RevenueInquiryActivity.class);
		await(() -> text(screen, R.id.monthrevenue).equals("30"));
		select(screen, R.id.sp_type, 2);
		await(() -> screen.findViewById(R.id.tv_show).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.list_shopcenter).getVisibility());
	}

	@Test
	public void storeCentreShowsTotalsNameAndLogo() {
		signIn("store", "13900000003");
		ShopCenterActivity screen = start(ShopCenterActivity.class);
		// The label puts a full-width space between 名称 and the name.
		await(() -> text(screen, R.id.store_name).equals("名称　巨岳一号店"));
		assertEquals("200.5元", text(screen, R.id.daytotal));
		assertEquals("400.5元", text(screen, R.id.monthtotal));
		ImageView logo = screen.findViewById(R.id.store_img);
		// The logo is set as the background only after it has loaded, so the test awaits it; a
		// width of 32 is expected from the served image.
		await(() -> logo.getBackground() != null);
		assertEquals(32, logo.getBackground().getIntrinsicWidth());

		int[] rows = { R.id.revenue, R.id.expenditure, R.id.store, R.id.tixian, R.id.account };
		String[] screens = { ".RevenueInquiryActivity", ".ExpenditureInquiryActivity", ".StoreInfoActivity",
				".CashRecordActivity", ".StaffAccountActivity" };
		Intent intent = null;
		for (int i = 0; i < rows.length; i++) {
			click(screen, rows[i]);
			// getNextStartedActivity takes the intent off the queue, so each pass sees the one its
			// own click started; only the last intent's stats extra is checked.
			intent = shadowOf(screen).getNextStartedActivity();
			assertEquals(screens[i], intent.getComponent().getShortClassName());
		}
		assertEquals("store", intent.getStringExtra("stats"));
	}

	@Test
	public void storeCentreOfflineLeavesNoDialog() {
		signIn("store", "13900000003");
		offline(true);
		start(ShopCenterActivity.class);
		assertOfflineWithoutDialog();
		offline(false);
		ShopCenterActivity screen;
		synchronized (server) { // the totals' reply waits until the network is gone
			screen = start(ShopCenterActivity.class);
			offline(true);
		}
		// The reply that was held back still fills the totals after the network is gone, and the
		// screen must then have no dialog left showing.
		await(() -> text(screen, R.id.daytotal).equals("200.5元"));
		assertOfflineWithoutDialog();
	}

	@Test
	public void storeCentreWithoutLogoPathShowsPlaceholder() {
		signIn("store", "13900000005");
		ShopCenterActivity screen = start(ShopCenterActivity.class);
		await(() -> text(screen, R.id.store_name).equals("名称　巨岳二号店"));
		ImageView logo = screen.findViewById(R.id.store_img);
		// A store with no logo path keeps the img_add drawable, identified by the resource it was
		// created from.
		assertEquals(R.drawable.img_add, shadowOf(logo.getBackground()).getCreatedFromResId());
	}
}
