/*
 * Signs users in through AppTest, opens the client and staff screens against the sample data, and
 * checks what they show, which screens their views open with which extras, and how they handle
 * empty tables, a stopped server or no network.
 */
package com.caldetro.hugemountain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.caldetro.hugemountain.model.OrderFormObject;
import com.caldetro.hugemountain.model.StaffIncomeObject;
import com.caldetro.hugemountain.model.StaffObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The client's and the staff's screens. */
public class ClientStaffTest extends AppTest {

	/** Clicks each view and checks the screen that it opens; answers the last intent. */
	private static Intent opens(Activity screen, int[] ids, String... screens) {
		Intent intent = null;
		for (int i = 0; i < ids.length; i++) {
			click(screen, ids[i]);
			// Each getNextStartedActivity call removes the oldest started intent, so clicks are
			// matched in order; a click that starts nothing leaves null and fails the test.
			intent = shadowOf(screen).getNextStartedActivity();
			assertEquals(screens[i], intent.getComponent().getShortClassName());
		}
		return intent;
	}

	@Test
	public void clientAccountShowsUserAndOpensScreens() {
		// Signs in the client whose phone 13900000001 and balance 200 the screen must then show.
		signIn("client", "13900000001");
		AccountActivity screen = start(AccountActivity.class);
		assertEquals("13900000001", text(screen, R.id.user_id));
		assertEquals("200", text(screen, R.id.balance));
		// Both preordain and eva are expected to open PreordainActivity.
		opens(screen, new int[] { R.id.consumerbill, R.id.myinvite, R.id.preordain, R.id.eva },
				".ConsumerBillActivity", ".MyInviteActivity", ".PreordainActivity", ".PreordainActivity");
		Intent collect = opens(screen, new int[] { R.id.mycollect }, ".MyCollectActivity");
		assertEquals("client", collect.getStringExtra("stats"));
	}

