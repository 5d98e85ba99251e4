/*
 * Form for adding a room to the current store: the user enters a room number and name, and
 * confirming sends an "addRoom" GET with the store id from MyApplication.Storeuser. A progress
 * dialog covers the request. The callback closes the screen with RESULT_CODE when the reply
 * contains "OK", or shows a failure toast otherwise. The back button simply finishes without
 * setting a result.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.HttpConnection.CallbackListener;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class AddRommActivity extends Activity implements OnClickListener {

	private EditText et_number, et_name;
	/**
	 * Set only after a successful add, so the caller can tell a new room from a back press, which
	 * leaves the default cancelled result.
	 */
	public static final int RESULT_CODE = 101;
	private TextView tv_sure;
	private Button btn_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏Title
		setContentView(R.layout.activity_addroom);
		// initView must run first, because initListnner attaches this activity as click listener
		// to the views that initView finds.
		initView();
		initListnner();
	}

	private void initView() {
		et_number = (EditText) findViewById(R.id.et_number);
		et_name = (EditText) findViewById(R.id.et_name);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		btn_back = (Button) findViewById(R.id.btn_back);
	}

	private void initListnner() {
		tv_sure.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_sure:
			// The number is checked before the name, so with both empty only the room-number
			// prompt appears; the checks do not trim, so spaces count as input.
			if (et_number.getText().toString().equals("")) {
				Toast.makeText(AddRommActivity.this, "请输入房间号",
						Toast.LENGTH_LONG).show();
			} else if (et_name.getText().toString().equals("")) {
				Toast.makeText(AddRommActivity.this, "请输入房间名称",
						Toast.LENGTH_LONG).show();
			} else {
				AddRoom();
			}
			break;
		}
	}

	private void AddRoom() {// 添加房间
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "addRoom" };// 功能
		String[] nameParam2 = { "name", et_name.getText().toString() };// 房间名称
		String[] codoParam2 = { "codo", et_number.getText().toString() };// 房间号
		String[] store_idParam2 = { "store_id", MyApplication.Storeuser.getId() };// 商店id
		params2.add(funParam2);
		params2.add(nameParam2);
		params2.add(codoParam2);
		params2.add(store_idParam2);

		progressDialog = ProgressDialog.show(AddRommActivity.this,
				getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false);
		// 检测网络
		Constant.NET_STATUS = Utils.getCurrentNetWork(AddRommActivity.this);
		if (Constant.NET_STATUS) {
			HttpConnection httpUtils = new HttpConnection();
			httpUtils.get(Constant.URL, params2, AddRoom_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Declared after the method that uses it but still an ordinary instance field; the callback
	 * nulls it after dismissing.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * 添加房间结果
	 */
	private HttpConnection.CallbackListener AddRoom_callbackListener = new CallbackListener() {

		@Override
		public void callBack(String v) {
			Log.d("返回数据", v);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!v.equals("fail")) {
				// Success is any reply containing "OK" anywhere rather than parsed JSON; for
				// example {"meta":{"msg":"OK"}} passes, as would any other text holding those two
				// letters.
				if (v.indexOf("OK") != -1) {
					Toast.makeText(AddRommActivity.this, "房间添加成功",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					AddRommActivity.this.setResult(RESULT_CODE, intent);
					AddRommActivity.this.finish();
				} else {
					Toast.makeText(AddRommActivity.this, "房间添加失败",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(AddRommActivity.this, "房间添加失败",
						Toast.LENGTH_LONG).show();
			}
		}
	};

}
