/*
 * Shows one staff member passed in the "staff_info" extra: code number, remark, service names, a
 * spinner of staff types and a pager of photos. onCreate binds the views through initView, which
 * also starts the services request. It then sets the buttons and starts the type and photo
 * requests. The three requests run independently, and each callback fills only its own view. Back
 * closes with result code 505, and OK closes with 504 and returns the staff object to the caller.
 * The photo callback builds one ImageView per image into imgViews, and the pager adapter reads
 * that list by position.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.http.DownloadImage;
import com.caldetro.hugemountain.http.DownloadImageMode;
import com.caldetro.hugemountain.model.ImageListObject;
import com.caldetro.hugemountain.model.ImageObject;
import com.caldetro.hugemountain.model.LoginBean;
import com.caldetro.hugemountain.model.StaffListObject;
import com.caldetro.hugemountain.model.StaffObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.HttpConnection.CallbackListener;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StaffDetailActivity extends Activity {

	private Button btn_back;
	/**
	 * staffinfo must be present in the intent, because initView and getPhoto read its fields
	 * directly.
	 */
	private StaffObject staffinfo,staff;
	private TextView tv_code;
	private Spinner tv_type;
	private TextView ed_server;
	private TextView tv_content;
	private TextView tv_ok;
	private StaffListObject mStaffListObject;
	private ArrayList<StaffObject> list_staff = new ArrayList<StaffObject>();
	/**
	 * Set by the spinner listener to the id of the chosen type entry.
	 */
	private String typeid = "";
	private ProgressDialog progressDialog = null;
	/**
	 * Filled from the "getStafftype" reply. Spinner position i matches index i here because the
	 * labels are added in the same order.
	 */
	private ArrayList<StaffObject> type_list = new ArrayList<StaffObject>();
	
	private ArrayList<StaffObject> service_list = new ArrayList<StaffObject>();
	private ViewPager vp_mainadv;
	private ImageListObject mImageListObject;
	private ArrayList<LoginBean> list = new ArrayList<LoginBean>();
	private ArrayList<ImageObject> imglist = new ArrayList<ImageObject>();
	private DownloadImage downloadImage = new DownloadImage();
	/**
	 * Comma-joined img paths of every photo, grown in the photo callback; any photo click passes
	 * the whole string, e.g. "a.jpg,b.jpg", to ImagePagerActivity.
	 */
	private String images = "";
	/**
	 * One view per photo in reply order; the pager's instantiateItem indexes this list by page
	 * position.
	 */
	private ArrayList<ImageView> imgViews = new ArrayList<ImageView>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staffdetail);
		initView();
		myonclick();
		getType();
		getPhoto();
	}
	private void initView(){
		btn_back = (Button) findViewById(R.id.btn_back);
		// Read first because the lines below and getPhoto use its code_id, service_id, remark and
		// id.
		staffinfo = (StaffObject) getIntent().getSerializableExtra("staff_info");
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_type = (Spinner) findViewById(R.id.tv_type);
		ed_server = (TextView) findViewById(R.id.ed_server);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_code.setText("编号"+staffinfo.code_id);
		getServicesList(staffinfo.service_id);
		tv_content.setText(staffinfo.remark);
	}
	private void myonclick(){
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), BusinessActivity.class);
				intent.putExtra("staff", "");
				// The two buttons can be told apart by result code: 505 here with an empty string
				// under "staff", and 504 on OK with the staff object.
				setResult(505, intent);
				finish();
			}
		});
		tv_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), BusinessActivity.class);
				intent.putExtra("staff", staffinfo);
				setResult(504, intent);
				finish();
			}
		});
	}
	/**
	 * Unlike getServicesList, this request shows no progress dialog; offline gives only a toast.
	 */
	private void getType(){
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] funParam = { "fun", "getStafftype" };
		params.add(funParam);
		Constant.NET_STATUS = Utils.getCurrentNetWork(StaffDetailActivity.this);
		if (Constant.NET_STATUS) {
			HttpConnection conn = new HttpConnection();
			conn.get(Constant.URL, params, type_callbackListener);
		} else {
			Toast.makeText(StaffDetailActivity.this, "请检查网络连接",
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 异步请求返回数据
	 */
	private CallbackListener type_callbackListener = new CallbackListener() {
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			if (!result.equals("fail")) {
				mStaffListObject = JSON.parseObject(result,StaffListObject.class);
				type_list = mStaffListObject.getResponse();
				if(type_list.size()>0){
					Spinner();
				}
			} else {
				Toast.makeText(getApplicationContext(),"无数据", Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * The labels are the entries' types strings, and the selection listener maps a position back
	 * to an id.
	 */
	private void Spinner(){
		// 将可选内容与ArrayAdapter连接起来
		List<String> timelist = new ArrayList<String>(); 
		for(int i=0;i<type_list.size();i++){
			timelist.add(type_list.get(i).types);
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.item_type, timelist);

		// 将adapter 添加到spinner中
		tv_type.setAdapter(adapter);

		// 添加事件Spinner事件监听
		tv_type
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes type_list directly because the adapter labels were
						// built from it in the same order.
						typeid = type_list.get(position).id;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						typeid = list.get(0).types;
					}
				});

		// 设置默认值
		SpinnerAdapter apsAdapter = tv_type.getAdapter();
		// k is the number of labels; the loop selects the first label equal to the type of list's
		// first entry, then stops.
		int k = apsAdapter.getCount();
		if(list.size()>0){
			for (int i = 0; i < k; i++) {
				if (list.get(0).type
						.equals(apsAdapter.getItem(i).toString())) {
					tv_type.setSelection(i, true);// 默认选中项
					break;
				}
			}
		}
	}
	/**
	 * Requests the images for this staff member, using the staff id as "user_id"; no dialog is
	 * shown.
	 */
	private void getPhoto() {
		Constant.NET_STATUS = Utils.getCurrentNetWork(StaffDetailActivity.this);
		if (Constant.NET_STATUS) {
			ArrayList<String[]> params = new ArrayList<String[]>();
			String[] methodParam = { "fun", "getUserImg" };
			String[] paramName = { "user_id", staffinfo.id };

			params.add(methodParam);
			params.add(paramName);

			/** URL设置与获取 */
			HttpConnection conn = new HttpConnection();
			conn.get(Constant.URL, params, getPhoto_callbackListener);
		} else {
			Toast.makeText(StaffDetailActivity.this, "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
		}
	}
	/**
	 * For each image the callback creates a clickable FIT_XY ImageView, queues its download and
	 * adds a click handler. The String-URL overload tags the view with the URL, while the mode
	 * overload tags it with an empty string. The pager is attached only after the loop has filled
	 * imgViews.
	 */
	private CallbackListener getPhoto_callbackListener = new CallbackListener() {
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			if (!result.equals("fail")) {
				mImageListObject = JSON.parseObject(result,
						ImageListObject.class);
				imglist = mImageListObject.getResponse();
				if(imglist.size()>0){
					for (int n = 0; n < imglist.size(); n++) {
						final ImageView imgView = new ImageView(getApplicationContext());
						imgView.setClickable(true);
						imgView.setScaleType(ImageView.ScaleType.FIT_XY);// 拉伸图片填满视图
						downloadImage.addTasks(imglist.get(n).img,
								imgView, new DownloadImage.ImageCallback() {
									public void imageLoaded(Bitmap imageBitmap,
											String imageUrl) {
										if (imageBitmap != null) {
											imgView.setImageBitmap(imageBitmap);
											imgView.setTag(imageUrl);
										}
									}

									@Override
									public void imageLoaded(Bitmap imageBitmap,
											DownloadImageMode callBackTag) {
										if (imageBitmap != null) {
											imgView.setImageBitmap(imageBitmap);
											imgView.setTag("");
										}
									}
								});
						// 加载图片
						downloadImage.doTask();
						final String url = imglist.get(n).url;
						final String name = imglist.get(n).name;
						// The first path is stored without a comma, so two images "a" and "b" give
						// "a,b".
						if (images.equals("")) {
							images = imglist.get(n).img;
						} else {
							images = images + "," + imglist.get(n).img;
						}
						imgView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent mIntent = new Intent(
										getApplicationContext(),
										ImagePagerActivity.class);
								mIntent.putExtra("images",images);
								startActivity(mIntent);
							}
						});
						imgViews.add(imgView);
					}
					vp_mainadv = (ViewPager) findViewById(R.id.viewPager);
					// getCount uses imglist.size(), which equals imgViews.size() because exactly
					// one view is added per entry.
					vp_mainadv.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
					vp_mainadv.setOnPageChangeListener(new MyPageChangeListener());
				}
			}
		}
	};
	/*******************************************************************************
	 * 获取员工服务项目
	 ******************************************************************************/
	private void getServicesList(String service_id) {
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] funParam = { "fun", "getservicebyid" };
		String[] idParam = { "service_id", service_id };
		params.add(funParam);
		params.add(idParam);
		progressDialog = ProgressDialog.show(StaffDetailActivity.this,
				getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false);
		Constant.NET_STATUS = Utils
				.getCurrentNetWork(StaffDetailActivity.this);
		if (Constant.NET_STATUS) {
			HttpConnection conn = new HttpConnection();
			conn.get(Constant.URL, params, getServices_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(StaffDetailActivity.this, "请检查网络连接",
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * When meta's message is "OK" and the list is non-empty, the names are joined with a trailing
	 * comma, e.g. "Wash,Cut,". Otherwise the text is left unchanged.
	 */
	private CallbackListener getServices_callbackListener = new CallbackListener() {
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!result.equals("fail")) {
				mStaffListObject = JSON.parseObject(result,
						StaffListObject.class);
				service_list = mStaffListObject.getResponse();
				if (mStaffListObject.meta.getMsg().equals("OK")) {
					String sev = "";
					if (service_list.size() > 0) {
						for (int i = 0; i < service_list.size(); i++) {
							sev = sev + service_list.get(i).name + ",";
						}
						ed_server.setText(sev);
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "无数据",
						Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * The pages are the prebuilt views themselves. instantiateItem adds a view and returns it as
	 * the page key, so isViewFromObject can compare by identity, and destroyItem removes it. No
	 * state is saved or restored.
	 */
	public class MyAdapter extends PagerAdapter {

		public int getCount() {
			return imglist.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imgViews.get(position));
			return imgViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	/**
	 * Every callback is empty, so page changes have no effect in this activity.
	 */
	private class MyPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}
}
