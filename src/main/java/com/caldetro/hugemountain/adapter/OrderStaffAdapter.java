/*
 * Lists a staff member's orders, one row per OrderFormObject showing service, paid amount and
 * creation time.
 */
package com.caldetro.hugemountain.adapter;

import android.content.Context;
import android.view.View;

import com.caldetro.hugemountain.R;
import com.caldetro.hugemountain.model.OrderFormObject;

import java.util.ArrayList;

public class OrderStaffAdapter extends RowAdapter<OrderFormObject> {

	public OrderStaffAdapter(Context context, ArrayList<OrderFormObject> list) {
		super(context, list, R.layout.item_orderstaff);
	}

	/**
	 * The amount is framed by ￥ and 元: a pay_manoy of "150" shows as ￥150元.
	 */
	@Override
	protected void show(View row, OrderFormObject item) {
		setText(row, R.id.service, item.service);
		setText(row, R.id.money, "￥" + item.pay_manoy + "元");
		setText(row, R.id.time, item.create_time);
	}
}
