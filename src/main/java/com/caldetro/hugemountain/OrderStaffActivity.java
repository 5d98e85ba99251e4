/*
 * Shows one staff member's orders together with that member's earnings for the day and the month,
 * all fetched by HTTP GET from Constant.URL. Each request sends a "fun" pair naming the server
 * function plus the id of MyApplication.Staffuser, and is answered on its own CallbackListener.
 * Startup runs a strict chain: day total, then month total, then the day's orders, with each step
 * started only from the previous callback after an "OK" reply. Each request kind owns a
 * progress-dialog field that its callback dismisses and nulls. Two tabs switch the highlight and
 * reload either the day or the month order list.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.adapter.OrderStaffAdapter;
import com.caldetro.hugemountain.model.OrderFormObject;
import com.caldetro.hugemountain.model.OrderListObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.HttpConnection.CallbackListener;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class OrderStaffActivity extends Activity implements OnClickListener {
	private String Status;
    private ListView list_order;
    /**
     * Rows shown in list_order. Callbacks replace this reference with the parsed response and bind
     * a fresh adapter, so the adapter built in initView only ever shows the initial empty list.
     */
    private ArrayList<OrderFormObject> list = new ArrayList<OrderFormObject>();
    private ArrayList<OrderFormObject> servicelist = new ArrayList<OrderFormObject>();
    /**
     * Shared by every callback and holds whichever response was parsed last.
     */
    private OrderListObject mOrderListObject; 
    private OrderStaffAdapter adapter;
    private TextView tv_order1,tv_order2,tv_line1,tv_line2,nodata;
    private TextView tv_daysum,tv_monthsum;
    private Double sum;
    /**
     * One dialog per request kind, so a callback dismisses only the dialog its own request opened;
     * progressDialog4 serves both the day and month totals.
     */
    private ProgressDialog progressDialog = null;
    private ProgressDialog progressDialog1 = null;
    private ProgressDialog progressDialog2 = null;
    private ProgressDialog progressDialog3 = null;
    private ProgressDialog progressDialog4 = null;
    /**
     * Response rows of the totals requests; only the first row's daymoney or monthmoney is read.
     */
    private ArrayList<OrderFormObject> je=new ArrayList<OrderFormObject>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
        setContentView(R.layout.activity_order);
        initView();
        initListener();
        // Day total first; its callback chains to the month total and then the day's orders.
        getStaffDayTotal();

    }

    /**
     * Must run before any request is sent, because every callback writes to these views. The
     * initial highlight marks tv_order1 as selected, which matches the day order list that the
     * startup chain loads.
     */
    private void initView(){
        list_order = (ListView) findViewById(R.id.list_order);
        tv_order1 = (TextView) findViewById(R.id.tv_order1);
        tv_order2 = (TextView) findViewById(R.id.tv_order2);
        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);
        tv_daysum=(TextView)findViewById(R.id.tv_daysum);
        nodata=(TextView)findViewById(R.id.nodata);
        tv_monthsum=(TextView)findViewById(R.id.tv_monthsum);
        adapter=new OrderStaffAdapter(this, list);
        list_order.setAdapter(adapter);
        Status=MyApplication.Status;

        // A selected tab gets linebg for both its underline and its text; the other tab gets a
        // white underline and black text.
        tv_line1.setBackgroundColor(getResources().getColor(R.color.linebg));
        tv_order1.setTextColor(getResources().getColor(R.color.linebg));

        tv_line2.setBackgroundColor(getResources().getColor(R.color.white));
        tv_order2.setTextColor(getResources().getColor(R.color.black));

    }

    private void initListener(){
        tv_order1.setOnClickListener(this);

        tv_order2.setOnClickListener(this);

    }
    /**
     * Builds the query as key/value pairs, here fun=getorderformbystaff and id=<staff id>, and
     * hands the reply to typeall_callbackListener.
     */
    private void getOrderList(){
		ArrayList<String[]> params1 = new ArrayList<String[]>();
		String[] funParam1 = { "fun", "getorderformbystaff" };
		String[] name1={"id",MyApplication.Staffuser.id};
		params1.add(funParam1);
		params1.add(name1);
		// When offline, no request is sent and no callback will dismiss the dialog, so the offline
		// branch dismisses it.
		progressDialog = ProgressDialog.show(this, null, "正在加载", false);
		progressDialog.setCancelable(true);
		// NET_STATUS is a shared static, refreshed here before each request.
		Constant.NET_STATUS = Utils.getCurrentNetWork(OrderStaffActivity.this);
		if (Constant.NET_STATUS == true) {
			new HttpConnection().get(Constant.URL, params1,
					typeall_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(OrderStaffActivity.this, "请检查网络连接", Toast.LENGTH_LONG)
			.show();
		}

	}
    /**
     * Same request shape with fun=getorderformbystaff1. It runs at the end of the startup chain
     * and on each tap of tv_order1.
     */
    private void getDayOrderList(){
		ArrayList<String[]> params1 = new ArrayList<String[]>();
		String[] funParam1 = { "fun", "getorderformbystaff1" };
		String[] name1={"id",MyApplication.Staffuser.id};
		params1.add(funParam1);
		params1.add(name1);
		progressDialog1 = ProgressDialog.show(this, null, "正在加载", false);
		progressDialog1.setCancelable(true);
		Constant.NET_STATUS = Utils.getCurrentNetWork(OrderStaffActivity.this);
		if (Constant.NET_STATUS == true) {
			new HttpConnection().get(Constant.URL, params1,
					typeday_callbackListener);
		} else {
			progressDialog1.dismiss();
			Toast.makeText(OrderStaffActivity.this, "请检查网络连接", Toast.LENGTH_LONG)
			.show();
		}

	}
    /**
     * Same request shape with fun=getorderformbystaff2, sent on each tap of tv_order2.
     */
    private void getMonthOrderList(){
		ArrayList<String[]> params1 = new ArrayList<String[]>();
		String[] funParam1 = { "fun", "getorderformbystaff2" };
		String[] name1={"id",MyApplication.Staffuser.id};
		params1.add(funParam1);
		params1.add(name1);
		progressDialog2 = ProgressDialog.show(this, null, "正在加载", false);
		progressDialog2.setCancelable(true);
		Constant.NET_STATUS = Utils.getCurrentNetWork(OrderStaffActivity.this);
		if (Constant.NET_STATUS == true) {
			new HttpConnection().get(Constant.URL, params1,
					typemonth_callbackListener);
		} else {
			progressDialog2.dismiss();
			Toast.makeText(OrderStaffActivity.this, "请检查网络连接", Toast.LENGTH_LONG)
			.show();
		}

	}
    

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Each branch moves the highlight to the tapped tab first and then requests that tab's
        // list, so the highlight changes even when the request cannot be sent.
        switch(id){
            case R.id.tv_order1:
            	
        		tv_line1.setBackgroundColor(getResources().getColor(R.color.linebg));
                tv_order1.setTextColor(getResources().getColor(R.color.linebg));
                tv_line2.setBackgroundColor(getResources().getColor(R.color.white));
                tv_order2.setTextColor(getResources().getColor(R.color.black));
                getDayOrderList();

                break;
            case R.id.tv_order2:
            	
            	tv_line2.setBackgroundColor(getResources().getColor(R.color.linebg));
                tv_order2.setTextColor(getResources().getColor(R.color.linebg));
                tv_line1.setBackgroundColor(getResources().getColor(R.color.white));
                tv_order1.setTextColor(getResources().getColor(R.color.black));
                getMonthOrderList();

                break;
                
        }
    }
    /**
     * A reply of exactly "fail" leaves the screen untouched. With meta "OK" and at least one row,
     * it also fetches the service list and binds the new rows. With "OK" but no rows, the list
     * view is shown but keeps its previous adapter.
     */
    private CallbackListener typeall_callbackListener=new CallbackListener() {
		
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!result.equals("fail")) {
				mOrderListObject = JSON
						.parseObject(result,
								OrderListObject.class);
				list = mOrderListObject.response;
				
				// The meta message "OK" decides between the list and the nodata label.
				if(mOrderListObject.meta.getMsg().equals("OK")){
					nodata.setVisibility(View.GONE);
					list_order.setVisibility(View.VISIBLE);
					if(list.size()>0){
						
						getServieList();
					adapter = new OrderStaffAdapter(OrderStaffActivity.this, list);
					list_order.setAdapter(adapter);						
					}
					
				}else{
					nodata.setVisibility(View.VISIBLE);
					list_order.setVisibility(View.GONE);
				}

			}
		}
	};
	
	/**
	 * Stores the parsed rows in servicelist and updates nothing on screen.
	 */
	private CallbackListener serviece_callbackListener=new CallbackListener() {
		
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);

			if (progressDialog3 != null) {
				progressDialog3.dismiss();
				progressDialog3 = null;
			}
			if (!result.equals("fail")) {
				mOrderListObject = JSON
						.parseObject(result,
								OrderListObject.class);
				servicelist = mOrderListObject.response;

			}
		}
	};
	/**
	 * Reuses fun=getorderformbystaff1 but sends the staff id under the key "store_id" instead of
	 * "id".
	 */
	private void getServieList(){
		
		ArrayList<String[]> params1 = new ArrayList<String[]>();
		String[] funParam1 = { "fun", "getorderformbystaff1" };
		String[] name1={"store_id",MyApplication.Staffuser.id};
		params1.add(funParam1);
		params1.add(name1);
		progressDialog3 = ProgressDialog.show(this, null, "正在加载", false);
		progressDialog3.setCancelable(true);
		Constant.NET_STATUS = Utils.getCurrentNetWork(OrderStaffActivity.this);
		if (Constant.NET_STATUS == true) {
			new HttpConnection().get(Constant.URL, params1,
					serviece_callbackListener);
		} else {
			progressDialog3.dismiss();
			Toast.makeText(OrderStaffActivity.this, "请检查网络连接", Toast.LENGTH_LONG)
			.show();
		}
		
		
	}
	
	/**
	 * First link of the startup chain, sending fun=getTotalmoney1; its reply is read by
	 * daytotal_callbackListener.
	 */
	private void getStaffDayTotal(){
		
		ArrayList<String[]> params1 = new ArrayList<String[]>();
		String[] funParam1 = { "fun", "getTotalmoney1" };
		String[] name1={"id",MyApplication.Staffuser.id};
		params1.add(funParam1);
		params1.add(name1);
		progressDialog4 = ProgressDialog.show(this, null, "正在加载", false);
		progressDialog4.setCancelable(true);
		Constant.NET_STATUS = Utils.getCurrentNetWork(OrderStaffActivity.this);
		if (Constant.NET_STATUS == true) {
			new HttpConnection().get(Constant.URL, params1,
					daytotal_callbackListener);
		} else {
			progressDialog4.dismiss();
			Toast.makeText(OrderStaffActivity.this, "请检查网络连接", Toast.LENGTH_LONG)
			.show();
		}
		
		
	}
	/**
	 * Formats the first row's daymoney between the currency sign and the unit; for example,
	 * daymoney 128.5 gives "￥128.5元", and an empty response gives "￥0元". A non-"OK" meta shows a
	 * toast and a "fail" reply does nothing, and in both cases the chain stops, so neither the
	 * month total nor the day list is loaded.
	 */
	private CallbackListener daytotal_callbackListener=new CallbackListener() {
		
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);

			if (progressDialog4 != null) {
				progressDialog4.dismiss();
				progressDialog4 = null;
			}
			if (!result.equals("fail")) {
				mOrderListObject = JSON
						.parseObject(result,
								OrderListObject.class);
				je = mOrderListObject.response;
				if(mOrderListObject.meta.getMsg().equals("OK")){
					if(je.size()>0){
						tv_daysum.setText("￥"+je.get(0).daymoney+"元");

					}else{
						tv_daysum.setText("￥0元");
					}
					getStaffMonthTotal();
				}else{
					Toast.makeText(getApplication(), "获取统计数据失败", Toast.LENGTH_LONG).show();
				}


			}
		}
	};
	/**
	 * Second link, sending fun=getTotalmoney2; it is reached only from an "OK" day-total reply.
	 */
	private void getStaffMonthTotal(){
		
		ArrayList<String[]> params1 = new ArrayList<String[]>();
		String[] funParam1 = { "fun", "getTotalmoney2" };
		String[] name1={"id",MyApplication.Staffuser.id};
		params1.add(funParam1);
		params1.add(name1);
		// Reusing progressDialog4 is only sound because daytotal_callbackListener released it
		// before calling this method.
		progressDialog4 = ProgressDialog.show(this, null, "正在加载", false);
		progressDialog4.setCancelable(true);
		Constant.NET_STATUS = Utils.getCurrentNetWork(OrderStaffActivity.this);
		if (Constant.NET_STATUS == true) {
			new HttpConnection().get(Constant.URL, params1,
					monthtotal_callbackListener);
		} else {
			progressDialog4.dismiss();
			Toast.makeText(OrderStaffActivity.this, "请检查网络连接", Toast.LENGTH_LONG)
			.show();
		}
		
		
	}
	/**
	 * Mirrors the day-total callback for monthmoney and tv_monthsum, then calls getDayOrderList to
	 * finish the startup chain.
	 */
	private CallbackListener monthtotal_callbackListener=new CallbackListener() {
		
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);

			if (progressDialog4 != null) {
				progressDialog4.dismiss();
				progressDialog4 = null;
			}
			if (!result.equals("fail")) {
				mOrderListObject = JSON
						.parseObject(result,
								OrderListObject.class);
				je = mOrderListObject.response;
				if(mOrderListObject.meta.getMsg().equals("OK")){
					if(je.size()>0){
						tv_monthsum.setText("￥"+je.get(0).monthmoney+"元");

					}else{
						tv_monthsum.setText("￥0元");
					}
					getDayOrderList();

				}else{
					Toast.makeText(getApplication(), "获取统计数据失败", Toast.LENGTH_LONG).show();
				}

			}
		}
	};
	/**
	 * Unlike typeall_callbackListener, it binds a new adapter even when the rows are empty, so the
	 * list view is cleared.
	 */
	private CallbackListener typeday_callbackListener=new CallbackListener() {
		
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);

			if (progressDialog1 != null) {
				progressDialog1.dismiss();
				progressDialog1 = null;
			}
			if (!result.equals("fail")) {
				mOrderListObject = JSON
						.parseObject(result,
								OrderListObject.class);
				list = mOrderListObject.response;
				if(mOrderListObject.meta.getMsg().equals("OK")){
					nodata.setVisibility(View.GONE);
					list_order.setVisibility(View.VISIBLE);

					adapter = new OrderStaffAdapter(OrderStaffActivity.this, list);
					list_order.setAdapter(adapter);	
					
				}else{
					nodata.setVisibility(View.VISIBLE);
					list_order.setVisibility(View.GONE);
				}

			}
		}
	};
	/**
	 * Same handling as the day-list callback, for the month list and progressDialog2.
	 */
	private CallbackListener typemonth_callbackListener=new CallbackListener() {
		
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);

			if (progressDialog2 != null) {
				progressDialog2.dismiss();
				progressDialog2 = null;
			}
			if (!result.equals("fail")) {
				mOrderListObject = JSON
						.parseObject(result,
								OrderListObject.class);
				list = mOrderListObject.response;
				if(mOrderListObject.meta.getMsg().equals("OK")){
					nodata.setVisibility(View.GONE);
					list_order.setVisibility(View.VISIBLE);

					adapter = new OrderStaffAdapter(OrderStaffActivity.this, list);
					list_order.setAdapter(adapter);	
					
				}else{
					nodata.setVisibility(View.VISIBLE);
					list_order.setVisibility(View.GONE);
				}

			}
		}
	};

	
}
