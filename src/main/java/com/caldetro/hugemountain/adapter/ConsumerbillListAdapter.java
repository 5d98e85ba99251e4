/*
 * Reuses ClearingAdapter's row filling over the item_consumerbill layout, which must hold
 * TextViews with ids money, tv_type and time.
 */
package com.caldetro.hugemountain.adapter;

import android.content.Context;

import com.caldetro.hugemountain.R;
import com.caldetro.hugemountain.model.ConsumptionObject;

import java.util.ArrayList;

public class ConsumerbillListAdapter extends ClearingAdapter {

	public ConsumerbillListAdapter(Context context, ArrayList<ConsumptionObject> list) {
		super(context, list, R.layout.item_consumerbill);
	}
}
