/*
 * Feeds one page of medication reminders into a list view. The list holds every reminder, and
 * showCount together with the 1-based pageIndex picks a window of it, so getCount, getItem,
 * getItemId and getView all map a row position to list index (pageIndex - 1) * showCount +
 * position. Each row shows drug name, dose, date, time and a meal label, and is greyed out when
 * the reminder has expired.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.RemindInfo;

import java.util.List;

/**
 * 
 * 说明：用药提醒自定义view内部适配器类
 */
public class RemindListViewAdapter extends BaseAdapter {
	private Context mContext;

	// 要呈现的数据
	private List<Object> list;
	/**
	 * 1-based page number; page 1 starts at list index 0.
	 */
	private int index = 0;
	private int VIEW_COUNT = 0;

	private String roleName, gender;

	/**
	 * 
	 * 生成listview列表View Item每一项的适配器
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            用药提醒数据list
	 * @param showCount
	 *            每页显示条数，将其赋值给VIEW_COUNT
	 * @param pageIndex
	 *            页码
	 */
	public RemindListViewAdapter(Context context, List<Object> list,
			int showCount, int pageIndex, String roleName, String gender) {
		this.mContext = context;
		this.list = list;
		this.VIEW_COUNT = showCount;
		this.index = pageIndex;
		this.roleName = roleName;
		this.gender = gender;
	}

	// 适配器行数
	public int getCount() {
		// ori is the list index of this page's first row. Example: 7 reminders, VIEW_COUNT 3 and
		// index 3 give ori 6 and 7 - 6 = 1 row; index 2 gives ori 3, and since 4 is not below 3
		// the page holds 3 rows.
		int ori = VIEW_COUNT * (this.index - 1);
		return list.size() == 0 ? 0 : list.size() - ori < VIEW_COUNT ? list
				.size() - ori : VIEW_COUNT;
	}

	// 获取数据项
	public RemindInfo getItem(int position) {
		Log.e("RemideListViewAdapter", " index : " + this.index);
		Log.e("RemideListViewAdapter", " position : " + position);
		// Entries must be RemindInfo objects, or the cast throws.
		return (RemindInfo) list.get((this.index - 1) * VIEW_COUNT + position);
	}

	// 获取该项数据的id
	public long getItemId(int position) {
		// The id is the absolute list index, so it stays unique across pages.
		return (this.index - 1) * VIEW_COUNT + position;
	}

	// 获取当前view
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so every call builds a new row view.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.remind_listview_item, null);
		// 获得自定义view里面的控件
		TextView tv_name, tv_dose, tv_date, tv_time, tv_meal;
		tv_name = (TextView) view.findViewById(R.id.remind_item_tv_name);
		tv_dose = (TextView) view.findViewById(R.id.remind_item_tv_dose);
		tv_date = (TextView) view.findViewById(R.id.remind_item_tv_date);
		tv_time = (TextView) view.findViewById(R.id.remind_item_tv_time);
		tv_meal = (TextView) view.findViewById(R.id.remind_item_tv_meal);

		boolean isEx = ((RemindInfo) list.get((this.index - 1) * VIEW_COUNT
				+ position)).isExpired();

		// Only expired rows change colour; other rows keep the layout's text colour.
		if (isEx) {
			tv_name.setTextColor(Color.GRAY);
			tv_dose.setTextColor(Color.GRAY);
			tv_date.setTextColor(Color.GRAY);
			tv_time.setTextColor(Color.GRAY);
			tv_meal.setTextColor(Color.GRAY);
		}

		tv_name.setText(((RemindInfo) list.get((this.index - 1) * VIEW_COUNT
				+ position)).getDrugName());
		tv_dose.setText(((RemindInfo) list.get((this.index - 1) * VIEW_COUNT
				+ position)).getDose());
		tv_date.setText(((RemindInfo) list.get((this.index - 1) * VIEW_COUNT
				+ position)).getDate());
		tv_time.setText(((RemindInfo) list.get((this.index - 1) * VIEW_COUNT
				+ position)).getReminderTime());

		String Mealstr = ((RemindInfo) list.get((this.index - 1) * VIEW_COUNT
				+ position)).getMeal();
		// Three meal codes are replaced with Chinese labels for before, during and after a meal;
		// any other value is shown as it is.
		if (Mealstr.equalsIgnoreCase("60002101")) {
			Mealstr = "餐前";
		} else if (Mealstr.equalsIgnoreCase("60002102")) {
			Mealstr = "餐中";
		} else if (Mealstr.equalsIgnoreCase("60002103")) {
			Mealstr = "餐后";
		}
		tv_meal.setText(Mealstr);

		return view;
	}
}
