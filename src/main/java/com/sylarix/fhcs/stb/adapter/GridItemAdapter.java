/*
 * Binds each GridItem to a healthitem cell, reusing the view the grid hands back; count, items and
 * ids come from ListItemAdapter.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.GridItem;

import java.util.List;

/**
 * Grid of app entries for HealthItemActivity: icon and name, in list order.
 */
public class GridItemAdapter extends ListItemAdapter<GridItem> {
	public GridItemAdapter(List<GridItem> grids, Context context) {
		super(context, grids);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is kept as it is. Both its icon and title are set again below, so it
		// never shows the previous item's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.healthitem, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(list.get(position).getImageId());
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
		return convertView;
	}
}
