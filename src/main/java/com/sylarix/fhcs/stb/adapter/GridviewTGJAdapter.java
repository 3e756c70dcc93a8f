package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.TgjVideoInfo;
import com.sylarix.fhcs.stb.constant.Constants;

import java.util.List;

/**
 * Video grid of TGJVideoActivity: the video's picture, loaded from its URL, and its title. The
 * list is the activity's own, so notifyDataSetChanged shows each new answer.
 */
public class GridviewTGJAdapter extends BaseAdapter {
	private Context context;
	private List<TgjVideoInfo> list;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.vimg_default)
			.showImageForEmptyUri(R.drawable.vimg_notfound)
			.showImageOnFail(R.drawable.vimg_notfound)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public GridviewTGJAdapter(Context context, List<TgjVideoInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tgj_video_item, parent, false);
		}
		TgjVideoInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.thumb_title_tgj)).setText(info.getTitle());
		// Relative paths from the server are resolved against Constants.baseURL.
		String img = info.getImg();
		if (img != null && !img.equals("") && !img.startsWith("http")) {
			img = Constants.baseURL + img;
		}
		ImageLoader.getInstance().displayImage(img, (ImageView) convertView.findViewById(R.id.thumb_img_tgj), options);
		return convertView;
	}
}
