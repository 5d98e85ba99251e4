/*
 * Shows staff income rows in the item_pkhub layout: the staff name and the amount with 元 appended.
 */
package com.caldetro.hugemountain.adapter;

import android.content.Context;
import android.view.View;

import com.caldetro.hugemountain.R;
import com.caldetro.hugemountain.model.StaffIncomeObject;

import java.util.ArrayList;

public class StaffIncomAdapter extends RowAdapter<StaffIncomeObject> {

	public StaffIncomAdapter(Context context, ArrayList<StaffIncomeObject> list) {
		super(context, list, R.layout.item_pkhub);
	}

	/**
	 * For money "340" the row reads 340元; the rows keep the order of the caller's list.
	 */
	@Override
	protected void show(View row, StaffIncomeObject item) {
		setText(row, R.id.name, item.staff_name);
		setText(row, R.id.money, item.money + "元");
	}
}
