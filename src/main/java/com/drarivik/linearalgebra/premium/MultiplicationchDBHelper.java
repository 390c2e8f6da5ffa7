/*
 * Defines the SQLite schema for a saved single matrix stored together with a number k: a header
 * table and one value table. The tables are created on first open, and dropped and rebuilt when
 * DATABASE_VERSION increases.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MultiplicationchDBHelper extends SQLiteOpenHelper{
	
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "save_multiplicationch";
	
	public static final String TABLE_SAVED = "saved";
	 public static final String TABLE_MAS1 = "num1";
	 public static final String KEY_ID = "_id";
	 public static final String KEY_DATE = "date";
	 public static final String KEY_NAME = "name";
	 public static final String KEY_COLUM = "m";
	 public static final String KEY_ROW = "n";
	 public static final String KEY_COL = "k";
	 public static final String KEY_VALUES1 = "num1";
	 public static final String KEYVALUES_ID1 = "_idvalues";
	 public static final String KEYMAS_ID1 = "_id";
	 
	
	public MultiplicationchDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// k is stored as real, so a fractional value such as 2.5 is kept, matching the double k in
		// PersonMultiplication.
		db.execSQL("create table " + TABLE_SAVED + "(" + KEY_ID
				+ " integer," + KEY_NAME + " text," + KEY_ROW
				+ " integer," + KEY_DATE + " text," + KEY_COLUM + " integer," + KEY_COL + " real)");
		db.execSQL("create table " + TABLE_MAS1 + "(" + KEYMAS_ID1
				+ " integer," + KEYVALUES_ID1 + " integer,"
				+ KEY_VALUES1 + " real)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		// Every saved row is lost on upgrade.
		db.execSQL("drop table if exists " + TABLE_SAVED);
		db.execSQL("drop table if exists " + TABLE_MAS1);
		onCreate(db);
		
	}
	
}
