/*
 * Shows a store's income: today's and this month's totals in two text views, and a list of
 * consumption records that one spinner filters by type and another sorts. onCreate builds the
 * views and spinners, then sends the day and month total requests. Each spinner selection clears
 * the list and sends a new request, and the leixing field carries the last type filter over to
 * sorting. Each callback parses a reply other than "fail" into a ConsumptionListObject and points
 * the shared list field at its response. All requests use the store id from
 * MyApplication.Storeuser.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.caldetro.hugemountain.adapter.ShopCenterAdapter;
import com.caldetro.hugemountain.model.ConsumptionListObject;
import com.caldetro.hugemountain.model.ConsumptionObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RevenueInquiryActivity extends Activity {
	Button btn_back;
	TextView tv_show, dayrevenue, monthrevenue;
	private Spinner sp_type, sp_orderby;
	private ShopCenterAdapter adapter;
	private ListView list_shopcenter;
	ConsumptionListObject mConsumptionListObject;
	ConsumptionObject mConsumptionObject;
	private ArrayList<ConsumptionObject> list = new ArrayList<ConsumptionObject>();
	double Day_moneyrevenue = 0.0;
	double Month_moneyrevenue = 0.0;
	private ProgressDialog progressDialog = null;
	/**
	 * Server status filter written as a quoted, comma-separated list. It starts with both '0' and
	 * '1' and is overwritten by every getRevenueList call.
	 */
	private String leixing = "'0','1'";
	/**
	 * The listeners match selections by these label texts, so a label changed here must also
	 * change in its listener. Type labels map to "'0','1'", "'0'" and "'1'"; order labels map to
	 * sort clauses.
	 */
	private String[] types = { "全部", "现金", "网络" };
	private String[] order = { "按时间升序", "按时间降序", "按金额升序", "按金额降序" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revenueinquiry);
		initView();
		myclick();

		getDayRevenue();
		getMonthRevenue();
	}

	/**
	 * Parses yyyy-MM-dd text. On failure it prints the trace and returns the current time left
	 * over from the initial new Date().
	 */
	public Date parseDate(String date)
	{
		Date date1 = new Date();
		try {
			date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;
	}

	/**
	 * Date.getYear counts from 1900 and getMonth counts from zero, hence the +1900 here and the +1
	 * below. getDate is already the 1-based day of the month.
	 */
	public int get_year(Date date) {
		return date.getYear() + 1900;
	}

	public int get_month(Date date) {
		return date.getMonth() + 1;
	}

	public int get_day(Date date) {
		return date.getDate();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_show = (TextView) findViewById(R.id.tv_show);
		dayrevenue = (TextView) findViewById(R.id.dayrevenue);
		monthrevenue = (TextView) findViewById(R.id.monthrevenue);
		list_shopcenter = (ListView) findViewById(R.id.list_shopcenter);
		sp_type = (Spinner) findViewById(R.id.sp_type);
		Spinner(sp_type, types);
		sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// All ("全部") sends both statuses, cash ("现金") sends '0' and network ("网络") sends
				// '1'; each clears the list before requesting.
				if (sp_type.getSelectedItem().toString().equals("全部")) {
					list.clear();
					getRevenueList("'0','1'");
				} else if (sp_type.getSelectedItem().toString().equals("现金")) {
					list.clear();
					getRevenueList("'0'");
				} else if (sp_type.getSelectedItem().toString().equals("网络")) {
					list.clear();
					getRevenueList("'1'");
				}
			}

			// With nothing selected it falls back to both statuses, the same as All.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				list.clear();
				getRevenueList("'0','1'");
			}
		});
		sp_orderby = (Spinner) findViewById(R.id.sp_orderby);
		Spinner(sp_orderby, order);
		sp_orderby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Sorting reuses leixing, so the order applies to the type chosen last. The value
				// sent is a column name with an optional desc; amount-descending ("按金额降序"), for
				// example, sends "a.money desc".
				if (sp_orderby.getSelectedItem().toString().equals("按时间升序")) {
					list.clear();
					getRevenueOrder(leixing, "a.create_time");
				} else if (sp_orderby.getSelectedItem().toString()
						.equals("按时间降序")) {
					list.clear();
					getRevenueOrder(leixing, "a.create_time desc");
				} else if (sp_orderby.getSelectedItem().toString()
						.equals("按金额升序")) {
					list.clear();
					getRevenueOrder(leixing, "a.money");
				} else if (sp_orderby.getSelectedItem().toString()
						.equals("按金额降序")) {
					list.clear();
					getRevenueOrder(leixing, "a.money desc");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Starts as an adapter over the empty list; the list callbacks later replace both the list
		// and the adapter with new instances.
		adapter = new ShopCenterAdapter(this, list);
		list_shopcenter.setAdapter(adapter);
	}

	private void myclick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RevenueInquiryActivity.this.finish();
			}
		});
	}

	/**
	 * Stores the type in leixing first so later sorting keeps this filter. Only this request shows
	 * the modal progress dialog, which is dismissed at once when offline or otherwise in its
	 * callback.
	 */
	private void getRevenueList(String type) {
		leixing = type;
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getstoreconsumption" };
		String[] name1 = { "store_id", MyApplication.Storeuser.id };
		String[] name2 = { "status", type };
		params.add(funParam2);
		params.add(name1);
		params.add(name2);
		progressDialog = ProgressDialog.show(this,
				this.getString(R.string.app_name),
				this.getString(R.string.tv_dialog_context), false);
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection().get(Constant.URL, params,
					typeList_callbackListener);
		} else {
			progressDialog.dismiss();
			Toast.makeText(RevenueInquiryActivity.this, "请检查网络连接",
					Toast.LENGTH_LONG).show();
		}
	}

	private HttpConnection.CallbackListener typeList_callbackListener = new HttpConnection.CallbackListener() {
		@Override
		public void callBack(String arg0) {
			Log.d("返回数据", arg0);
			// Nulling the field after dismissing makes any later pass through here skip the
			// dismiss.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!arg0.equals("fail")) {
				mConsumptionListObject = JSON.parseObject(arg0,
						ConsumptionListObject.class);
				// A non-empty response shows the list and hides tv_show; an empty one does the
				// reverse. A "fail" reply only shows a toast and leaves the views as they were.
				list = mConsumptionListObject.response;
				if (list.size() > 0) {
					tv_show.setVisibility(View.GONE);
					list_shopcenter.setVisibility(View.VISIBLE);
					adapter = new ShopCenterAdapter(
							RevenueInquiryActivity.this, list);
					list_shopcenter.setAdapter(adapter);
				} else {
					list.clear();
					tv_show.setVisibility(View.VISIBLE);
					list_shopcenter.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(RevenueInquiryActivity.this, "获取数据失败",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Rewrites yyyy-MM-dd text as yyyyMMdd digits and returns them as an int, so later dates give
	 * larger numbers. Any parse failure returns 0.
	 */
	public int textparseint(String textdate) {
		int n = 0;
		try {
			n = Integer.parseInt(new SimpleDateFormat("yyyyMMdd")
					.format(new SimpleDateFormat("yyyy-MM-dd").parse(textdate)));
		} catch (NumberFormatException e) {

		} catch (ParseException e) {

		}
		return n;
	}

	/**
	 * The day total is requested for both statuses, independent of the type spinner.
	 */
	private void getDayRevenue() {
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getDayIncome" };
		String[] name1 = { "store_id", MyApplication.Storeuser.id };
		String[] name2 = { "status", "'0','1'" };
		params.add(funParam2);
		params.add(name1);
		params.add(name2);
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection().get(Constant.URL, params,
					typeday_callbackListener);
		} else {
			Toast.makeText(RevenueInquiryActivity.this, "请检查网络连接",
					Toast.LENGTH_LONG).show();
		}
	}

	private HttpConnection.CallbackListener typeday_callbackListener = new HttpConnection.CallbackListener() {
		@Override
		public void callBack(String arg0) {
			Log.d("返回数据", arg0);
			if (!arg0.equals("fail")) {
				mConsumptionListObject = JSON.parseObject(arg0,
						ConsumptionListObject.class);
				// Only the first record's money string is shown. Empty money, an empty list or a
				// "fail" reply all show "0", and only "fail" also shows a toast. This also
				// repoints the shared list field that the ListView's data comes from.
				list = mConsumptionListObject.response;
				if (list.size() > 0) {
					if (!list.get(0).money.equals("")) {
						dayrevenue.setText(list.get(0).money);
					} else {
						dayrevenue.setText("0");
					}
				} else {
					dayrevenue.setText("0");
				}
			} else {
				dayrevenue.setText("0");
				Toast.makeText(RevenueInquiryActivity.this, "获取数据失败",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Same request and handling as the day total, but uses getMonthIncome and fills monthrevenue.
	 */
	private void getMonthRevenue() {
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getMonthIncome" };
		String[] name1 = { "store_id", MyApplication.Storeuser.id };
		String[] name2 = { "status", "'0','1'" };
		params.add(funParam2);
		params.add(name1);
		params.add(name2);
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection().get(Constant.URL, params,
					typemonth_callbackListener);
		} else {
			Toast.makeText(RevenueInquiryActivity.this, "请检查网络连接",
					Toast.LENGTH_LONG).show();
		}
	}

	// 月收益
	private HttpConnection.CallbackListener typemonth_callbackListener = new HttpConnection.CallbackListener() {
		@Override
		public void callBack(String arg0) {
			Log.d("返回数据", arg0);
			if (!arg0.equals("fail")) {
				mConsumptionListObject = JSON.parseObject(arg0,
						ConsumptionListObject.class);
				list = mConsumptionListObject.response;
				if (list.size() > 0) {
					if (!list.get(0).money.equals("")) {
						monthrevenue.setText(list.get(0).money);
					} else {
						monthrevenue.setText("0");
					}
				} else {
					monthrevenue.setText("0");
				}
			} else {
				monthrevenue.setText("0");
				Toast.makeText(RevenueInquiryActivity.this, "获取数据失败",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Binds the label array to the spinner, using item_type as the row layout.
	 */
	private void Spinner(Spinner sp, String[] data) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.item_type, data);
		sp.setAdapter(adapter);
	}

	/**
	 * Sends the status filter plus the sort clause under "order". Unlike getRevenueList it shows
	 * no progress dialog and does not update leixing.
	 */
	private void getRevenueOrder(String type, String order) {
		ArrayList<String[]> params = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getstoreorder" };
		String[] name1 = { "store_id", MyApplication.Storeuser.id };
		String[] name2 = { "status", type };
		String[] name3 = { "order", order };
		params.add(funParam2);
		params.add(name1);
		params.add(name2);
		params.add(name3);
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection().get(Constant.URL, params,
					typeorder_callbackListener);
		} else {
			Toast.makeText(RevenueInquiryActivity.this, "请检查网络连接",
					Toast.LENGTH_LONG).show();
		}
	}

	private HttpConnection.CallbackListener typeorder_callbackListener = new HttpConnection.CallbackListener() {
		@Override
		public void callBack(String arg0) {
			Log.d("返回数据", arg0);
			if (!arg0.equals("fail")) {
				mConsumptionListObject = JSON.parseObject(arg0,
						ConsumptionListObject.class);
				// Handled like the type-filter reply, minus the progress dialog: a non-empty list
				// gets a new adapter, and an empty one shows tv_show instead.
				list = mConsumptionListObject.response;
				if (list.size() > 0) {
					tv_show.setVisibility(View.GONE);
					list_shopcenter.setVisibility(View.VISIBLE);
					adapter = new ShopCenterAdapter(
							RevenueInquiryActivity.this, list);
					list_shopcenter.setAdapter(adapter);
				} else {
					list.clear();
					tv_show.setVisibility(View.VISIBLE);
					list_shopcenter.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(RevenueInquiryActivity.this, "获取数据失败",
						Toast.LENGTH_LONG).show();
			}
		}
	};
}
