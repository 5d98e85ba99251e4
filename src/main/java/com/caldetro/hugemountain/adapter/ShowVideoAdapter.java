/*
 * Lists staff videos by name only: each row inflates item_showvideo and sets its name view from
 * StaffVideoObject.name; no video or thumbnail is loaded.
 */
package com.caldetro.hugemountain.adapter;

import android.content.Context;
import android.view.View;

import com.caldetro.hugemountain.R;
import com.caldetro.hugemountain.model.StaffVideoObject;

import java.util.ArrayList;

public class ShowVideoAdapter extends RowAdapter<StaffVideoObject> {

	public ShowVideoAdapter(Context context, ArrayList<StaffVideoObject> list) {
		super(context, list, R.layout.item_showvideo);
	}

	@Override
	protected void show(View row, StaffVideoObject item) {
		setText(row, R.id.name, item.name);
	}
}
