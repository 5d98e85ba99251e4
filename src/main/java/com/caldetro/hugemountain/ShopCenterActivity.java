/*
 * Shows a store's daily and monthly totals with its name and logo, and links to revenue,
 * expenditure, store info, cash record and staff account screens. onCreate wires the click
 * handlers and then starts a chain of two requests for the store whose id is in
 * MyApplication.Storeuser. getStoreTotal asks for the totals. Its callback calls getStoreInfo only
 * when at least one row comes back, and that callback fills the name and passes a path to setImg.
 * Each request stores its progress dialog in the shared progressDialog field, and each callback
 * dismisses and clears it.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.http.DownloadImage;
import com.caldetro.hugemountain.http.DownloadImageMode;
import com.caldetro.hugemountain.model.ProjectListObject;
import com.caldetro.hugemountain.model.ProjectObject;
import com.caldetro.hugemountain.model.StoreListObject;
import com.caldetro.hugemountain.model.StoreObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.HttpConnection.CallbackListener;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class ShopCenterActivity extends Activity {
	private RelativeLayout tixian,account,cashhuizong,nethuizong;
	Button btn_back;
	View revenue,expenditure;
	LinearLayout store;
	private DownloadImage downloadImage = new DownloadImage();
	private ProgressDialog progressDialog = null;
	private ProjectListObject mProjectListObject;
	private StoreListObject mStoreListObject;
	/**
	 * Holds the rows parsed from the totals reply; only element 0 is ever shown.
	 */
	private ArrayList<ProjectObject> list = new ArrayList<ProjectObject>();
	private ArrayList<StoreObject> slist = new ArrayList<StoreObject>();
	private TextView daytotal,monthtotal;
	private ImageView store_img;
	private TextView store_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_shopcenter);
		store_img = (ImageView) findViewById(R.id.store_img);
		store_name = (TextView) findViewById(R.id.store_name);
		daytotal = (TextView) findViewById(R.id.daytotal);
		monthtotal= (TextView) findViewById(R.id.monthtotal);
		store = (LinearLayout) findViewById(R.id.store);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		revenue = findViewById(R.id.revenue);
		revenue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopCenterActivity.this,RevenueInquiryActivity.class);
				startActivity(intent);
			}
		});
		expenditure = findViewById(R.id.expenditure);
		expenditure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopCenterActivity.this,ExpenditureInquiryActivity.class);
				startActivity(intent);
			}
		});

		store.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ShopCenterActivity.this,
						StoreInfoActivity.class);
				startActivity(mIntent);

			}
		});
		tixian = (RelativeLayout) findViewById(R.id.tixian);
		tixian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mintent = new Intent(ShopCenterActivity.this, CashRecordActivity.class);
				startActivity(mintent);
			}
		});
		account = (RelativeLayout) findViewById(R.id.account);
		account.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mintent = new Intent(ShopCenterActivity.this, StaffAccountActivity.class);
				mintent.putExtra("stats", "store");
				startActivity(mintent);
			}
		});
		// Runs last so every view the callbacks write to is already bound; store info is fetched
		// only after totals arrive.
		getStoreTotal();
	}
	private void getStoreTotal(){
		// Each parameter is a name/value pair: "fun" selects the server function and "store_id"
		// picks the store.
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] funParam = {"fun","getStoreTatalprice" };
		String[] idParam = { "store_id",MyApplication.Storeuser.id };
		params.add(funParam);
		params.add(idParam);
        // The final false makes the dialog determinate; it stays up until a callback or the
        // offline branch dismisses it.
        progressDialog = ProgressDialog.show(ShopCenterActivity.this,
 			getString(R.string.app_name), getString(R.string.tv_dialog_context),
 			false);
 	   	// Network state is read again into the shared Constant.NET_STATUS before each request.
 	   	// When offline, the dialog closes and a toast is shown.
 	   	Constant.NET_STATUS = Utils.getCurrentNetWork(ShopCenterActivity.this);
 		if (Constant.NET_STATUS){
 			HttpConnection conn = new HttpConnection();
 			conn.get(Constant.URL, params, getTotal_callbackListener);
 		}else{
 			progressDialog.dismiss();
             Toast.makeText(ShopCenterActivity.this,"请检查网络连接", Toast.LENGTH_LONG).show();
 		}
	}
	/**
	 * The reply string "fail" is the failure marker and shows a toast. An empty response list
	 * shows nothing and skips getStoreInfo, so the name and logo keep their layout defaults.
	 */
	private CallbackListener getTotal_callbackListener = new CallbackListener() {
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			// The dialog is dismissed and nulled before getStoreInfo reassigns the same field, so
			// the first dialog cannot be left on screen without a reference.
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!result.equals("fail")) {
				mProjectListObject = JSON.parseObject(result,ProjectListObject.class);
				list = mProjectListObject.response;
				if(list.size()>0){
					// The unit is appended to the raw value: a daymoney of 120 shows as "120元".
					daytotal.setText(list.get(0).daymoney+"元");
					monthtotal.setText(list.get(0).monthmoney+"元");
					getStoreInfo();
				}
			}else{
				Toast.makeText(ShopCenterActivity.this,"无数据", Toast.LENGTH_LONG).show();
			}
		}
	};
	//set logo pic
	private void setImg(String path){
		if (path != null && !path.equals("")) {
				MyApplication.downloadImage.addTasks(path,
						store_img, new DownloadImage.ImageCallback() {

							@Override
							public void imageLoaded(Bitmap imageBitmap,
									String imageUrl) {
								if (imageBitmap != null) {
									Drawable drawable = new BitmapDrawable(
											imageBitmap);
									store_img.setBackgroundDrawable(drawable);
								}
							}

							@Override
							public void imageLoaded(Bitmap imageBitmap,
									DownloadImageMode callBackTag) {
								if (imageBitmap != null) {
									Drawable drawable = new BitmapDrawable(
											imageBitmap);
									store_img.setBackgroundDrawable(drawable);
								}
							}
						});
			} else {
				store_img.setBackgroundResource(R.drawable.img_add);
			}
			// Starts any queued download tasks; it runs on both branches, even when nothing was
			// queued.
			MyApplication.downloadImage.doTask();
	}
	/**
	 * Same request shape as getStoreTotal, but it calls the "getstore" function and replies to
	 * getStore_callbackListener.
	 */
	private void getStoreInfo(){
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] funParam = {"fun","getstore" };
		String[] idParam = { "store_id",MyApplication.Storeuser.id };
		params.add(funParam);
		params.add(idParam);
        progressDialog = ProgressDialog.show(ShopCenterActivity.this,
 			getString(R.string.app_name), getString(R.string.tv_dialog_context),
 			false);
 	   	Constant.NET_STATUS = Utils.getCurrentNetWork(ShopCenterActivity.this);
 		if (Constant.NET_STATUS){
 			HttpConnection conn = new HttpConnection();
 			conn.get(Constant.URL, params, getStore_callbackListener);
 		}else{
 			progressDialog.dismiss();
             Toast.makeText(ShopCenterActivity.this,"请检查网络连接", Toast.LENGTH_LONG).show();
 		}
	}
	/**
	 * A reply counts only when meta's message is "OK" and the list is non-empty. The first store's
	 * name gets a label prefix, and its phone field is passed to setImg as the image path.
	 */
	private CallbackListener getStore_callbackListener = new CallbackListener() {
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!result.equals("fail")) {
				mStoreListObject = JSON.parseObject(result,StoreListObject.class);
				slist = mStoreListObject.response;
				if(mStoreListObject.meta.getMsg().equals("OK")&&slist.size()>0){
					store_name.setText("名称　"+slist.get(0).name);
					setImg(slist.get(0).phone);
				}
			}else{
				Toast.makeText(ShopCenterActivity.this,"无数据", Toast.LENGTH_LONG).show();
			}
		}
	};
}
