/*
 * Opens the "save_degree" SQLite database with two tables: saved, one row per stored entry with
 * id, name, date and the sizes n and k, and num1, the entry's cell values as reals tagged by _id
 * and a _idvalues position. Any version change drops both tables and recreates them empty.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DegreeDBHelper extends SQLiteOpenHelper {

    public static final String KEY_ID = "_id";
    public static final String KEY_ROW = "n";
    public static final String KEY_DATE = "date";
    public static final String KEY_NAME = "name";
    public static final String TABLE_SAVED = "saved";
    /**
     * Here the second size column is named k, not m as in DBHelper.
     */
    public static final String KEY_COLUM = "k";

    public static final String TABLE_MAS1 = "num1";
    public static final String KEY_VALUES1 = "num1";
    public static final String KEYVALUES_ID1 = "_idvalues";
    public static final String KEYMAS_ID1 = "_id";

    public static final String DATABASE_NAME = "save_degree";
    public static final int DATABASE_VERSION = 1;

    public DegreeDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_SAVED+"("+KEY_ID + " integer,"
                +KEY_NAME + " text,"+KEY_ROW + " integer,"+KEY_DATE + " text,"
                +KEY_COLUM + " integer)");

        // Rows link to saved only through equal _id values; no key or constraint enforces it.
        db.execSQL("create table " + TABLE_MAS1+"("+KEYMAS_ID1 + " integer,"
                +KEYVALUES_ID1 + " integer,"
                +KEY_VALUES1 + " real)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE_SAVED);
        db.execSQL("drop table if exists " + TABLE_MAS1);
        onCreate(db);
    }
}
