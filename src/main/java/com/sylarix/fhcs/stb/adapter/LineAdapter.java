/*
 * Splits a series of chart points into pages of pageSize entries and returns the requested page.
 * getCurrentList first copies every point into the shared static list, converting each time with
 * CommonUtil.getViewDate. It then stores totalCount and pageCount in static fields that callers
 * can read after the call. All of this state is static and rebuilt on each call.
 */
package com.sylarix.fhcs.stb.adapter;

import android.util.Log;

import com.sylarix.fhcs.stb.bean.PointItem;
import com.sylarix.fhcs.stb.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LineAdapter {
	// 每页显示的数据个数
	public static int pageSize = 4;
	// 总的页数
	public static int pageCount = 0;
	// 总的数据个数
	public static int totalCount = 100;
	//当前页
	public static int currentPage = 1;

	public static ArrayList<PointItem> list = new ArrayList<PointItem>();

	// 返回当前页的数据点；页码超出范围时返回全部数据
	public static List<PointItem> getCurrentList(int currentPage,
			List<PointItem> points, String deviceType) {
		if (list != null) {
			list.clear();
		}
		totalCount = points.size();
		if (totalCount == 0) {
			return list;
		}
		for (int i = 0; i < totalCount; i++) {
			PointItem item = new PointItem();
			item.setXtimeValue(CommonUtil.getViewDate(points.get(i)
					.getXtimeValue()));
			item.setyValue(points.get(i).getyValue());
			list.add(item);
		}
		if (list.size() == 0) {
			return list;
		}
		Log.e("LineAdapter", "LineAdapter:" + list.size());
		// pageCount is a ceiling division: 10 points with pageSize 4 give 2 full pages and lost =
		// 2, so 3 pages.
		int temp = list.size() / pageSize;
		int lost = list.size() % pageSize;
		if (lost != 0) {
			temp++;
		}
		pageCount = temp;
		Log.e("LineAdapter", "LineAdapter:" + lost);

		// A page past the end returns the whole converted list. A partial last page holds only the
		// lost remainder; for example, page 3 of 10 points returns items 8 and 9.
		if (currentPage > pageCount) {
			return list;
		} else {
			List<PointItem> dataList1 = new ArrayList<PointItem>();
			if (pageCount <= currentPage && lost != 0) {
				dataList1 = new ArrayList<PointItem>();
				for (int i = 0; i < lost; i++) {
					PointItem item = new PointItem();
					item.setXtimeValue(list
							.get((currentPage - 1) * pageSize + i)
							.getXtimeValue());
					item.setyValue(list
							.get((currentPage - 1) * pageSize + i)
							.getyValue());
					dataList1.add(item);
				}
			} else {
				for (int i = 0; i < pageSize; i++) {
					PointItem item = new PointItem();
					item.setXtimeValue(list
							.get((currentPage - 1) * pageSize + i)
							.getXtimeValue());
					item.setyValue(list
							.get((currentPage - 1) * pageSize + i).getyValue());
					dataList1.add(item);
				}
			}
			return dataList1;
		}
	}
}
