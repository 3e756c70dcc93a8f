/*
 * Base of this package's list adapters. It keeps the caller's list itself, not a copy, so items
 * added to that list appear after notifyDataSetChanged without a new adapter.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The list under an adapter of this package: item count, item and id (the position) come from
 * it, in list order; each subclass only draws its row in getView.
 */
abstract class ListItemAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	ListItemAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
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
		// The position doubles as the id, so an id refers to the same item only while the list
		// keeps its order.
		return position;
	}
}
