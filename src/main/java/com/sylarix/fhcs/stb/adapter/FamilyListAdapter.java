/*
 * Backs a list that appears to scroll without end through family members. It reports
 * Integer.MAX_VALUE items and folds every position onto the member list by modulo, so the members
 * repeat in order. Each item is a newly inflated TextView that shows the member's role name over
 * its background resource and plays a scale animation.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.FamilyMember;

import java.util.List;

public class FamilyListAdapter extends BaseAdapter {

    private Context context;

    private int pageSize;

    private int currentIndex;
    List<FamilyMember> link;


    public FamilyListAdapter(Context context, List<FamilyMember> link, int currentIndex, int pageSize) {

        this.context = context;

        this.link = link;

        this.pageSize = pageSize;

        this.currentIndex = currentIndex;

    }

    @Override
    public int getCount() {

        // The member list must not be empty, because every lookup takes the position modulo its
        // size.
        return Integer.MAX_VALUE;

    }


    @Override
    public Object getItem(int position) {

        Log.e("getItem", "getItem :" + position);

        // For example, with 3 members, position 7 returns member 1.
        return link.get(position % link.size());

    }

    @Override
    public long getItemId(int position) {

        Log.e("getItemId", "getItemId :" + position);

        return position % link.size();

    }

    @SuppressWarnings("deprecation")

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_list_item, null);

        TextView img = (TextView) view.findViewById(R.id.img_list_item);

        // A negative position is moved up by one list length first; with 4 members, -1 becomes 3.
        if (position < 0) {

            position += link.size();

        }

        // The index wraps by the list length, as in getItem. For example, with 4 members, position
        // 9 gives index 1.
        img.setText(link.get(position % link.size()).getFamilyRoleName());

        Log.e("position", "position" + position);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        img.setLayoutParams(params);

        img.setAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_big));
        // The background comes from getResId, while the log below prints getImageId.
        img.setBackgroundResource(link.get(position % link.size()).getResId());
        Log.e("imgId ", "imgId " + link.get(position % link.size()).getImageId());

        return view;

    }


}
