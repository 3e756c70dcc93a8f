/*
 * Inflates sublist_item for each HealthInfoMember, the same row layout SubAdapter uses. It picks
 * the avatar through CommonUtil.ImageId from role name and gender rather than from a stored
 * resource id.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.HealthInfoMember;
import com.sylarix.fhcs.stb.util.CommonUtil;

import java.util.List;

/**
 * Family members of PushReportTabActivity2's report tab: avatar and role name; picking one shows
 * that member's reports.
 */
public class PushRoleAdapter extends ListItemAdapter<HealthInfoMember> {
	public PushRoleAdapter(Context context, List<HealthInfoMember> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sublist_item, parent, false);
		}
		// The member carries no image id of its own; the avatar is looked up from its role name
		// and gender below.
		HealthInfoMember member = list.get(position);
		((ImageView) convertView.findViewById(R.id.sublist_img)).setImageResource(
				CommonUtil.ImageId(member.getFamilyMemberRoleName(), member.getGender()));
		((TextView) convertView.findViewById(R.id.sublist_txt)).setText(member.getFamilyMemberRoleName());
		return convertView;
	}
}
