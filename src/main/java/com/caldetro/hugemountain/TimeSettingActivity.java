/*
 * Lets a staff member choose a daily working window and an extra charge: the current values are
 * loaded from the server and new ones are sent back. onCreate binds the views and fills both
 * spinners with 24 hourly entries. It then requests the saved times, and the reply selects the
 * matching spinner entries and fills the surcharge field. Pressing the confirm button sends the
 * chosen begin, end and money values, and the screen closes when the server does not answer
 * "fail". Both requests share one progressDialog field, which the callbacks dismiss.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.model.StaffListObject;
import com.caldetro.hugemountain.model.StaffObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

/**
 * @Description:员工设置工作时间
 *
 */
public class TimeSettingActivity extends Activity implements View.OnClickListener {
	private Button btn_back,set_ok;
	private Spinner begin,end;
	/**
	 * Shared by both requests; each callback dismisses it and sets it back to null, so the null
	 * check there skips a dialog that is already gone.
	 */
	private ProgressDialog progressDialog = null;
	private ArrayList<StaffObject> list = new ArrayList<StaffObject>();
	private EditText surchange;
	private StaffListObject mStaffListObject;
	/**
	 * Holds the adapter from the last Spinner call, which is the one for end; since both spinners
	 * get identical lists, its positions also fit begin.
	 */
	private ArrayAdapter<String> sp_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timesetting);
		initView();
		initListener();
		// Must run after initListener, because the reply handler looks up positions through
		// sp_adapter, which is set only once the spinners are filled.
		getStaffSWorkTime();
	}

	private void initView()
	{
		begin=(Spinner) findViewById(R.id.starttime);
		end=(Spinner)findViewById(R.id.endtime);
		set_ok=(Button)findViewById(R.id.set_ok);
		surchange=(EditText) findViewById(R.id.surchange);
		btn_back=(Button)findViewById(R.id.btn_back);
		
	}

	private void initListener()
	{
		set_ok.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		Spinner(begin);
		Spinner(end);
	}
	/** 
	 * 适配数据 
	 *  
	 */ 
	public void  Spinner(Spinner sp){
		ArrayList<String> sp_list=new ArrayList<String>();
		int i;
		// Builds 24 entries and zero-pads single digits: i=7 gives "07:00:00" and i=13 gives
		// "13:00:00".
		for(i=0;i<24;i++)
		{	
			if(i<10)
			{
				sp_list.add("0"+i+":00:00");
			}
			else
				sp_list.add(""+i+":00:00");
			
			sp_adapter = new ArrayAdapter<String>(this, R.layout.item_time, sp_list);
			sp.setAdapter(sp_adapter); 
		}
	}

	// 设置工作时间
	 private void setStaffSWorkTime()
	 {
		 // Parameters go as key/value pairs; fun picks the server action and staff_id comes from
		 // the logged-in MyApplication.Staffuser.
		 ArrayList<String[]> params2 = new ArrayList<String[]>();
		 String[] funParam2 = new String[] { "fun", "setStaffTime" };
		 String[] name1 = new String[] { "staff_id",MyApplication.Staffuser.id };//员工ID
		 String[] name2 = new String[] { "begin", begin.getSelectedItem().toString() };//开始时间
		 String[] name3 = new String[] { "end", end.getSelectedItem().toString() };//结束时间
		 // Sent as typed; onClick only rejects an empty field before calling this method.
		 String[] name4 = new String[] { "money", surchange.getText().toString() };//加钱
		 params2.add(funParam2);
		 params2.add(name1);
		 params2.add(name2);
		 params2.add(name3);
		 params2.add(name4);
		 progressDialog = ProgressDialog.show(this, null, "正在加载", false);
		 progressDialog.setCancelable(true);
		 // Refreshes the global network flag; without a connection the dialog closes at once and
		 // no request is made.
		 Constant.NET_STATUS = Utils.getCurrentNetWork(TimeSettingActivity.this);
		 if (Constant.NET_STATUS)
		 {
			 new HttpConnection().get(Constant.URL, params2,
					 settime_callbackListener);
		 } 
		 else
		 {
			 progressDialog.dismiss();
			 Toast.makeText(TimeSettingActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
		 }
	 }
	 
	//获取工作时间
	 private void getStaffSWorkTime()
	 {
		 ArrayList<String[]> params2 = new ArrayList<String[]>();
		 String[] funParam2 = new String[] { "fun", "getStaffTime1" };
		 String[] name1 = new String[] { "staff_id",MyApplication.Staffuser.id };//员工ID
		 params2.add(funParam2);
		 params2.add(name1);
		 progressDialog = ProgressDialog.show(this, null, "正在加载", false);
		 progressDialog.setCancelable(true);
		 Constant.NET_STATUS = Utils.getCurrentNetWork(TimeSettingActivity.this);
		 if (Constant.NET_STATUS)
		 {
			 new HttpConnection().get(Constant.URL, params2,
					 gettime_callbackListener);
		 } 
		 else
		 {
			 progressDialog.dismiss();
			 Toast.makeText(TimeSettingActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
		 }
	 }
	 
	 private HttpConnection.CallbackListener settime_callbackListener = new HttpConnection.CallbackListener()
	 {

		 @Override
		 public void callBack(String result)
		 {
			 Log.d("返回数据", result);
			 if (progressDialog != null) {
				 progressDialog.dismiss();
				 progressDialog = null;
			 }
			 // Any reply other than the literal "fail" counts as success and closes the screen.
			 if (!result.equals("fail")) 
			 {
				 Toast.makeText(TimeSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
				 finish();
			 } 
			 else
			 {
				 Toast.makeText(TimeSettingActivity.this, "设置失败", Toast.LENGTH_LONG).show();
			 }

		 }
	 };
	 
	 private HttpConnection.CallbackListener gettime_callbackListener = new HttpConnection.CallbackListener()
	 {

		 @Override
		 public void callBack(String result)
		 {
			 Log.d("返回数据", result);
			 if (progressDialog != null) {
				 progressDialog.dismiss();
				 progressDialog = null;
			 }
			 if (!result.equals("fail")) 
			 {
				 // Only the first staff entry is used; its begin_time and end_time must match a
				 // spinner string such as "08:00:00" exactly for getPosition to find them.
				 mStaffListObject = JSON.parseObject(result, StaffListObject.class);
				 list = mStaffListObject.response;
				 // When the meta message is not "OK", nothing is filled and no toast is shown.
				 if (mStaffListObject.meta.getMsg().equals("OK"))
				 {
					 if (list.size() > 0)
					 {
						 surchange.setText(list.get(0).surchange);
						 begin.setSelection(sp_adapter.getPosition(list.get(0).begin_time));
						 end.setSelection(sp_adapter.getPosition(list.get(0).end_time));
					 }
					 Toast.makeText(TimeSettingActivity.this, "获取成功", Toast.LENGTH_SHORT)
					 .show();
				 }
			 } 
			 else
			 {
				 Toast.makeText(TimeSettingActivity.this, "获取失败", Toast.LENGTH_LONG)
				 .show();
			 }

		 }
	 };


	 @Override
	 public void onClick(View v)
	 {
		 switch (v.getId())
		 {
		 case R.id.btn_back:
			 finish();
			 break;
		 case R.id.set_ok:
			 // An empty surcharge blocks the save and only shows a prompt.
			 if(surchange.getText().toString().equals(""))
			 {
				 Toast.makeText(this, "请输入附加金额", Toast.LENGTH_SHORT).show();
			 }else{
				 setStaffSWorkTime();
			 }
		default:
			break;
		 }

	 }

}
