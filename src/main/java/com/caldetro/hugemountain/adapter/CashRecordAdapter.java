/*
 * Shows each withdrawal record in a row: staff name, service, amount with 元 appended, review state
 * and creation time.
 */
package com.caldetro.hugemountain.adapter;

import android.content.Context;
import android.view.View;

import com.caldetro.hugemountain.R;
import com.caldetro.hugemountain.model.CashRecordObject;

import java.util.ArrayList;

public class CashRecordAdapter extends RowAdapter<CashRecordObject> {

	public CashRecordAdapter(Context context, ArrayList<CashRecordObject> list) {
		super(context, list, R.layout.item_cashrecord);
	}

	/**
	 * Sets all five views on every call, since rows are recycled; a status other than "5" or "4",
	 * null included, shows 待审核.
	 */
	@Override
	protected void show(View row, CashRecordObject item) {
		setText(row, R.id.staff_name, item.staff_name);
		setText(row, R.id.service, item.service);
		setText(row, R.id.money, item.money + "元");
		// 5 通过, 4 未通过, 0 待审核 (CashRecordActivity sends these)
		setText(row, R.id.status, "5".equals(item.status) ? "已通过"
				: "4".equals(item.status) ? "未通过" : "待审核");
		setText(row, R.id.time, item.create_time);
	}
}
