package com.caldetro.hugemountain.adapter;

import android.content.Context;
import android.view.View;

import com.caldetro.hugemountain.R;
import com.caldetro.hugemountain.model.ConsumptionObject;

import java.util.ArrayList;

/**
 * A consumption row: money, payment type and time. The bill and revenue lists show the same
 * fields in their own rows.
 */
public class ClearingAdapter extends RowAdapter<ConsumptionObject> {

	public ClearingAdapter(Context context, ArrayList<ConsumptionObject> list) {
		this(context, list, R.layout.item_clearing);
	}

	protected ClearingAdapter(Context context, ArrayList<ConsumptionObject> list, int layout) {
		super(context, list, layout);
	}

	@Override
	protected void show(View row, ConsumptionObject item) {
		setText(row, R.id.money, item.money + "元");
		setText(row, R.id.tv_type, "0".equals(item.status) ? "现金" : "网络");
		setText(row, R.id.time, item.create_time);
	}
}
