/*
 * Shows a Baidu map for one store, whose name and coordinates arrive as string extras, and places
 * a marker there. getMapList requests a seller's store list. Its callback clears the map and adds
 * a marker for each store that has coordinates, using the store's list position as the marker's
 * z-index. It then installs a click listener that reads that z-index back to find the store in
 * slist and show its name. Tapping that name opens StoreDetailsActivity. The MapView is told of
 * the activity's resume, pause and destroy.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.model.StoreListObject;
import com.caldetro.hugemountain.model.StoreObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.Utils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class MapActivity extends Activity {
	MapView mMapView; 
	private BaiduMap mBaiduMap; 
	private TextView title; 
	private Button btn_back;  
	/**
	 * These arrive as strings and are parsed with Double.valueOf in onCreate, which throws if an
	 * extra is missing or not numeric.
	 */
	private String latitude,longitude,store_name; 
	private StoreListObject mStoreListObject; 
	private ArrayList<StoreObject> slist = new ArrayList<StoreObject>();
	private InfoWindow mInfoWindow;
	private ProgressDialog progressDialog = null;
	/**
	 * i is the loop counter for the store-list callback. index holds the position of the last
	 * clicked marker, which the info-window button reads later.
	 */
	private int i = 0,index;
	private String seller_id = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		seller_id = this.getIntent().getStringExtra("seller_id"); 
		store_name=this.getIntent().getStringExtra("storename");
		latitude =this.getIntent().getStringExtra("latitude"); 
		longitude =this.getIntent().getStringExtra("longitude");  
		title = (TextView) findViewById(R.id.title);
		title.setText(store_name); 
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();  
		// 普通地图 ,mBaiduMap是地图控制器对象
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Zoom level 14 is set first, and initOverLay then moves the centre to the store without
		// changing the zoom.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		// Location reloads the MapView and its map into the same fields. The store marker is then
		// added with z-index 0 and the map is centred on it.
		Location(); 
		//设置中心点
		initOverLay(Double.valueOf(latitude),Double.valueOf(longitude),0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Baidu's MapView must receive the activity lifecycle calls, which is why onPause and
		// onDestroy forward too.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
	
	
	private void Location() {
		 
		mMapView = (MapView) findViewById(R.id.bmapView);  
		mBaiduMap = mMapView.getMap(); 
	}
	
	/**
	 * Sends fun=getstorelist with the seller id as a GET to Constant.URL. When offline, only a
	 * toast appears and no request is made.
	 */
	private void getMapList(String seller_id) { 
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);  
		if (Constant.NET_STATUS) { 
			ArrayList<String[]> params = new ArrayList<String[]>();
			String[] methodParam = { "fun", "getstorelist"};  
			String[] sellerParam = { "seller_id", seller_id };    
			params.add(methodParam);   
			params.add(sellerParam);     
			new HttpConnection().get(Constant.URL, params, getStoreList_callbackListener); 
		} else {
			Toast.makeText(this, "请检查网络连接状态", Toast.LENGTH_LONG).show(); 
			}
		} 
	/**
	 * 获取门店列表回调类 
	 */
	private HttpConnection.CallbackListener getStoreList_callbackListener = new HttpConnection.CallbackListener() {  
		@Override
		public void callBack(String result) {
			
			Log.d("返回数据", result);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null; 
			}   
			if (!result.equals("fail")) { 
				mStoreListObject=JSON.parseObject(result,StoreListObject.class);
				slist= mStoreListObject.response;
				// Markers are redrawn only when the reply is not "fail" and meta's message is
				// "OK". clear() also removes the store marker added in onCreate.
				if (mStoreListObject.meta.getMsg().equals("OK")) {  
					mBaiduMap.clear();
					if (slist.size()>0) {
						
							i = 0;
							while (i < slist.size()) { 
								// A store with an empty latitude gets no marker, but i still
								// advances, so each marker's z-index equals its store's position
								// in slist. For example, if store 1 lacks a latitude, stores 0 and
								// 2 get z-index 0 and 2.
								if (!slist.get(i).latitude.equals("")) {
									initOverLay(Double.valueOf(slist.get(i).latitude),Double.valueOf(slist.get(i).longitude),i);
								}
								index=i;
								i = i + 1; 
							}  
							
						mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() { 
							public boolean onMarkerClick(Marker marker) {
								
								Button button = new Button(getApplicationContext());
								button.setBackgroundResource(R.drawable.popup);
								button.setTextColor(getResources().getColor(R.color.black));
								// Reads back the z-index set in initOverLay and uses it as the
								// slist position.
								index=marker.getZIndex();
								button.setText(slist.get(index).name);
								 //创建InfoWindow , 传入view， 地理坐标， y 轴偏移量
								LatLng pt = new LatLng(Double.valueOf(slist.get(index).latitude),Double.valueOf(slist.get(index).longitude));
								InfoWindow mInfoWindow = new InfoWindow(button, pt,-77);
								  
								mBaiduMap.showInfoWindow(mInfoWindow); 
								button.setOnClickListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										Intent mIntent=new Intent(MapActivity.this,StoreDetailsActivity.class);
										// index is the field, so this reads the store of the most
										// recently clicked marker.
										mIntent.putExtra("store_id", slist.get(index).id);
										startActivity(mIntent);
									  
									}
								});
								return true; 
								}
							});   
						
						return;
					}
				}
			} 
			} 
		};
		/**
		 * Replaces any marker click listener with one that renders the clicked store's name as a
		 * bitmap info window offset -47 on the y axis. Tapping the window sets the marker to its
		 * own position and hides the window.
		 */
		public void InfoWindow(final int index,double latitude,double longitude){
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				public boolean onMarkerClick(final Marker marker) {
				final Button button = new Button(getApplicationContext());
				button.setBackgroundResource(R.drawable.popup); 
				int r=marker.getZIndex();
				String btnname= slist.get(r).name;
				button.setText(btnname);
				button.setTextColor(getResources().getColor(R.color.black));
				//监听
				InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
					  public void onInfoWindowClick() {
						  LatLng ll = marker.getPosition();
						  LatLng llNew = new LatLng(ll.latitude,ll.longitude);
						  marker.setPosition(llNew);
						  mBaiduMap.hideInfoWindow();
						  }
					  };
				LatLng ll = marker.getPosition();
				//创建InfoWindow , 传入view， 地理坐标， y 轴偏移量
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),ll, -47, listener);
				//显示InfoWindow
				mBaiduMap.showInfoWindow(mInfoWindow); 
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) { 
					}
				});
				return true; 
				}
				});
		}
		/**
		 * Adds one marker at the point with z-index i, which the click listeners treat as the
		 * slist position, then recentres the map there. After a loop, the map therefore rests on
		 * the last marker added.
		 */
		public void initOverLay(double latitude,double longitude,int i){
			// 定义Maker坐标点 
			LatLng ll = new LatLng(latitude,longitude);
			// 构建Marker图标   与地图循环出来点
			BitmapDescriptor bd1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(ll).icon(bd1); 
			option.zIndex(i);
			option.title("uiuiu");
			// 在地图上添加Marker，并显示
			mBaiduMap.addOverlay(option);
			// 地图中心移到该点
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.setMapStatus(u);
		}
}
