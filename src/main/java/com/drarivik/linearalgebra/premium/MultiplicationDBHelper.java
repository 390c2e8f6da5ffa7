/*
 * Defines the SQLite schema for saved multiplications: a header table that stores n, m and k as
 * integers along with a name and date, plus two value tables with the same column names. The
 * tables are built on first open, and dropped and rebuilt whenever DATABASE_VERSION increases.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MultiplicationDBHelper extends SQLiteOpenHelper{
	
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "save_multiplication";
	
	public static final String TABLE_SAVED = "saved";
	 public static final String TABLE_MAS1 = "num1";
	 public static final String TABLE_MAS2 = "num2";
	 public static final String KEY_ID = "_id";
	 public static final String KEY_DATE = "date";
	 public static final String KEY_NAME = "name";
	 public static final String KEY_COLUM = "m";
	 public static final String KEY_ROW = "n";
	 public static final String KEY_COL = "k";
	 public static final String KEY_VALUES1 = "num1";
	 public static final String KEY_VALUES2 = "num2";
	 public static final String KEYVALUES_ID1 = "_idvalues";
	 public static final String KEYMAS_ID1 = "_id";
	 public static final String KEYVALUES_ID2 = "_idvalues";
	 public static final String KEYMAS_ID2 = "_id";
	
	public MultiplicationDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The columns are _id, name, n, date, m and k. Here k is an integer, unlike the real k
		// column in MultiplicationchDBHelper.
		db.execSQL("create table " + TABLE_SAVED + "(" + KEY_ID
				+ " integer," + KEY_NAME + " text," + KEY_ROW
				+ " integer," + KEY_DATE + " text," + KEY_COLUM + " integer," + KEY_COL + " integer)");
		db.execSQL("create table " + TABLE_MAS1 + "(" + KEYMAS_ID1
				+ " integer," + KEYVALUES_ID1 + " integer,"
				+ KEY_VALUES1 + " real)");
		db.execSQL("create table " + TABLE_MAS2 + "(" + KEYMAS_ID2
				+ " integer," + KEYVALUES_ID2 + " integer,"
				+ KEY_VALUES2 + " real)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		// Upgrading discards every saved multiplication before creating empty tables again.
		db.execSQL("drop table if exists " + TABLE_SAVED);
		db.execSQL("drop table if exists " + TABLE_MAS1);
		db.execSQL("drop table if exists " + TABLE_MAS2);
		onCreate(db);
		
	}
	
}
