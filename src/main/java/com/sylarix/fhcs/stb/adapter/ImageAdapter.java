/*
 * Inflates selectuser_item only when no recycled view is passed in, then fills it from the
 * FamilyMember at the same position. The gallery order is therefore the list order, and a position
 * maps straight back to a member.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.FamilyMember;

import java.util.List;

/**
 * Gallery of the family members: each item shows the member's avatar and role name. The "add"
 * entry is an ordinary member here; FamilyListActivity treats the last position as "add".
 */
public class ImageAdapter extends ListItemAdapter<FamilyMember> {
	public ImageAdapter(Context context, List<FamilyMember> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.selectuser_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.selectuser_item);
		TextView tx = (TextView) convertView.findViewById(R.id.selectuser_item_tx);
		// The avatar is the resource id stored on the member, not one looked up from role and
		// gender as in PushRoleAdapter. A member that never had it set holds 0.
		img.setImageResource(list.get(position).getImageId());
		tx.setText(list.get(position).getFamilyRoleName());
		return convertView;
	}
}
