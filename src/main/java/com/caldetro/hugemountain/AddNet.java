/*
 * Lets a store or a staff member register an Alipay account name with the server. The "stats"
 * extra chosen by the caller decides which request is built: "staff" fills staff_id from
 * MyApplication.Staffuser, and anything else fills store_id from MyApplication.Storeuser. Each
 * request shows a progress dialog, checks connectivity, then sends a "setAccount" GET through
 * HttpConnection. The matching callback dismisses the dialog and parses the JSON reply into
 * AccountListObject. When meta msg is "OK", it returns result code 387 and closes the screen.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.model.AccountListObject;
import com.caldetro.hugemountain.model.AccountObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.HttpConnection.CallbackListener;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class AddNet extends Activity {
	private Button btn_net;
	private EditText net_code;// 支付宝code
	/**
	 * Shared by both request methods and both callbacks; the callbacks null it after dismissing so
	 * a later callback skips the dismiss.
	 */
	private ProgressDialog progressDialog = null;
	private ArrayList<AccountObject> list = new ArrayList<AccountObject>();
	private AccountListObject mAccountListObject;
	private String stats;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netinfo);
		// Null when the caller passes no "stats" extra, which makes the click handler throw on
		// stats.equals.
		stats = this.getIntent().getStringExtra("stats");

		net_code = (EditText) findViewById(R.id.net_code);
		btn_net = (Button) findViewById(R.id.btn_net);
		btn_net.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a fully empty field is silently ignored; the value sent is trimmed later
				// when the request is built.
				if (!net_code.getText().toString().equals("")) {
					if (stats.equals("staff")) {
						setStaffAccountCard();
					} else {
						setAccountCard();
					}
				}
			}
		});
	}

	/**
	 * 商店添加支付宝
	 */
	private void setAccountCard() {
		// Builds nine key/value pairs in a fixed order for HttpConnection.get; the store variant
		// sends staff_id and all bank-card fields empty because this request only carries the
		// Alipay name.
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "setAccount" };// 功能
		String[] nameParam1 = { "store_id", MyApplication.Storeuser.id };// 用户id
		String[] nameParam2 = { "staff_id", "" };// 员工id
		String[] nameParam3 = { "card_number", "" };// 银行卡号
		String[] nameParam4 = { "card_type", "" };// 银行卡的类型
		String[] nameParam5 = { "card_address", "" };// 开户行地址
		String[] nameParam6 = { "zfb_name", net_code.getText().toString()
				.trim() };// 支付宝code
		String[] nameParam7 = { "remarks", "" };
		String[] nameParam8 = { "del_flag", "6" };// 类型 6为支付宝

		params2.add(funParam2);
		params2.add(nameParam1);
		params2.add(nameParam2);
		params2.add(nameParam3);
		params2.add(nameParam4);
		params2.add(nameParam5);
		params2.add(nameParam6);
		params2.add(nameParam7);
		params2.add(nameParam8);

		progressDialog = ProgressDialog.show(AddNet.this,
				getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false);
		// 检测网络
		Constant.NET_STATUS = Utils.getCurrentNetWork(AddNet.this);
		if (Constant.NET_STATUS) {
			HttpConnection httpUtils = new HttpConnection();
			httpUtils.get(Constant.URL, params2, getStore_callbackListener);
		} else {
			// Without a connection the dialog is closed here, since no callback will arrive to
			// close it.
			progressDialog.dismiss();
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 员工添加支付宝
	 */
	private void setStaffAccountCard() {
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "setAccount" };// 功能
		String[] nameParam1 = { "store_id", "" };// 用户id
		// Mirror of the store request with the ids swapped: store_id is empty and staff_id comes
		// from MyApplication.Staffuser.
		String[] nameParam2 = { "staff_id", MyApplication.Staffuser.id };// 员工id
		String[] nameParam3 = { "card_number", "" };// 银行卡号
		String[] nameParam4 = { "card_type", "" };// 银行卡的类型
		String[] nameParam5 = { "card_address", "" };// 开户行地址
		String[] nameParam6 = { "zfb_name", net_code.getText().toString()
				.trim() };// 支付宝code
		String[] nameParam7 = { "remarks", "" };
		String[] nameParam8 = { "del_flag", "6" };// 类型 6为支付宝

		params2.add(funParam2);
		params2.add(nameParam1);
		params2.add(nameParam2);
		params2.add(nameParam3);
		params2.add(nameParam4);
		params2.add(nameParam5);
		params2.add(nameParam6);
		params2.add(nameParam7);
		params2.add(nameParam8);

		progressDialog = ProgressDialog.show(AddNet.this,
				getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false);
		// 检测网络
		Constant.NET_STATUS = Utils.getCurrentNetWork(AddNet.this);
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
			// The literal "fail" marks a failed request. Any other text is parsed as JSON, and a
			// reply whose meta msg is not "OK" leaves the screen open with no message.
			if (!v.equals("fail")) {
				mAccountListObject = JSON.parseObject(v,
						AccountListObject.class);
				list = mAccountListObject.response;
				if (mAccountListObject.meta.getMsg().equals("OK")) {
					Toast.makeText(AddNet.this, "添加成功", Toast.LENGTH_LONG)
							.show();
					Intent mIntent = new Intent(getApplicationContext(),
							StaffAccountActivity.class);
					// Result code 387 is set only after an "OK" reply; the Intent just names
					// StaffAccountActivity and carries no extras.
					setResult(387, mIntent);
					AddNet.this.finish();

				}
			} else {
				Toast.makeText(AddNet.this, "添加失败", Toast.LENGTH_LONG).show();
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
			// Handles the staff request exactly as the store callback does, returning the same 387
			// result.
			if (!v.equals("fail")) {
				mAccountListObject = JSON.parseObject(v,
						AccountListObject.class);
				list = mAccountListObject.response;
				if (mAccountListObject.meta.getMsg().equals("OK")) {
					Toast.makeText(AddNet.this, "添加成功", Toast.LENGTH_LONG)
							.show();
					Intent mIntent = new Intent(getApplicationContext(),
							StaffAccountActivity.class);
					setResult(387, mIntent);
					AddNet.this.finish();

				}
			} else {
				Toast.makeText(AddNet.this, "添加失败", Toast.LENGTH_LONG).show();
			}
		}
	};
}
