/*
 * Opens the app's SQLite file through one helper per Application and defines its single table; any
 * version change drops and rebuilds that table, so rows are never carried from one schema version
 * to the next.
 */
package com.sylarix.fhcs.stb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database. It holds the table longsmallimagelist (_id, title, url): the video
 * thumbnails of the report screen, which ThumbnailUtil fills and LongSmallImageProvider serves.
 */
public class DatabaseManager extends SQLiteOpenHelper {

	public static final String TABLE = "longsmallimagelist";
	private static final String DB_NAME = "stbhealth.db";
	private static final int DB_VERSION = 1;

	private static DatabaseManager instance;
	private Context context;

	private DatabaseManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * One helper per Application (a new Application, as in each Robolectric test, gets its own).
	 */
	public static synchronized DatabaseManager getInstance(Context context) {
		// Comparing with the application context lets every activity and service of one
		// Application share the helper, and only the application context is kept, never the
		// caller's own.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Also called by ThumbnailUtil on the open database before it stores a new video list, so the
	 * table is made afresh each time and holds only that list.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		// AUTOINCREMENT gives each new row a higher _id than any before it, so reading in _id
		// order returns rows in the order they were inserted.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Rebuilding instead of migrating drops whatever rows were stored under the old version.
		onCreate(db);
	}
}
