/*
 * Fills a grid of image thumbnails from a database table. The constructor opens the shared
 * writable database, sets up the image loader and tag factory, and runs the manager's onCreate on
 * that handle. It then inserts the given items' titles and image URLs into the table named by
 * tabNameString. createAdapter maps a cursor's title and url columns onto a grid item layout. Its
 * binder tags each ImageView with a ViewTag built from the row's URL and title, then asks the
 * shared loader to fetch the image.
 */
package com.sylarix.fhcs.stb.thumbnail;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.novoda.imageloader.core.model.ViewTag;
import com.novoda.imageloader.demo.activity.LongSmallImageList;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.HealthInformation;
import com.sylarix.fhcs.stb.db.DatabaseManager;
import com.sylarix.fhcs.stb.main.STBApp;

import java.util.List;
import java.util.Locale;

public class ThumbnailUtil {

	private Context context;

	protected ImageManager imageManager;
	protected ImageTagFactory imageTagFactory;

	private static final int WIDTH = 220;
	private static final int HEIGHT = 150;

	SQLiteDatabase db;
	
	public static String tabNameString = LongSmallImageList.class.getSimpleName().toLowerCase(Locale.UK);
	
	public ThumbnailUtil(Context context, Intent intent, List<HealthInformation> infos) {
		this.context = context;
		db = DatabaseManager.getInstance(context).getWritableDatabase();
		initImageLoader(intent);
		DatabaseManager.getInstance(context).onCreate(db);
		execSqls(infos, tabNameString);
	}
	private void initImageLoader(Intent intent) {
		imageManager = STBApp.getImageLoader();
		imageTagFactory = createImageTagFactory();
		setAnimationFromIntent(imageTagFactory, intent);
	}

	private ImageTagFactory createImageTagFactory() {
		ImageTagFactory imageTagFactory = ImageTagFactory.newInstance();
		imageTagFactory.setHeight(HEIGHT);
		imageTagFactory.setWidth(WIDTH);
		imageTagFactory.setUseOnlyCache(false);
		imageTagFactory.setDefaultImageResId(R.drawable.vimg_default);
		imageTagFactory.setErrorImageId(R.drawable.vimg_notfound);
		imageTagFactory.setSaveThumbnail(true);
		return imageTagFactory;
	}

	private boolean intentHasAnimation(Intent intent) {
		// An extra of -1 counts as no animation, the same as a missing extra.
		return intent.hasExtra("animated") && intent.getIntExtra("animated", -1) != -1;
	}

	protected void setAnimationFromIntent(ImageTagFactory imageTagFactory, Intent intent) {
		if (intentHasAnimation(intent)) {
			imageTagFactory.setAnimation(intent.getIntExtra("animated", -1));
		}
	}
	public void setViewTag(View view ,String url,String title){
		ViewTag tag = imageTagFactory.build(url, context);
		tag.setDescription(title);
		view.setTag(tag);
	}
	private void loadview(View view){
		imageManager.getLoader().load(view);
	}
	public SimpleCursorAdapter createAdapter(Cursor cursor){
		SimpleCursorAdapter gridAdapter = new SimpleCursorAdapter(context, R.layout.thumbnail_grid_item, cursor,
				new String[]{"title","url"},
				new int[]{R.id.thumb_title,R.id.thumb_img});
		// Both mapped views go through this binder; the image is tagged and loaded by it, the title
		// is left to the adapter's default text binding.
		if (viewBinder!=null) {
			gridAdapter.setViewBinder(viewBinder);
		}	
		return gridAdapter;
	}
	SimpleCursorAdapter.ViewBinder viewBinder =new SimpleCursorAdapter.ViewBinder() {	
		@Override
		public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					if (!(view instanceof ImageView)) {
						return false;
					}
					// Values are read by position, so the cursor must hold title at column 1 and
					// url at column 2, whichever mapped column is being bound.
					String title =cursor.getString(1);
					Log.e("Thumbnail","Thumbnail title : "+title);
					String url =cursor.getString(2);
					Log.e("Thumbnail", "Thumbnail url : "+url);
					setViewTag(view, url, title);
					loadview(view);
				return true;
		}
	};
	public void execSqls(List<HealthInformation> infos,String tbName) {
		// A null or empty list inserts nothing. If a transaction is already open on this handle,
		// the whole batch is skipped and only logged.
		if (infos == null || infos.size() == 0) {
		} else {
			if(db.inTransaction()){
				Log.e("Thumbnail ", "Thumbnail : trasaction failed");
			}else{
				db.beginTransaction();
				try {
					for (HealthInformation item : infos) {
						ContentValues values =new ContentValues();
						values.put("title", item.getTitle());
						values.put("url", item.getImageText());
						db.insert(tbName, null, values);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
				}
			}
		}
	}
}
