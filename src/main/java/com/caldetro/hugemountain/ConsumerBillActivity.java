/*
 * Shows the signed-in client's balance and consumption records in two switchable list panels.
 * onCreate builds the views with adapters over a shared empty list, then asks the server for the
 * client's consumption, then wires the tab and back clicks. The HTTP reply reaches the shared
 * callback, which parses the JSON. When the reply's meta message is OK and it has records, the
 * callback puts new adapters on both lists; in every other case it shows a toast.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.adapter.ConsumerbillList2Adapter;
import com.caldetro.hugemountain.adapter.ConsumerbillListAdapter;
import com.caldetro.hugemountain.model.ConsumptionListObject;
import com.caldetro.hugemountain.model.ConsumptionObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.HttpConnection.CallbackListener;
import com.caldetro.hugemountain.utils.Utils;

import java.util.ArrayList;

public class ConsumerBillActivity extends Activity {

	TextView t1, t2, balance;
	Button btn_back;
	LinearLayout item1, item2;// 声明布局对象
	private ListView list_1, list_2;
	ConsumerbillListAdapter adapter1;// 声明适配器1
	ConsumerbillList2Adapter adapter2;
	/**
	 * Both adapters start on this same empty list; the callback later points this field at the
	 * parsed server list.
	 */
	ArrayList<ConsumptionObject> list_consumption = new ArrayList<ConsumptionObject>();
	ConsumptionObject mConsumptionObject;
	ConsumptionListObject mConsumerListObject;
	private String client_id = "";
	String Status = MyApplication.Status;

	/**
	 * initView must run before getconsumer, because it sets client_id, which the request sends.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_consumerbill);
		initView();
		getconsumer();
		myonclick();
	}

	private void initView() {
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		item1 = (LinearLayout) findViewById(R.id.item1);
		item2 = (LinearLayout) findViewById(R.id.item2);
		balance = (TextView) findViewById(R.id.balance);
		// MyApplication.Clientuser must already hold the logged-in client here, since its balance
		// and id are read directly.
		balance.setText(MyApplication.Clientuser.balance + "元");
		list_1 = (ListView) findViewById(R.id.list_1);
		list_2 = (ListView) findViewById(R.id.list_2);
		adapter1 = new ConsumerbillListAdapter(this, list_consumption);
		adapter2 = new ConsumerbillList2Adapter(this, list_consumption);
		list_1.setAdapter(adapter1);
		list_2.setAdapter(adapter2);
		client_id = MyApplication.Clientuser.id;
	}

	/**
	 * Builds the same request shape as getconsumer, but with the staff function and the staff id,
	 * and feeds the same callback and lists.
	 */
	private void getconsumer_staff() {
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getstaffconsumption" };
		String[] name1 = { "staff_id", MyApplication.Staffuser.id };
		params2.add(funParam2);
		params2.add(name1);
		// The network check is stored in the shared Constant.NET_STATUS. When offline, only a
		// toast is shown and no request is made.
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection().get(Constant.URL, params2,
					type_callbackListener1);
		} else {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}

	private void getconsumer() {
		ArrayList<String[]> params2 = new ArrayList<String[]>();
		String[] funParam2 = { "fun", "getclientconsumption" };
		// Each String[] is a key/value pair; the "fun" pair selects the server function.
		String[] name1 = { "client_id", client_id };
		params2.add(funParam2);
		params2.add(name1);
		Constant.NET_STATUS = Utils.getCurrentNetWork(this);
		if (Constant.NET_STATUS) {
			new HttpConnection().get(Constant.URL, params2,
					type_callbackListener1);
		} else {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	}

	private CallbackListener type_callbackListener1 = new CallbackListener() {
		@Override
		public void callBack(String result) {
			Log.d("返回数据", result);
			// The literal "fail" marks a failed request. All three failure branches show the same
			// toast.
			if (!result.equals("fail")) {
				mConsumerListObject = JSON.parseObject(result,
						ConsumptionListObject.class);
				// The list is replaced before meta is checked, so a non-OK reply still swaps the
				// field.
				list_consumption = mConsumerListObject.response;
				if (mConsumerListObject.meta.getMsg().equals("OK")) {
					if (list_consumption.size() > 0) {
						// New adapters are created because the old ones still hold the earlier
						// list object, not this new one.
						adapter1 = new ConsumerbillListAdapter(
								ConsumerBillActivity.this, list_consumption);
						list_1.setAdapter(adapter1);
						adapter2 = new ConsumerbillList2Adapter(
								ConsumerBillActivity.this, list_consumption);
						list_2.setAdapter(adapter2);
					} else {
						Toast.makeText(ConsumerBillActivity.this, "无商铺",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ConsumerBillActivity.this, "无商铺",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ConsumerBillActivity.this, "无商铺",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	private void myonclick() {
		// 设置响应事件
		t1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The chosen tab gets y1 text on a bg1 background and the other gets n1 on bg2, so
				// exactly one of item1 and item2 stays visible.
				t1.setTextColor(getResources().getColor(R.color.y1));
				t2.setTextColor(getResources().getColor(R.color.n1));
				t1.setBackgroundColor(getResources().getColor(R.color.bg1));
				t2.setBackgroundColor(getResources().getColor(R.color.bg2));
				item1.setVisibility(View.VISIBLE);// 显示线性布局
				item2.setVisibility(View.GONE);// 隐藏线性布局
			}
		});
		t2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				t2.setTextColor(getResources().getColor(R.color.y1));
				t1.setTextColor(getResources().getColor(R.color.n1));
				t2.setBackgroundColor(getResources().getColor(R.color.bg1));
				t1.setBackgroundColor(getResources().getColor(R.color.bg2));
				item2.setVisibility(View.VISIBLE);// 显示线性布局
				item1.setVisibility(View.GONE);// 隐藏线性布局
			}

		});
		// 返回键
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back only closes this screen; nothing is returned to the caller.
				ConsumerBillActivity.this.finish();
			}
		});
	}
}
