/*
 * Form for adding a bank card to a store or staff account. The caller's "stats" extra picks the
 * owner: "staff" sends staff_id from MyApplication.Staffuser, and anything else sends store_id
 * from MyApplication.Storeuser. The card number, the bank chosen from a fixed spinner list and the
 * branch address go in a "setAccount" GET through HttpConnection. The callback dismisses the
 * progress dialog and returns result code 386 on any reply other than "fail", and the back button
 * also returns 386.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.HttpConnection.CallbackListener;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class Addcard extends Activity implements OnClickListener{

	private EditText card_number, card_addr,  card_password;
	private Spinner sp_card;
	private Button img1, btn_card;
	private String stats;
	/**
	 * Display names for the bank spinner; the selected entry's text is sent as card_type, so the
	 * server receives the label itself.
	 */
	private ArrayList<String> sp_list = new ArrayList<String>();
	/**
	 * Set by whichever request is running and cleared by its callback after dismissal.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardinfo);

		// initView must run first: initListener uses img1, btn_card and sp_card, which are null
		// until they are found.
		initView();

		initListener();
	}

	private void initListener() {
		img1.setOnClickListener(this);

		btn_card.setOnClickListener(this);
		
		sp_list.add("中国银行");
		sp_list.add("建设银行");
		sp_list.add("交通银行");
		sp_list.add("工商银行");
		sp_list.add("中信银行");
		sp_list.add("浦发银行");
		sp_list.add("农业银行");		
		// 创建一个数组适配器
		ArrayAdapter<String> sp_adapter = new ArrayAdapter<String>(Addcard.this,
				R.layout.item_type, sp_list);

		sp_card.setAdapter(sp_adapter);

	}

	private void initView() {
		// Read once here; without the extra, stats stays null and the submit branch throws on
		// stats.equals.
		stats = this.getIntent().getStringExtra("stats");
		img1 = (Button) findViewById(R.id.img1);
		card_number = (EditText) findViewById(R.id.card_number);

		btn_card = (Button) findViewById(R.id.btn_card);

		sp_card = (Spinner) findViewById(R.id.sp_card);
		card_addr = (EditText) findViewById(R.id.card_addr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img1:
			// Leaves with result 386 and no data, the same code a successful add returns, so the
			// caller handles both alike.
			setResult(386);
			this.finish();
			break;

		case R.id.btn_card:
			// Input is rejected when the card number is empty; the address may be left empty.
			if (card_number.getText().toString().equals("")) {
				Toast.makeText(
						Addcard.this.getApplicationContext(),
						"你输入的信息有误，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else {
				if (stats.equals("staff")) {
					setStaffAccountCard();// 员工添加银行卡
				} else {
					setAccountCard();// 商店添加银行卡
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 商店添加银行卡
	 */
	private void setAccountCard() {
		// Nine pairs in a fixed order for HttpConnection.get; for the store owner staff_id is
		// empty, and zfb_name is empty because only bank details are sent.
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "setAccount" };// 功能
		String[] nameParam1 = { "store_id", MyApplication.Storeuser.id };// 用户id
		String[] nameParam2 = { "staff_id", "" };// 员工id
		String[] nameParam3 = { "card_number", card_number.getText().toString() };// 银行卡号
		String[] nameParam4 = { "card_type", sp_card.getSelectedItem().toString() };// 银行卡的类型
		String[] nameParam5 = { "card_address", card_addr.getText().toString() };// 开户行地址
		String[] nameParam6 = { "zfb_name", "" };
		String[] nameParam7 = { "remarks", "" };
		String[] nameParam8 = { "del_flag", "5" };// 类型 支付宝为6 银行卡为5
		
		params2.add(funParam2);
		params2.add(nameParam1);
		params2.add(nameParam2);
		params2.add(nameParam3);
		params2.add(nameParam4);
		params2.add(nameParam5);
		params2.add(nameParam6);
		params2.add(nameParam7);
		params2.add(nameParam8);

		progressDialog = ProgressDialog.show(Addcard.this,
				getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false);
		// 检测网络
		Constant.NET_STATUS = Utils.getCurrentNetWork(Addcard.this);
		if (Constant.NET_STATUS) {
			HttpConnection httpUtils = new HttpConnection();
			httpUtils.get(Constant.URL, params2, getStore_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 专员添加银行卡
	 */
	private void setStaffAccountCard() {
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "setAccount" };// 功能
		// Same request as the store variant, except store_id is empty and staff_id carries
		// MyApplication.Staffuser.id.
		String[] nameParam1 = { "store_id", "" };// 用户id
		String[] nameParam2 = { "staff_id", MyApplication.Staffuser.id };// 员工id
		String[] nameParam3 = { "card_number", card_number.getText().toString() };// 银行卡号
		String[] nameParam4 = { "card_type", sp_card.getSelectedItem().toString() };// 银行卡的类型
		String[] nameParam5 = { "card_address", card_addr.getText().toString() };// 开户行地址
		String[] nameParam6 = { "zfb_name", "" };
		String[] nameParam7 = { "remarks", "" };
		String[] nameParam8 = { "del_flag", "5" };// 类型 支付宝为6 银行卡为5

		params2.add(funParam2);
		params2.add(nameParam1);
		params2.add(nameParam2);
		params2.add(nameParam3);
		params2.add(nameParam4);
		params2.add(nameParam5);
		params2.add(nameParam6);
		params2.add(nameParam7);
		params2.add(nameParam8);

		progressDialog = ProgressDialog.show(Addcard.this,
				getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false);
		// 检测网络
		Constant.NET_STATUS = Utils.getCurrentNetWork(Addcard.this);
		if (Constant.NET_STATUS) {
			HttpConnection httpUtils = new HttpConnection();
			httpUtils.get(Constant.URL, params2, getStaff_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 商店添加结果
	 */
	private HttpConnection.CallbackListener getStore_callbackListener = new CallbackListener() {

		@Override
		public void callBack(String v) {
			Log.d("返回数据", v);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Only the literal "fail" counts as failure; the reply is not parsed, so any other
			// text is treated as success.
			if (!v.equals("fail")) {
				Toast.makeText(Addcard.this, "添加成功", Toast.LENGTH_LONG).show();
				Intent mIntent = new Intent(Addcard.this,
						StaffAccountActivity.class);
				// The Intent just names StaffAccountActivity and carries no extras, so only the
				// 386 code reaches the caller.
				setResult(386, mIntent);
				Addcard.this.finish();

			} else {
				Toast.makeText(Addcard.this, "添加失败", Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * 专员添加结果
	 */
	private HttpConnection.CallbackListener getStaff_callbackListener = new CallbackListener() {

		@Override
		public void callBack(String v) {
			Log.d("返回数据", v);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Same handling as the store callback, including result 386.
			if (!v.equals("fail")) {
				Toast.makeText(Addcard.this, "添加成功", Toast.LENGTH_LONG).show();
				Intent mIntent = new Intent(Addcard.this,
						StaffAccountActivity.class);
				setResult(386, mIntent);
				Addcard.this.finish();

			} else {
				Toast.makeText(Addcard.this, "添加失败", Toast.LENGTH_LONG).show();
			}
		}
	};
}
