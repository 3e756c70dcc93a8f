/*
 * Lets other components read the thumbnail table as a content provider: query goes straight to the
 * shared database helper, and insert, delete and update always throw.
 */
package com.sylarix.fhcs.stb.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Answers content://com.sylarix.fhcs.stb/longsmallimagelist with the rows of the table of that
 * name, for PushReportTabActivity's video grid. Read only.
 */
public class LongSmallImageProvider extends ContentProvider {

	public static final String AUTHORITY = "com.sylarix.fhcs.stb";

	@Override
	public boolean onCreate() {
		// Returns true without touching the database, which is opened on the first query instead.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri is not examined, so every path under the authority reads the same table;
		// projection, selection and sortOrder pass through unchanged, and the caller owns the
		// returned cursor.
		return DatabaseManager.getInstance(getContext()).getReadableDatabase()
				.query(DatabaseManager.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
