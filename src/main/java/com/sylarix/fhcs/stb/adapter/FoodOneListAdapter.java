/*
 * Binds a list of FoodBigInfo entries to rows that show each entry's image and title. There is one
 * row per entry, the id is the position, and recycled rows are reused.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.FoodBigInfo;

import java.util.ArrayList;
import java.util.List;

public class FoodOneListAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor's list. The adapter keeps the caller's
     * reference, so changes to that list show after a data-set change notice.
     */
    private List<FoodBigInfo> myList=new ArrayList<FoodBigInfo>();
    private Context mContext;
    private LayoutInflater mInflater;


    public FoodOneListAdapter(Context c, List<FoodBigInfo> list){
        mContext = c;
        myList = list;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // Both branches give the list size.
        return myList.size()==0? 0 : myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
   @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in. A recycled row has both its image and
        // its title overwritten below, so no old content stays.
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.food_onelistitem, null);
        }
        ImageView img = (ImageView)convertView.findViewById(R.id.food_oneitem_img);
        TextView tvName=(TextView)convertView.findViewById(R.id.food_oneitem_tv);
        tvName.setText(myList.get(position).getTitle());
        img.setImageResource(myList.get(position).getImageId());
        return convertView;
    }
}
