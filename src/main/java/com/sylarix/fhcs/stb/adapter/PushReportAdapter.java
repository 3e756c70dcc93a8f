/*
 * Draws each HealthInformation as a notification_item row, reusing recycled rows; all data access
 * goes through ListItemAdapter's list.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.HealthInformation;

import java.util.List;

/**
 * Pushed reports and image-text items of PushReportTabActivity2: one row each with title and
 * publishing date, in list order, so a row's position indexes the activity's list.
 */
public class PushReportAdapter extends ListItemAdapter<HealthInformation> {
	public PushReportAdapter(Context context, List<HealthInformation> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when the list offers no recycled row. Both text views are set again
			// every time, so a reused row never keeps old text.
			convertView = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.notifi_title)).setText(list.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.notifi_content)).setText(list.get(position).getPubdate());
		return convertView;
	}
}
