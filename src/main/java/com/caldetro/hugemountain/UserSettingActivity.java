/*
 * Shows the logged-in staff member's settings menu: the avatar and a text taken from
 * MyApplication.Staffuser, plus a set of clickable rows. Most rows open another screen, and exit
 * clears the stored staff login and closes. onCreate binds the views and then registers this
 * activity as the click listener for each row, so one onClick dispatches by view id. SetAvatar
 * queues the avatar download on the shared MyApplication.downloadImage loader, and its callback
 * paints the bitmap onto user_img. GetPhotoList and GetVideoList send a staff_id request through
 * HttpConnection. Their callbacks parse the JSON reply and attach a new adapter to a grid.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.adapter.ShowPhotoAdapter;
import com.caldetro.hugemountain.adapter.ShowVideoAdapter;
import com.caldetro.hugemountain.http.DownloadImage;
import com.caldetro.hugemountain.http.DownloadImageMode;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.list.NoScrollGridView;
import com.caldetro.hugemountain.model.StaffPhotoListObject;
import com.caldetro.hugemountain.model.StaffPhotoObject;
import com.caldetro.hugemountain.model.StaffVideoListObject;
import com.caldetro.hugemountain.model.StaffVideoObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class UserSettingActivity extends Activity implements View.OnClickListener{
	/**
	 * Menu rows; each is registered in initListener and handled by its id in onClick.
	 */
	private LinearLayout user_info,user_zhanghu,user_huizong,user_show,user_setting,user_tixian,user_time,collect;
	private ProgressDialog progressDialog = null;
	private StaffPhotoObject mStaffPhotoObject;
	private StaffPhotoListObject mStaffPhotoListObject;
	/**
	 * Replaced as a whole by the parsed server list in the photo callback, not appended to.
	 */
	private ArrayList<StaffPhotoObject> list_photo = new ArrayList<StaffPhotoObject>();
	private ArrayList<StaffVideoObject> list_video = new ArrayList<StaffVideoObject>();
	private ShowPhotoAdapter mShowphotoAdapter;
	private ShowVideoAdapter mShowVideoAdapter;
	private StaffVideoListObject mStaffVideoListObject;
	private StaffVideoObject mStaffVideoObject;
	/**
	 * Targets for the photo and video adapters built in the callbacks.
	 */
	private NoScrollGridView grid_view1, grid_view2;
	private ImageView user_img;
	private TextView login_id,exit;
	private TextView t1, t2;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_usersetting);
		 initView();
		 initListener();
	}
	
	private void initListener()
	{
		user_info.setOnClickListener(this);
		user_tixian.setOnClickListener(this);
		user_zhanghu.setOnClickListener(this);
		user_huizong.setOnClickListener(this);
		user_show.setOnClickListener(this);
		user_setting.setOnClickListener(this);
		exit.setOnClickListener(this);
		user_time.setOnClickListener(this);
		collect.setOnClickListener(this);
	}
	private void initView()
	{
		// Builds a photo adapter over the still-empty list; the photo callback later replaces it
		// with one over the downloaded list.
		mShowphotoAdapter = new ShowPhotoAdapter(this, list_photo);
		user_img=(ImageView) findViewById(R.id.user_img);
		login_id=(TextView) findViewById(R.id.login_id);
		user_info=(LinearLayout) findViewById(R.id.user_info);
		user_tixian=(LinearLayout) findViewById(R.id.user_tixian);
		user_zhanghu=(LinearLayout) findViewById(R.id.user_zhanghu);
		user_huizong=(LinearLayout) findViewById(R.id.user_huizong);
		user_setting=(LinearLayout) findViewById(R.id.user_setting);
		user_show=(LinearLayout) findViewById(R.id.user_show);
		user_time=(LinearLayout) findViewById(R.id.user_time);
		collect=(LinearLayout)findViewById(R.id.collect);
		exit=(TextView) findViewById(R.id.exit);
		// Fills login_id with the staffphoto field of the logged-in user, then starts the avatar
		// download.
		login_id.setText(MyApplication.Staffuser.staffphoto);
		SetAvatar();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.exit:
			//登陆退出
			SharedPreferences sharedPreferences = this.getSharedPreferences("staff_user", Context.MODE_PRIVATE);  
			sharedPreferences.edit().clear().commit(); 
			this.finish();
			break;
		case R.id.user_info:
			startActivity(new Intent(UserSettingActivity.this,StaffUserInfoActivity.class));
			break;
		case R.id.user_tixian:
			startActivity(new Intent(UserSettingActivity.this,WithdrawalsActivity.class));
			break;
		case R.id.user_zhanghu:
			Intent mintent=new Intent(UserSettingActivity.this,StaffAccountActivity.class);
			// The "staff" stats extra is passed to StaffAccountActivity and MyCollectActivity; the
			// other targets get a plain intent.
			mintent.putExtra("stats", "staff");
			startActivity(mintent);
			break;
		case R.id.user_huizong:
			Intent mIntent=new Intent(UserSettingActivity.this,WithdrawalsStaff.class);
			startActivity(mIntent);
			break;
		case R.id.user_show:
			startActivity(new Intent(UserSettingActivity.this,ShowActivity.class));
			break;
		case R.id.user_time:
			startActivity(new Intent(UserSettingActivity.this,TimeSettingActivity.class));
			break;
		case R.id.collect:
			Intent intent=new Intent(UserSettingActivity.this,MyCollectActivity.class);
			intent.putExtra("stats", "staff");
			startActivity(intent);
			break;
		case R.id.user_setting:
			startActivity(new Intent(UserSettingActivity.this,SettingActivity.class));
			break;
		}
	}

	//获取图片列表
	private void GetPhotoList()
	{
		// The network flag is checked before any parameters are built; offline, only a toast is
		// shown and no dialog opens.
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS)
		{
			ArrayList<String[]> params = new ArrayList<String[]>();
			String[] methodParam = new String[]
			{ "fun", "getstaffphoto" };
			String[] name = new String[]
			{ "staff_id", MyApplication.Staffuser.id };
			params.add(methodParam);
			params.add(name);
			// Stored in the shared progressDialog field, which the callbacks dismiss and set back
			// to null.
			progressDialog = ProgressDialog
					.show(UserSettingActivity.this, null, "正在加载", false);
			progressDialog.setCancelable(true);
			new HttpConnection().get(Constant.URL, params,
					GetPhotoList_callbackListener);
		} else
		{
			Toast.makeText(this, "请检查网络连接状态", Toast.LENGTH_LONG).show();
		}
	}
	//获取视频列表
	private void GetVideoList()
	{
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS)
		{
			ArrayList<String[]> params = new ArrayList<String[]>();
			String[] methodParam = new String[]
			{ "fun", "getstaffvideo" };
			String[] name = new String[]
			{ "staff_id", MyApplication.Staffuser.id };
			params.add(methodParam);
			params.add(name);
			progressDialog = ProgressDialog
					.show(UserSettingActivity.this, null, "正在加载", false);
			progressDialog.setCancelable(true);
			new HttpConnection().get(Constant.URL, params,
					GetVideoList_callbackListener);
		} else
		{
			Toast.makeText(this, "请检查网络连接状态", Toast.LENGTH_LONG).show();
		}
	}

	private HttpConnection.CallbackListener GetPhotoList_callbackListener = new HttpConnection.CallbackListener()
	{
		@Override
		public void callBack(String result)
		{
			Log.d("返回数据", result);
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Three cases end in the same no-data toast: a "fail" reply, a meta message other than
			// "OK", or an empty list.
			if (!result.equals("fail"))
			{
				mStaffPhotoListObject = JSON.parseObject(result,
						StaffPhotoListObject.class);
				// Replaces list_photo with the parsed list before meta is checked, so even a reply
				// that is not "OK" changes the field.
				list_photo = mStaffPhotoListObject.response;
				if (mStaffPhotoListObject.meta.getMsg().equals("OK"))
				{
					if (list_photo.size() > 0)
					{
						// A fresh adapter is built rather than updating the one from initView,
						// since list_photo now refers to a different list.
						mShowphotoAdapter = new ShowPhotoAdapter(
								UserSettingActivity.this, list_photo);
						grid_view1.setAdapter(mShowphotoAdapter);
					} else
					{
						Toast.makeText(UserSettingActivity.this, "无数据", Toast.LENGTH_LONG).show();
					}
				} else
				{
					Toast.makeText(UserSettingActivity.this, "无数据", Toast.LENGTH_LONG).show();
				}
			} else
			{
				Toast.makeText(UserSettingActivity.this, "无数据", Toast.LENGTH_LONG).show();
			}
		}
	};

	private HttpConnection.CallbackListener GetVideoList_callbackListener = new HttpConnection.CallbackListener()
	{
		@Override
		public void callBack(String result)
		{
			Log.d("返回数据", result);
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!result.equals("fail"))
			{
				mStaffVideoListObject = JSON.parseObject(result,
						StaffVideoListObject.class);
				// Same flow as the photo callback, but for videos, list_video and grid_view2.
				list_video = mStaffVideoListObject.response;
				if (mStaffVideoListObject.meta.getMsg().equals("OK"))
				{
					if (list_video.size() > 0)
					{
						mShowVideoAdapter = new ShowVideoAdapter(
								UserSettingActivity.this, list_video);
						grid_view2.setAdapter(mShowVideoAdapter);
					} else
					{
						Toast.makeText(UserSettingActivity.this, "无数据", Toast.LENGTH_LONG).show();
					}
				} else
				{
					Toast.makeText(UserSettingActivity.this, "无数据", Toast.LENGTH_LONG).show();
				}
			} else
			{
				Toast.makeText(UserSettingActivity.this, "无数据", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	private void SetAvatar() {
		// Skips queuing when avatar is null or empty; doTask below runs in either case.
		if (MyApplication.Staffuser.avatar!=null&&!MyApplication.Staffuser.avatar.equals(""))
		{
			MyApplication.downloadImage.addTasks(MyApplication.Staffuser.avatar, user_img,
					new DownloadImage.ImageCallback()
			{
				// Both overloads handle the bitmap the same way; a null bitmap leaves user_img
				// unchanged.
				public void imageLoaded(Bitmap imageBitmap, String imageUrl)
				{
					if (imageBitmap != null)
					{
						// The bitmap is set as the view's background drawable, not as its image
						// source.
						Drawable drawable = new BitmapDrawable(imageBitmap);
						user_img.setBackgroundDrawable(drawable);
					}
				}

				public void imageLoaded(Bitmap imageBitmap, DownloadImageMode callBackTag)
				{
					if (imageBitmap != null)
					{
						Drawable drawable = new BitmapDrawable(imageBitmap);
						user_img.setBackgroundDrawable(drawable);
					}
				}
			});
		}
		MyApplication.downloadImage.doTask();
	}
	
}
