/*
 * Starts with no list, so getCount guards against null and the view shows nothing until
 * setListData is called. Neither setListData nor setSelectedPosition notifies the adapter's
 * observers. Their effect shows only on the next redraw, which the caller has to trigger.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.HealthInformation;
import com.sylarix.fhcs.stb.util.CommonUtil;

import java.util.List;

/**
 * Role list of PushReportTabActivity: avatar and role name of each entry; the role picked last
 * keeps its name marked while the focus moves on to its reports. Empty until setListData.
 */
public class SubAdapter extends ListItemAdapter<HealthInformation> {
	/**
	 * -1 matches no position, so no name is marked until a role is picked.
	 */
	private int selectedPosition = -1;

	public SubAdapter(Context context) {
		super(context, null);
	}

	public void setListData(List<HealthInformation> list) {
		// Replaces the list without notifying observers; call notifyDataSetChanged after it.
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// Overrides the parent, whose getCount would call size on the null list the constructor
		// sets.
		return list == null ? 0 : list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sublist_item, parent, false);
		}
		HealthInformation info = list.get(position);
		((ImageView) convertView.findViewById(R.id.sublist_img)).setImageResource(
				CommonUtil.ImageId(info.getFamilyMemberRoleName(), info.getGender()));
		TextView txt = (TextView) convertView.findViewById(R.id.sublist_txt);
		txt.setText(info.getFamilyMemberRoleName());
		// Every row sets its colour, so a reused row that was yellow turns white again. For
		// example, with selectedPosition 2 only the third row is yellow.
		txt.setTextColor(position == selectedPosition ? Color.YELLOW : Color.WHITE);
		return convertView;
	}
}
