/*
 * Gallery subclass that only forwards both constructors to Gallery, so layouts can name it; all
 * scrolling and selection behaviour is Gallery's own.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 家庭成员列表的 Gallery（selectuser 布局中的 selectuser_list）
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
