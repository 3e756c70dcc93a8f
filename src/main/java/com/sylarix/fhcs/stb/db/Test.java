package com.sylarix.fhcs.stb.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.sylarix.fhcs.stb.R;

import java.util.List;

public class Test extends Activity{
	
	private DatabaseManager databaseManager ;
	private SQLiteDatabase database ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthrecords);
	}
	
	
	/**
	 * The shared database with a reference of the caller's own, so that the caller's close releases
	 * only that reference and leaves the database open for its other users.
	 */
	protected SQLiteDatabase getDataBase() {
		SQLiteDatabase db = DatabaseManager.getInstance(this).getWritableDatabase();
		db.acquireReference();
		return db;
	}
	
	/**
	 * Runs every statement in one transaction. If any statement throws, the transaction is never
	 * marked successful, so none of the statements are kept. The exception is printed, not
	 * rethrown.
	 */
	void execSqls(List<String> sqls){
			SQLiteDatabase db = getDataBase();
			db.beginTransaction();
			try {
				for (String sql : sqls) {
					db.execSQL(sql);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				// This call's reference is released, whether it committed or rolled back.
				db.close();
			}

	}
	

	/**
	 * Inserts every row into bus_line_station within a single transaction.
	 */
	void execContentValues(List<ContentValues> sqls){
			
		SQLiteDatabase db = getDataBase();		
		db.beginTransaction();
		for (ContentValues  e: sqls) {
			db.insert("bus_line_station", null, e);
		}
		db.setTransactionSuccessful();

		db.endTransaction();
		db.close();
	}

	void execSqs(){
			
		SQLiteDatabase db = getDataBase();
		String sql ="insert into bus_line_station(direct,line_name,sno,station_name) values(?,?,?,?)";
		db.compileStatement(sql);
		db.beginTransaction();

		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	
}
