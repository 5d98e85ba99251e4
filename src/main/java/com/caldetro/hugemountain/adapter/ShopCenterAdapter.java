/*
 * Same consumption rows as ClearingAdapter in the item_shopcenter layout; money gets 元, and status
 * "0" reads 现金, any other 网络.
 */
package com.caldetro.hugemountain.adapter;

import android.content.Context;

import com.caldetro.hugemountain.R;
import com.caldetro.hugemountain.model.ConsumptionObject;

import java.util.ArrayList;

public class ShopCenterAdapter extends ClearingAdapter {

	public ShopCenterAdapter(Context context, ArrayList<ConsumptionObject> list) {
		super(context, list, R.layout.item_shopcenter);
	}
}
