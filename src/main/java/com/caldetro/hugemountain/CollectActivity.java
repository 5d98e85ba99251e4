/*
 * Fetches the store's consumption records with the same request and layout as ClearingActivity,
 * then filters them by an inclusive date range the user picks. list keeps every fetched record.
 * Each OK press clears list_bydate, refills it with matching records and shows it through a new
 * adapter, so successive filters never narrow each other. One date dialog serves both date fields.
 * date_state, set on the tap that opens it, decides which field the picked date lands in, and the
 * shared mYear, mMonth and mDay fields carry the value. Comparison uses the yyyyMMdd integers from
 * textparseint.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.adapter.ClearingAdapter;
import com.caldetro.hugemountain.model.ConsumptionListObject;
import com.caldetro.hugemountain.model.ConsumptionObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CollectActivity extends Activity {
	private ClearingAdapter adapter;
	private ListView list_clearing;
	private ArrayList<ConsumptionObject> list = new ArrayList<ConsumptionObject>();
	/**
	 * Rebuilt from scratch on every OK press and shown in place of the full list.
	 */
	private ArrayList<ConsumptionObject> list_bydate = new ArrayList<ConsumptionObject>();
	ConsumptionListObject mConsumptionListObject;
	Button btn_back;
	Button btn_ok;
	TextView tv_date1;
	TextView tv_date2;
    /**
     * "1" sends the picked date to tv_date1. Every other value, the initial empty one included,
     * sends it to tv_date2.
     */
    String date_state="";
	static final int DATE_DIALOG_ID = 0;
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Copies the confirmed date into the shared fields, then updateDisplay writes it to the field
	 * chosen by date_state.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clearing);
		initView();
		myclick();
// Called last, once the list view and its adapter are in place for the reply.
getclearing();
	}

	
	/**
	 * Maps y-M-d text to the int year*10000 + month*100 + day, so comparing ints compares days.
	 * One- or two-digit months and days both parse, and nothing after the day is read, so the
	 * trailing space from updateDisplay does no harm. Text that fails to parse yields 0.
	 */
	public int textparseint( String textdate  ) {
		int parseint = 0;
		
		try {
			// 输出格式
			SimpleDateFormat sdfformat = new SimpleDateFormat("yyyyMMdd");
			// 输入格式
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = sdf.parse(textdate);
			// 将日期转换成int 型
			String date2 = sdfformat.format(date1);
			parseint = Integer.parseInt(date2);

		} catch (NumberFormatException e) {
			// 无法解析时返回 0
		} catch (ParseException e) {
			// 无法解析时返回 0
		}
		
		return parseint;
	}
private void initView() {
	list_clearing = (ListView) findViewById(R.id.list_clearing);

	adapter = new ClearingAdapter(CollectActivity.this, list);
	list_clearing.setAdapter(adapter);
	
	btn_back = (Button) findViewById(R.id.btn_back);
	tv_date1 = (TextView) findViewById(R.id.tv_date1);
	tv_date2 = (TextView) findViewById(R.id.tv_date2);
	btn_ok = (Button) findViewById(R.id.btn_ok);

	// Seeds the shared fields with today's date, which the picker shows when it is first built.
	final Calendar c = Calendar.getInstance(Locale.CHINA);
	Date mDate = new Date();
	c.setTime(mDate);
	mYear = c.get(Calendar.YEAR);
	mMonth = c.get(Calendar.MONTH);
	mDay = c.get(Calendar.DAY_OF_MONTH);
}

	private void myclick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CollectActivity.this.finish();
			}
		});
		tv_date1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				date_state="1";
				// The activity builds the dialog for this id only once and reuses it, so both
				// fields open the same picker, which keeps its last date.
				showDialog(DATE_DIALOG_ID);
			}
		});
		tv_date2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				date_state="2";
				showDialog(DATE_DIALOG_ID);
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Filtering waits until both fields show a picked date instead of the placeholder.
				if(tv_date1.getText().equals("年-月-日") || tv_date2.getText().equals("年-月-日")){
					Toast.makeText(CollectActivity.this, "请选择开始及结束时间！", Toast.LENGTH_LONG).show();
				}else{
				list_bydate.clear();
				for(int i=0;i<list.size();i++)
				{
					// The range includes both ends, and a start after the end matches nothing.
					// Records whose create_time does not parse count as 0 and so sit below any
					// parsed start date.
					if(textparseint(list.get(i).create_time) >=  textparseint(tv_date1.getText().toString()) && textparseint(list.get(i).create_time) <= textparseint(tv_date2.getText().toString()))
					{
						list_bydate.add(list.get(i));
					}
				}
				// Showing list_bydate through a new adapter keeps list whole for the next filter.
				adapter = new ClearingAdapter(CollectActivity.this, list_bydate);
				list_clearing.setAdapter(adapter);
				}
			}
		});
	}

	private void updateDisplay() {
		if(date_state.equals("1"))
		{
			// The month from the picker counts from 0, so it is shown plus one: a value of 11
			// appears as 12.
			tv_date1.setText(new StringBuilder()
			.append(mYear)
			.append("-")
			.append(mMonth + 1)
			.append("-")
			.append(mDay)
			.append(" "));
		}else{
			tv_date2.setText(new StringBuilder()
			.append(mYear)
			.append("-")
			.append(mMonth + 1)
			.append("-")
			.append(mDay)
			.append(" "));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker starts from the shared fields. Any other id yields null.
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	/**
	 * 获取营业额信息
	 */
	private void getclearing() {
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] fun = { "fun", "getstoreconsumption" };
		String[] id = { "store_id", MyApplication.Storeuser.id };
		params.add(fun);
		params.add(id);

		// No progress dialog is shown. When offline, a toast appears and the list stays as it was.
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection()
					.get(Constant.URL, params, type_callbackListener);
		} else {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 回调
	 */
	private HttpConnection.CallbackListener type_callbackListener = new HttpConnection.CallbackListener() {

		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			// On "fail" nothing changes and no message appears. Otherwise the parsed response
			// becomes list, the source for every later filter.
			if (!result.equals("fail")) {
				mConsumptionListObject = JSON.parseObject(result,
						ConsumptionListObject.class);
				list = mConsumptionListObject.response;
				adapter = new ClearingAdapter(CollectActivity.this, list);
				list_clearing.setAdapter(adapter);
			} 
		}
	};
	
}
