/*
 * Offers three login entry points (client, staff and store), and each one reuses credentials saved
 * in its own private SharedPreferences file. A tap with no saved name opens that role's login
 * screen and closes this one. Otherwise the matching getlogin method hashes the password with
 * encryption, shows a progress dialog and sends a GET to Constant.URL through HttpConnection. That
 * role's callback dismisses the dialog, parses the reply with fastjson, stores the first LoginBean
 * and a status string in MyApplication, then starts the role's home screen. JPush is initialised
 * in onCreate and told of every resume and pause.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.Receiver.MyReceiver;
import com.caldetro.hugemountain.model.LoginBean;
import com.caldetro.hugemountain.model.LoginListObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class LoginAllActivity extends Activity {

	private View img_client, img_staff, img_store;
	// 接收广播对象
	private MyReceiver receiveBroadCast;
	// 广播意图
	private IntentFilter intentFilter;
	private LoginListObject mLoginListObject;
	/**
	 * Overwritten by whichever login callback ran last, so the initial empty list is replaced by
	 * the first reply.
	 */
	private ArrayList<LoginBean> list = new ArrayList<LoginBean>();

	/**
	 * Each getlogin method sets this field, and its callback or offline branch clears it to null.
	 * The null checks keep a dialog that is already dismissed from being dismissed again.
	 */
	private ProgressDialog progressDialog = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_all);
		// Initialised before onResume, which calls JPushInterface.onResume.
		JPushInterface.init(getApplicationContext()); // JPush连接代码
		// 初始化广播对象
		receiveBroadCast = new MyReceiver();
		// 初始化广播意图
		intentFilter = new IntentFilter("com.caldetro.hugemountain.android.USER_ACTION");
		img_client = findViewById(R.id.img_client);
		img_client.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Each button reads a separate preference file, so client, staff and store
				// credentials stay apart. Missing keys read as empty strings.
				SharedPreferences sharedPreferences = getSharedPreferences("client_user",
						Context.MODE_PRIVATE);
				String name=	sharedPreferences.getString("name", ""); 
				String pwd=	sharedPreferences.getString("pwd", ""); 
				// With no saved name, this opens the client login form and finishes this activity,
				// so Back does not return here.
				if (name.equals("") || name.equals(null)) {
					Intent intent = new Intent(LoginAllActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
				// The stored plain password is passed on, and getloginclient hashes it before
				// sending.
				getloginclient(name, pwd);
				}
				}
		});
		img_staff = findViewById(R.id.img_staff);
		img_staff.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SharedPreferences sharedPreferences = getSharedPreferences("staff_user",
						Context.MODE_PRIVATE);
				String name=	sharedPreferences.getString("name", ""); 
				String pwd=	sharedPreferences.getString("pwd", ""); 
				// Same flow as the client button, using the staff_user file and
				// LoginStaffActivity.
				if (name.equals("") || name.equals(null)) {
					Intent intent = new Intent(LoginAllActivity.this,
							LoginStaffActivity.class);
					startActivity(intent);
					finish();
				} else {
				getloginstaff(name, pwd);
				}
			}
		});
		img_store = findViewById(R.id.img_store);
		img_store.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) { 
				 SharedPreferences sharedPreferences = getSharedPreferences("store_user",
						Context.MODE_PRIVATE);
				String name=	sharedPreferences.getString("name", ""); 
				String pwd=	sharedPreferences.getString("pwd", ""); 
				// Same flow again, using the store_user file and LoginStoreActivity.
				if (name.equals("") || name.equals(null)) {
				Intent intent = new Intent(LoginAllActivity.this,
						LoginStoreActivity.class);
				startActivity(intent);
				finish(); 
				} else {
				getloginstore(name, pwd); 
				}
			}
		});
	}
	/**
	 * Builds the request as key/value pairs, where fun selects the server function and pwd carries
	 * the MD5 hex of the password. The dialog is shown before the network check, so the offline
	 * branch has to dismiss it itself.
	 */
	private void getloginstaff(String name, String pwd) { 

		ArrayList<String[]> params2 = new ArrayList<String[]>(); 
		String[] funParam2 = { "fun", "getstaff_login" };
		String[] name2 = { "name", name };
		String[] pwd2 = { "pwd",encryption(pwd) };
		params2.add(funParam2);
		params2.add(name2); 
		params2.add(pwd2); 
		progressDialog = ProgressDialog.show(this, getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false); 
		// Constant.NET_STATUS is a shared global that is refreshed on every attempt.
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) { 
			new HttpConnection().get(Constant.URL, params2, typestaff_callbackListener);
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		  }
		} 
	
	  /**
	   * Returns the MD5 digest of plainText's default-charset bytes as 32 lowercase hex
	   * characters, or an empty string if MD5 is unavailable. For example, byte -6 becomes 250 and
	   * gives "fa", while byte 10 gives "0a".
	   */
	  public static String encryption(String plainText) {
	        String re_md5 = new String();
	        try {
	            MessageDigest md = MessageDigest.getInstance("MD5");
	            md.update(plainText.getBytes());
	            byte b[] = md.digest();
	            int i;
	            StringBuffer buf = new StringBuffer("");
	            for (int offset = 0; offset < b.length; offset++) {
	                i = b[offset];
	                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255.
	                if (i < 0) {
	                    i += 256;
	                }
	                // Zero-pads values below 16 so that every byte yields exactly two characters.
	                if (i < 16) {
	                    buf.append("0");
	                }
	                buf.append(Integer.toHexString(i));
	            }
	            re_md5 = buf.toString();
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        return re_md5;
	    }
	/** 
	 * 员工登录回调 
	 */ 
	private HttpConnection.CallbackListener typestaff_callbackListener = new HttpConnection.CallbackListener() { 
		// The literal reply "fail" marks a failed request. Any other reply is parsed, and success
		// requires a non-empty response list.
		@Override 
		public void callBack(String v) {  
			Log.d("返回数据", v); 
			if (progressDialog != null) { 
				progressDialog.dismiss(); 
				progressDialog = null; }
			if (!v.equals("fail")) { 
				mLoginListObject = JSON.parseObject(v, LoginListObject.class); 
				list = mLoginListObject.getResponse(); 
				if (list.size()>0) {
					// Only the first returned LoginBean is kept, and Status records which role is
					// active for the rest of the app.
					MyApplication.Staffuser = list.get(0);
					MyApplication.Status="staff";
					Toast.makeText(LoginAllActivity.this, "登录成功！", Toast.LENGTH_LONG).show(); 
					Intent mintent = new Intent(LoginAllActivity.this, MainStaffActivity.class); 
					startActivity(mintent); 
					// Finishing means Back from the staff home screen does not land on this
					// chooser.
					finish(); 
					} 
				else { 
					Toast.makeText(LoginAllActivity.this, "登录失败！", Toast.LENGTH_LONG).show();
				} 
				} 
			else {
				Toast.makeText(LoginAllActivity.this, "登录失败！",
						Toast.LENGTH_LONG).show();  
			 }
		} 
	};
	/**
	 * Same request shape as getloginstaff, with fun set to getstore_login and the reply routed to
	 * typestore_callbackListener.
	 */
	private void getloginstore(String name, String pwd) { 

		ArrayList<String[]> params2 = new ArrayList<String[]>(); 
		String[] funParam2 = { "fun", "getstore_login" };
		String[] name2 = { "name", name };
		String[] pwd2 = { "pwd",encryption(pwd) };
		params2.add(funParam2);
		params2.add(name2); 
		params2.add(pwd2);
		progressDialog = ProgressDialog.show(this, getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false); 
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) { 
			new HttpConnection().get(Constant.URL, params2, typestore_callbackListener);
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		  }
		} 
	/**
	 * Mirrors the staff callback, but fills MyApplication.Storeuser, sets Status to store and
	 * opens HomeStoreActivity.
	 */
	private HttpConnection.CallbackListener typestore_callbackListener = new HttpConnection.CallbackListener() {
		@Override 
		public void callBack(String v) {  
			Log.d("返回数据", v);
			if (progressDialog != null) { 
				progressDialog.dismiss();
				progressDialog = null; }
			if (!v.equals("fail")) {
				mLoginListObject = JSON.parseObject(v, LoginListObject.class); 
				list = mLoginListObject.getResponse(); 
				if (list.size()>0) {
					MyApplication.Storeuser = list.get(0);
					MyApplication.Status="store";
					Toast.makeText(LoginAllActivity.this, "登录成功！", Toast.LENGTH_LONG).show();
					Intent mintent = new Intent(LoginAllActivity.this, HomeStoreActivity.class); 
					startActivity(mintent); 
					finish(); 
					} 
				else { 
					Toast.makeText(LoginAllActivity.this, "登录失败！", Toast.LENGTH_LONG).show(); 
				} 
				} 
			else {
				Toast.makeText(LoginAllActivity.this, "登录失败！",
						Toast.LENGTH_LONG).show(); 
				} 
			} 
		};  
	/**
	 * Same request shape again, with fun set to getclient_login and the reply routed to
	 * typeclient_callbackListener.
	 */
	private void getloginclient(String name, String pwd) {
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getclient_login" };
		String[] name2 = { "name", name };
		String[] pwd2 = { "pwd", encryption(pwd) };
		params2.add(funParam2);
		params2.add(name2);
		params2.add(pwd2);
		progressDialog = ProgressDialog.show(this, getString(R.string.app_name),
				getString(R.string.tv_dialog_context), false); 
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection().get(Constant.URL, params2, typeclient_callbackListener); 
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Mirrors the staff callback, but fills MyApplication.Clientuser, sets Status to client and
	 * opens MainClientActivity.
	 */
	private HttpConnection.CallbackListener typeclient_callbackListener = new HttpConnection.CallbackListener() { 
		@Override 
		public void callBack(String v) {  
			 
			Log.d("返回数据", v); 
				if (progressDialog != null) {
					progressDialog.dismiss(); 
					progressDialog = null;
					}
				if (!v.equals("fail")) {
					mLoginListObject = JSON.parseObject(v, LoginListObject.class);
					list = mLoginListObject.getResponse(); 
					if (list.size()>0) { 
							MyApplication.Clientuser = list.get(0);
							MyApplication.Status="client";
							Toast.makeText(LoginAllActivity.this, "登录成功！", Toast.LENGTH_LONG).show();
							Intent mintent = new Intent(LoginAllActivity.this, MainClientActivity.class);
							startActivity(mintent);
							finish();
						
					} else {
						Toast.makeText(LoginAllActivity.this, "登录失败！",
								Toast.LENGTH_LONG).show(); 
						} 
				} else {
					Toast.makeText(LoginAllActivity.this, "登录失败！", Toast.LENGTH_LONG).show(); 
				} 
			}
		};
	/**
	 * Forwards resume and pause to JPush, paired with the init in onCreate.
	 */
	@Override
	protected void onResume() { 
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
	}
