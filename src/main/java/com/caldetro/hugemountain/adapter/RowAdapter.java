/*
 * Base of the app's list adapters: a subclass supplies its items and row layout and implements
 * show, which getView calls on a recycled row or, when none is offered, on a freshly inflated one.
 */
package com.caldetro.hugemountain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list adapter whose rows inflate one layout and show one item's fields.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final ArrayList<T> list;
	private final int layout;

	/**
	 * Keeps the caller's list itself, not a copy, so changes to it appear after
	 * notifyDataSetChanged.
	 */
	public RowAdapter(Context context, ArrayList<T> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		show(convertView, list.get(position));
		return convertView;
	}

	protected abstract void show(View row, T item);

	/**
	 * Each id must name a TextView in the row layout.
	 */
	protected static void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
