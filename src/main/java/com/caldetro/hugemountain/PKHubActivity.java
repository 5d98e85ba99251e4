/*
 * Lists staff income rows from the server, chosen through a spinner with four entries: "全部"
 * fetches everything with fun=getstaffincome, and the other three request fun=getOrderbyPK with an
 * order column of city_name, store_name or user_name. onCreate sends no request itself, so the
 * first load comes from the spinner listener when Android reports the initial selection. Both
 * callbacks parse the reply into StaffIncomeListObject, replace list and bind a new adapter, and
 * tapping a row opens PKDetails with that row's staff_name and money.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.adapter.StaffIncomAdapter;
import com.caldetro.hugemountain.model.StaffIncomeListObject;
import com.caldetro.hugemountain.model.StaffIncomeObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.HttpConnection.CallbackListener;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class PKHubActivity extends Activity{
	
	private ListView list_pkhub;
	private TextView tv_show,exit;
    private ProgressDialog progressDialog = null;
    private ArrayList<StaffIncomeObject> list = new ArrayList<StaffIncomeObject>();
    /**
     * Insertion order fixes the spinner positions, so "全部" at position 0 is the default selection.
     */
    private ArrayList<String> splist= new ArrayList<String>();
    private StaffIncomeListObject mStaffIncomeListObject;
    private StaffIncomAdapter adapter;
    private Spinner sp_which;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pkdetails);
		initView();
		initListener();
	}
	private void initListener(){
		sp_which.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Matches on the displayed text, so these strings must equal the splist entries
				// exactly, or the selection sends no request.
				if(sp_which.getSelectedItem().equals("按区域")){
					
					getMainOrderList("city_name");
					
				}else if(sp_which.getSelectedItem().equals("按店铺")){
					
					getMainOrderList("store_name");
					
				}else if(sp_which.getSelectedItem().equals("按员工")){
					
					getMainOrderList("user_name");
					
				}else if(sp_which.getSelectedItem().equals("全部")){
					
					getMainList();
					
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		list_pkhub.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// position indexes the list field, which stays in step with the bound adapter
				// because each callback replaces both together.
				Intent mIntent = new Intent(PKHubActivity.this, PKDetails.class);

				mIntent.putExtra("staff_name", list.get(position).staff_name);
				mIntent.putExtra("money", list.get(position).money);

				PKHubActivity.this.startActivity(mIntent);
				
			}
		});
		
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PKHubActivity.this.finish();
				
			}
		});
	}
	private void initView(){
		list_pkhub=(ListView) findViewById(R.id.list_pkhub);
		tv_show=(TextView)findViewById(R.id.tv_show);
		exit=(TextView)findViewById(R.id.exit);
		sp_which=(Spinner)findViewById(R.id.sp_which);
		splist.add("全部");
		splist.add("按区域");
		splist.add("按店铺");
		splist.add("按员工");
		
		ArrayAdapter<String> spadapter = new ArrayAdapter<String>(this, R.layout.item_time, splist);
		
		sp_which.setAdapter(spadapter);

		adapter=new StaffIncomAdapter(this, list);
		list_pkhub.setAdapter(adapter);
	}
	
	
	/**
	 * Serves the "全部" request. Unlike getOrderList_callbackListener, it does not check the meta
	 * message: any reply other than "fail" shows the list.
	 */
	private CallbackListener type_callbackListener = new CallbackListener() {

		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!result.equals("fail")) {
				mStaffIncomeListObject = JSON.parseObject(result,
						StaffIncomeListObject.class);
				list = mStaffIncomeListObject.response;
				tv_show.setVisibility(View.GONE);
				list_pkhub.setVisibility(View.VISIBLE);

					adapter = new StaffIncomAdapter(PKHubActivity.this, list);
					list_pkhub.setAdapter(adapter);
			} else {
				tv_show.setVisibility(View.VISIBLE);
				list_pkhub.setVisibility(View.GONE);
				Toast.makeText(PKHubActivity.this, "没有显示的数据", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	
	
	private void getMainList(){
		
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getstaffincome" };
		params2.add(funParam2);
		progressDialog = ProgressDialog.show(this, null, "正在加载", false);
		progressDialog.setCancelable(true);
		Constant.NET_STATUS = Utils.getCurrentNetWork(PKHubActivity.this);
		if (Constant.NET_STATUS == true) {
			new HttpConnection()
					.get(Constant.URL, params2, type_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(PKHubActivity.this, "请检查网络连接", Toast.LENGTH_LONG)
					.show();
		}
		
	}
	/**
	 * order names the server-side column to sort or group by (city_name, store_name or user_name),
	 * sent as the "order" pair.
	 */
	private void getMainOrderList(String order){

		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getOrderbyPK" };
		String[] nameParam = { "order", order };
		params2.add(funParam2);
		params2.add(nameParam);
		progressDialog = ProgressDialog.show(this, null, "正在加载", false);
		progressDialog.setCancelable(true);
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS == true) {
			new HttpConnection().get(Constant.URL, params2,
					getOrderList_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Both a "fail" reply and a non-"OK" meta hide the list behind tv_show and show a "无数据" toast.
	 */
	private CallbackListener getOrderList_callbackListener=new CallbackListener() {
		
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!result.equals("fail")) {
				mStaffIncomeListObject = JSON
						.parseObject(result,
								StaffIncomeListObject.class);
				list = mStaffIncomeListObject.response;
			
				if(mStaffIncomeListObject.meta.getMsg().equals("OK")){
					tv_show.setVisibility(View.GONE);
					list_pkhub.setVisibility(View.VISIBLE);
					adapter=new StaffIncomAdapter(PKHubActivity.this, list);
					list_pkhub.setAdapter(adapter);
					
				}else{
					tv_show.setVisibility(View.VISIBLE);
					list_pkhub.setVisibility(View.GONE);
					Toast.makeText(PKHubActivity.this, "无数据", Toast.LENGTH_SHORT).show();
				}
				
			}else{
				tv_show.setVisibility(View.VISIBLE);
				list_pkhub.setVisibility(View.GONE);
				Toast.makeText(PKHubActivity.this, "无数据", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
