/*
 * Lists a store's cash withdrawal records and lets the user change each record's status on the
 * server. The spinner choice picks the order value sent with the list request. Each list reply
 * replaces the shared list and puts a fresh adapter over it. Tapping a row opens a confirmation
 * that sends status 5 or 4, and a long press sends 0. Both requests go through HttpConnection
 * callbacks and share the progressDialog field. The approved flag, set before each status request,
 * tells its callback whether to reload the list or close the screen.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.adapter.CashRecordAdapter;
import com.caldetro.hugemountain.model.CashRecordListObject;
import com.caldetro.hugemountain.model.CashRecordObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class CashRecordActivity extends Activity implements View.OnClickListener {
	private Button btn_back;
	private TextView btn_ok;
	private TextView totalmoney;
	private TextView personcount;
	private Spinner sp_r;
	private ListView list_p;
	/**
	 * The selection listener matches these labels by their text, so renaming one here means
	 * changing the matching comparison there too.
	 */
	private String[] sp_list = { "全部", "按员工", "按项目" };
	private ProgressDialog progressDialog = null;
	/** Whether the status change in flight is an approval, after which the screen closes. */
	private boolean approved;

	/**
	 * Row handlers read ids from this field at click time. The list callback swaps in a new list,
	 * so this field must stay in step with the adapter.
	 */
	private ArrayList<CashRecordObject> list = new ArrayList<CashRecordObject>();
	CashRecordAdapter mCashRecordAdapter;
	CashRecordListObject mCashRecordListObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		initView();
		initListener();
	}

	/**
	 * Wires the buttons, the spinner and the row handlers. The adapter starts on the empty list,
	 * and no request is made here: the first load comes from the spinner reporting its initial
	 * selection.
	 */
	private void initListener() {
		btn_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		Spinner();
		mCashRecordAdapter = new CashRecordAdapter(CashRecordActivity.this,list);
		list_p.setAdapter(mCashRecordAdapter);
		list_p.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long ids) {
				// The position indexes the current list, which matches what is shown because the
				// list callback replaces the list and the adapter together.
				final String cash_id=list.get(position).id;
				AlertDialog.Builder builder = new AlertDialog.Builder( CashRecordActivity.this);  
		        builder.setMessage("提现确认通过审核吗？");  
		        String title="确认";  
		        builder.setPositiveButton(title, new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {
		                    dialog.dismiss();
		                    // Approval sends status "5". The screen closes when the reply comes.
		                    upCashRecordStatus(cash_id, "5");
		            }
		        });  
		        // The negative button sends status "4" instead of doing nothing, so choosing 取消 is
		        // itself a status change, and its reply reloads the list.
		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();  
		                upCashRecordStatus(cash_id, "4");
		            }  
		        });  
		        builder.create().show();
			}
		});
		list_p.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the click handler and its dialog do
				// not also run for the same touch.
				String cash_id=list.get(position).id;
				upCashRecordStatus(cash_id, "0");
				return true;
			}
		});
	}

	private void initView() {

		btn_ok = (TextView) findViewById(R.id.btn_ok);
		btn_back = (Button) findViewById(R.id.btn_back);
		totalmoney = (TextView) findViewById(R.id.totalmoney);
		personcount = (TextView) findViewById(R.id.personcount);
		sp_r = (Spinner) findViewById(R.id.sp_r);
		list_p = (ListView) findViewById(R.id.list_p);
	}

	@Override
	public void onClick(View v) {
		// Both buttons only close the screen.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();

			break;
		case R.id.btn_ok:
			finish();
			break;
		default:
			break;
		}
	}

	private void Spinner() {
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.item_type, sp_list);
		sp_r.setAdapter(adapter1);
		sp_r.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each label maps to an order value that is sent unchanged as the request's order
				// parameter: 全部 sends "1", and the other two send the field names shown.
				if (sp_r.getSelectedItem().equals("全部")) {
					getCashRecordList("1");
				}else if(sp_r.getSelectedItem().equals("按员工")){
					getCashRecordList("a.staff_id");
				}else if(sp_r.getSelectedItem().equals("按项目")){
					getCashRecordList("b.service");
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				getCashRecordList("1");
			}
		});
	}

	/**
	 * 获取提现信息
	 */
	private void getCashRecordList(String order) {
		// Each params entry is a key/value pair. fun names the server function, and store_id comes
		// from the logged-in store held in MyApplication.
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] fun = { "fun", "getCashReCharge" };
		String[] id = { "store_id", MyApplication.Storeuser.id };
		String[] orders = { "order", order };
		params.add(fun);
		params.add(id);
		params.add(orders);
		// The dialog is assigned before the network check so that either outcome can dismiss it:
		// the offline branch here, or the callback when the reply arrives.
		progressDialog = ProgressDialog.show(this, this
				.getString(R.string.app_name), this
				.getString(R.string.tv_dialog_context), false);
		// NET_STATUS is a shared static, refreshed on every request instead of relying on an
		// earlier check.
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection()
					.get(Constant.URL, params, getCashRecord_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 回调
	 */
	private HttpConnection.CallbackListener getCashRecord_callbackListener = new HttpConnection.CallbackListener() {

		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			// The field is nulled after dismissal, so this check stops a second dismiss on a
			// dialog that is already closed.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// The literal reply "fail" marks an error. Any other text is parsed by fastjson as a
			// CashRecordListObject, whose response field holds the rows.
			if (!result.equals("fail")) {
				mCashRecordListObject = JSON.parseObject(result,
						CashRecordListObject.class);
				// list is reassigned here, so row clicks index into the newest response, and the
				// adapter shows that same list, empty or not.
				list = mCashRecordListObject.response;
				mCashRecordAdapter = new CashRecordAdapter(
						CashRecordActivity.this, list);
				list_p.setAdapter(mCashRecordAdapter);

			} else {
				Toast.makeText(CashRecordActivity.this, "无数据",
						Toast.LENGTH_LONG).show();
			}
		}
	};
	
	
	/**
	 * 修改提现状态
	 */
	private void upCashRecordStatus(String id,String state) {
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] fun = { "fun", "upCashStatus" };
		String[] ids = { "cash_id", id };
		String[] status = { "status", state };
		params.add(fun);
		params.add(ids);
		params.add(status);
		// The callback reads this flag when the reply arrives, so it reflects the most recent
		// status request at that moment.
		approved = state.equals("5");
		progressDialog = ProgressDialog.show(this, this
				.getString(R.string.app_name), this
				.getString(R.string.tv_dialog_context), false);
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection()
					.get(Constant.URL, params, upCashRecord_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
	private HttpConnection.CallbackListener upCashRecord_callbackListener = new HttpConnection.CallbackListener() {

		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!result.equals("fail")) {
				// After a change that is not an approval, the list reloads with order "1", the 全部
				// ordering, whatever the spinner currently shows.
				if (!approved) getCashRecordList("1");
			} else {
				Toast.makeText(CashRecordActivity.this, "无数据",	Toast.LENGTH_LONG).show();
			}
			// This check sits outside the if/else, so an approval closes the screen after either
			// reply, including after the "fail" toast.
			if (approved) finish();
		}
	};
}