	@Test
	public void staffAccountOpensScreensAndHasMenu() {
		signIn("staff", "13900000002");
		AccountStaffActivity screen = start(AccountStaffActivity.class);
		opens(screen, new int[] { R.id.consumerbill, R.id.mycollect, R.id.myinvite, R.id.preordain },
				".ConsumerBillActivity", ".MyCollectActivity", ".MyInviteActivity", ".PreordainActivity");
		// The popup only supplies an empty Menu to pass to onCreateOptionsMenu; it is never shown.
		Menu menu = new PopupMenu(screen, screen.findViewById(R.id.preordain)).getMenu();
		assertTrue(screen.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void clientBillFillsBothListsAndSwapsTabs() {
		signIn("client", "13900000001");
		ConsumerBillActivity screen = start(ConsumerBillActivity.class);
		assertEquals("200元", text(screen, R.id.balance));
		// Both lists fill from replies, so the test waits for four rows in each before switching
		// tabs.
		await(() -> rows(screen, R.id.list_1) == 4 && rows(screen, R.id.list_2) == 4);
		// Choosing t2 shows item2, hides item1 and gives the chosen tab y1 and the other n1.
		click(screen, R.id.t2);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.item2).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.item1).getVisibility());
		assertEquals(screen.getColor(R.color.y1), ((TextView) screen.findViewById(R.id.t2)).getCurrentTextColor());
		assertEquals(screen.getColor(R.color.n1), ((TextView) screen.findViewById(R.id.t1)).getCurrentTextColor());
		click(screen, R.id.t1);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.item1).getVisibility());
	}

	@Test
	public void clientBillWithoutRowsOrReply() {
		signIn("client", "13900000001");
		// An emptied consumption table and, below, a stopped server both end in the same 无商铺
		// toast.
		server.table("consumption").clear();
		start(ConsumerBillActivity.class);
		awaitToast("无商铺");
		// Resetting means the second wait cannot pass on the first screen's toast.
		ShadowToast.reset();
		server.stop();
		start(ConsumerBillActivity.class);
		awaitToast("无商铺");
	}

	@Test
	public void staffOrdersShowTotalsThenDayAndMonth() {
		signIn("staff", "13900000002");
		OrderStaffActivity screen = start(OrderStaffActivity.class);
		// AppTest moves the sample rows into today and this month, so on any date this staff has
		// one order of 150 today and 240 for the month.
		await(() -> rows(screen, R.id.list_order) == 1);
		assertEquals("￥150元", text(screen, R.id.tv_daysum));
		assertEquals("￥240元", text(screen, R.id.tv_monthsum));
		assertEquals("按摩", ((OrderFormObject) row(screen, R.id.list_order, 0)).service);
		// tv_order2 switches to the month's orders, two rows, and takes the linebg colour.
		click(screen, R.id.tv_order2);
		await(() -> rows(screen, R.id.list_order) == 2);
		assertEquals(screen.getColor(R.color.linebg), ((TextView) screen.findViewById(R.id.tv_order2)).getCurrentTextColor());
	}

	@Test
	public void staffWithoutOrdersTodaySeesNoData() {
		// This staff has orders this month but none today, so nodata replaces the list and the day
		// sum is ￥0.
		signIn("staff", "13900000006");
		OrderStaffActivity screen = start(OrderStaffActivity.class);
		await(() -> screen.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals("￥0元", text(screen, R.id.tv_daysum));
		assertEquals("￥60元", text(screen, R.id.tv_monthsum));
		assertEquals(View.GONE, screen.findViewById(R.id.list_order).getVisibility());
	}

	@Test
	public void rankingByIncomeAndByRegionOpensDetails() {
		// No sign-in is done: the ranking loads three rows, with 李四 first at 340.
		PKHubActivity screen = start(PKHubActivity.class);
		await(() -> rows(screen, R.id.list_pkhub) == 3);
		assertEquals("李四", ((StaffIncomeObject) row(screen, R.id.list_pkhub, 0)).staff_name);
		assertEquals("340", ((StaffIncomeObject) row(screen, R.id.list_pkhub, 0)).money);
		// Choosing entry 1 of sp_which reloads the list, after which 王五 heads it.
		select(screen, R.id.sp_which, 1);
		await(() -> ((StaffIncomeObject) row(screen, R.id.list_pkhub, 0)).staff_name.equals("王五"));
		((ListView) screen.findViewById(R.id.list_pkhub)).performItemClick(null, 0, 0);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(".PKDetails", details.getComponent().getShortClassName());
		assertEquals("王五", details.getStringExtra("staff_name"));
		assertEquals("300", details.getStringExtra("money"));
	}

	@Test
	public void rankingWithoutRowsOrReply() {
		server.table("staff").clear();
		PKHubActivity screen = start(PKHubActivity.class);
		// The loading dialog is captured at once and awaited closed, so the spinner change starts
		// its request after the first one ended.
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
		select(screen, R.id.sp_which, 2);
		// An empty reply gives 无数据 and shows tv_show; a stopped server gives 没有显示的数据 and hides the
		// list.
		awaitToast("无数据");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_show).getVisibility());

		server.stop();
		select(screen, R.id.sp_which, 0);
		awaitToast("没有显示的数据");
		assertEquals(View.GONE, screen.findViewById(R.id.list_pkhub).getVisibility());
	}

	@Test
	public void staffDetailShowsStaffAndReturnsIt() {
		// The staff comes from the staff_info extra, while service names and pager pages arrive
		// later and are awaited.
		StaffObject staff = new StaffObject();
		staff.id = "1";
		staff.code_id = "A001";
		staff.service_id = "1,2";
		staff.remark = "擅长推拿";
		StaffDetailActivity screen = start(StaffDetailActivity.class, new Intent().putExtra("staff_info", staff));
		assertEquals("编号A001", text(screen, R.id.tv_code));
		assertTrue(shown(screen, R.id.btn_back) && shown(screen, R.id.tv_ok));
		assertEquals("擅长推拿", text(screen, R.id.tv_content));
		// A service_id of 1,2 becomes the two service names, each followed by a comma.
		await(() -> text(screen, R.id.ed_server).equals("按摩,足疗,"));
		ViewPager pager = screen.findViewById(R.id.viewPager);
		// The test waits for two spinner entries and a tagged first page before clicking that
		// page.
		await(() -> ((Spinner) screen.findViewById(R.id.tv_type)).getCount() == 2
				&& pager.getChildCount() > 0 && pager.getChildAt(0).getTag() != null);
		pager.getChildAt(0).performClick();
		Intent photos = shadowOf(screen).getNextStartedActivity();
		assertEquals(".ImagePagerActivity", photos.getComponent().getShortClassName());
		assertEquals("/picture/staff1.png,/picture/store11.png", photos.getStringExtra("images"));

		// tv_ok must finish with result 504 and the staff in the staff extra; btn_back, on a fresh
		// screen, must finish with 505.
		click(screen, R.id.tv_ok);
		assertEquals(504, shadowOf(screen).getResultCode());
		assertEquals("A001", ((StaffObject) shadowOf(screen).getResultIntent().getSerializableExtra("staff")).code_id);
		StaffDetailActivity back = start(StaffDetailActivity.class, new Intent().putExtra("staff_info", staff));
		click(back, R.id.btn_back);
		assertEquals(505, shadowOf(back).getResultCode());
		// With no active network, the screen must toast the offline message and leave no dialog
		// up.
		offline(true);
		start(StaffDetailActivity.class, new Intent().putExtra("staff_info", staff));
		assertOfflineWithoutDialog();
	}

	@Test
	public void workTimeIsReadAndStored() {
		signIn("staff", "13900000002");
		TimeSettingActivity screen = start(TimeSettingActivity.class);
		Spinner begin = screen.findViewById(R.id.starttime);
		// The start spinner offers 24 entries; position 8 holds 08:00:00, the value stored below.
		assertEquals(24, begin.getCount());
		// Waits for the saved surcharge of 20 before reading the spinners' selections.
		await(() -> text(screen, R.id.surchange).equals("20"));
		assertEquals("09:00:00", begin.getSelectedItem());
		assertEquals("18:00:00", ((Spinner) screen.findViewById(R.id.endtime)).getSelectedItem());

		// An empty surcharge is refused with a toast that is read right after the click, without
		// waiting for any reply.
		setText(screen, R.id.surchange, "");
		click(screen, R.id.set_ok);
		assertEquals("请输入附加金额", ShadowToast.getTextOfLatestToast());
		begin.setSelection(8);
		setText(screen, R.id.surchange, "35");
		click(screen, R.id.set_ok);
		awaitToast("设置成功");
		assertTrue(screen.isFinishing());
		// The first staff row of the server's data must hold the new start time and surcharge.
		JSONObject stored = server.table("staff").get(0);
		assertEquals("08:00:00", stored.getString("begin_time"));
		assertEquals("35", stored.getString("surchange"));

		TimeSettingActivity again = start(TimeSettingActivity.class);
		await(() -> text(again, R.id.surchange).equals("35"));
		assertEquals("08:00:00", ((Spinner) again.findViewById(R.id.starttime)).getSelectedItem());
	}

	@Test
	public void staffSettingsShowUserOpenRowsAndExit() {
		signIn("staff", "13900000002");
		UserSettingActivity screen = start(UserSettingActivity.class);
		assertEquals("13900000002", text(screen, R.id.login_id));
		await(() -> screen.findViewById(R.id.user_img).getBackground() != null);
		// Seven rows open seven screens in order; the last intent, for StaffAccountActivity,
		// carries stats staff.
		Intent account = opens(screen, new int[] { R.id.user_info, R.id.user_tixian, R.id.user_huizong, R.id.user_show,
				R.id.user_time, R.id.user_setting, R.id.user_zhanghu }, ".StaffUserInfoActivity", ".WithdrawalsActivity",
				".WithdrawalsStaff", ".ShowActivity", ".TimeSettingActivity", ".SettingActivity", ".StaffAccountActivity");
		assertEquals("staff", account.getStringExtra("stats"));
		assertEquals("staff", opens(screen, new int[] { R.id.collect }, ".MyCollectActivity").getStringExtra("stats"));

		// exit finishes the screen and empties the staff_user preferences that signIn filled.
		click(screen, R.id.exit);
		assertTrue(screen.isFinishing());
		assertTrue(screen.getSharedPreferences("staff_user", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
