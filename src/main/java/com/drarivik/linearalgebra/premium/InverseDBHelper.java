/*
 * Defines the SQLite schema for saved inverse entries: one table of entry headers and one table of
 * cell values. Both are created when the database is first opened, and dropped and rebuilt when
 * the version changes.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InverseDBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes onUpgrade run on existing installs, which discards every stored row.
	 */
	public static final int DATABASE_VERSION = 2;
	public static final String DATABASE_NAME = "save_inverse";
	
	public static final String TABLE_SAVED = "saved";
	 public static final String TABLE_MAS1 = "num1";
	 public static final String KEY_ID = "_id";
	 public static final String KEY_DATE = "date";
	 public static final String KEY_NAME = "name";
	 public static final String KEY_ROW = "n";
	 public static final String KEY_METHOD = "method";
	 public static final String KEY_VALUES1 = "num1";
	 public static final String KEYVALUES_ID1 = "_idvalues";
	 public static final String KEYMAS_ID1 = "_id";
	 
	
	public InverseDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is a plain integer column, not a primary key, so SQLite does not fill it in; the
		// writer must supply it.
		db.execSQL("create table " + TABLE_SAVED + "(" + KEY_ID
				+ " integer," + KEY_NAME + " text," + KEY_ROW
				+ " integer," + KEY_METHOD + " integer," + KEY_DATE + " text)");
		db.execSQL("create table " + TABLE_MAS1 + "(" + KEYMAS_ID1
				+ " integer," + KEYVALUES_ID1 + " integer,"
				+ KEY_VALUES1 + " real)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		db.execSQL("drop table if exists " + TABLE_SAVED);
		db.execSQL("drop table if exists " + TABLE_MAS1);
		onCreate(db);
		
	}
	
}
