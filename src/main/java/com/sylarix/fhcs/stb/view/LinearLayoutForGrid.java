/*
 * Vertical LinearLayout that, when built from a HealthInformation list, adds for each item a
 * full-width TextView holding the item's title, followed by an ImageView with no image set. The
 * other constructors only set the orientation.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.fhcs.stb.bean.HealthInformation;

import java.util.List;

public class LinearLayoutForGrid extends LinearLayout {

	/**
	 * Both fields are overwritten on each pass of the loop, so afterwards they refer to the last
	 * item's views.
	 */
	private ImageView TVimage;
	private TextView TVtitle;
	public LinearLayoutForGrid(Context context,
			List<HealthInformation> healthInformationsList) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// Three items yield six children in the order title, image, title, image, title, image; an
		// empty list yields none.
		for (HealthInformation healthInformation : healthInformationsList) {
			TVtitle = new TextView(context);
			TVtitle.setText(healthInformation.getTitle());
			 TVimage = new ImageView(context);
			 addView(TVtitle, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			 addView(TVimage, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 }
	}
	public LinearLayoutForGrid(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}
	public LinearLayoutForGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}
	public LinearLayoutForGrid(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
	}

}
