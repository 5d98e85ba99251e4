/*
 * Lists a staff member's photos by name only: each row inflates item_showphoto and sets its name
 * view from StaffPhotoObject.name; show loads no image.
 */
package com.caldetro.hugemountain.adapter;

import android.content.Context;
import android.view.View;

import com.caldetro.hugemountain.R;
import com.caldetro.hugemountain.model.StaffPhotoObject;

import java.util.ArrayList;

public class ShowPhotoAdapter extends RowAdapter<StaffPhotoObject> {

	public ShowPhotoAdapter(Context context, ArrayList<StaffPhotoObject> list) {
		super(context, list, R.layout.item_showphoto);
	}

	@Override
	protected void show(View row, StaffPhotoObject item) {
		setText(row, R.id.name, item.name);
	}
}
