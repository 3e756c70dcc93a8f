/*
 * Feeds notification rows, each a title and publish date, to a list view from one of two sources.
 * parentCater chooses the source: -1 means the plain list given to setListData, and any other
 * value means the roleName entry of the map given to setMapData. Both setters overwrite
 * parentCater, so the last one called decides what getCount, getItem and getView read. Every map
 * lookup keys on roleName, so set roleName before the map source is used. setSelectedPosition only
 * records a position.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.HealthInformation;

import java.util.List;
import java.util.Map;

public class NotificationListAdapter extends BaseAdapter {

	Map<String, List<HealthInformation>> notifications;
	public String roleName = null;
	private int selectedPosition = -1;// 选中的位置
	/**
	 * -1 selects the list source and any other value selects the map source; it starts at -1.
	 */
	private int parentCater = -1;
	List<HealthInformation> notiHealthInformations;

	Context context;
	LayoutInflater layoutInflater;

	public NotificationListAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setMapData(Map<String, List<HealthInformation>> notifications,
			int parentCater) {
		this.notifications = notifications;
		this.parentCater = parentCater;
	}

	public void setListData(List<HealthInformation> notiHealthInformations,
			int parentCater) {
		this.notiHealthInformations = notiHealthInformations;
		this.parentCater = parentCater;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	@Override
	public int getCount() {
		int count = 0;
		// Returns 0 while the chosen source is unset, or when the map has no entry for roleName,
		// so the view shows an empty list.
		if (parentCater == -1) {
			if (notiHealthInformations != null) {
				count = notiHealthInformations.size();
				Log.e("NotificationAdapter", "Count : " + count);
			}
		} else {
			if (notifications != null && notifications.get(roleName) != null) {
				count = notifications.get(roleName).size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		Object o = null;

		// The list path returns null when no list is set. The map path needs a map entry for
		// roleName, because it indexes that entry directly.
		if (parentCater == -1) {
			if (notiHealthInformations != null) {
				o = notiHealthInformations.get(position);
			}
		} else {
			if (notifications != null) {
				o = notifications.get(roleName).get(position);
			}
		}

		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public TextView title;
		public TextView content;
		public LinearLayout layout;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Row views are inflated once and their child views cached in the tag for reuse.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.notification_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) convertView
					.findViewById(R.id.notifi_title);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.notifi_content);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.notification_item);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are read from the same source getCount used; the list path needs the list set and
		// an item at this position before it reads the title.
		if (parentCater == -1) {
			String titleString = notiHealthInformations.get(position)
					.getTitle();
			viewHolder.title.setText(titleString);
			if (notiHealthInformations.get(position) != null
					&& notiHealthInformations.size() != 0) {

				viewHolder.content.setText(notiHealthInformations.get(position)
						.getPubdate());

			}

		} else {
			// A missing or empty role entry leaves the row's texts unchanged, so a recycled view
			// keeps whatever it showed before.
			if (notifications.get(roleName) != null
					&& notifications.get(roleName).size() != 0) {
				String maptitle = notifications.get(roleName).get(position)
						.getTitle();
				viewHolder.title.setText(maptitle);
				viewHolder.content.setText(notifications.get(roleName)
						.get(position).getPubdate());
			}
		}
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
