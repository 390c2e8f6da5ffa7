/*
 * Creates and upgrades the local SQLite database for saved matrices. It has a header table with
 * one row per saved entry, and a value table with one row per matrix element. Each element row is
 * keyed by its owner id, an element index and a real value. Neither table has a primary key, so
 * ids are whatever callers insert.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GaussDBHelper extends SQLiteOpenHelper{

    public static final String DATABASE_NAME = "save_gauss";
    /**
     * SQLiteOpenHelper compares this number with the stored one, so raising it makes onUpgrade run
     * on existing installs.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String TABLE_SAVED = "saved";
    public static final String TABLE_MAS1 = "num1";
    public static final String KEY_COLUM = "m";
    public static final String KEY_ROW = "n";
    public static final String KEYMAS_ID1 = "_id";
    public static final String KEYVALUES_ID1 = "_idvalues";
    public static final String KEY_VALUES1 = "num1";
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_DATE = "date";
    public static final String KEY_METHOD = "method";


    public GaussDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Header columns: id, name, row count n, date text, method integer, column count m.
        String SAVE_TABLE = "create table " + TABLE_SAVED + "(" + KEY_ID
                + " integer," + KEY_NAME + " text," + KEY_ROW + " integer,"
                + KEY_DATE + " text," + KEY_METHOD + " integer,"
                + KEY_COLUM + " integer" + ")";

        db.execSQL(SAVE_TABLE);

        // Element rows link to a header by sharing its id value; nothing in the schema enforces
        // the link.
        String CREATE_TABLE = "create table " + TABLE_MAS1 + "(" + KEYMAS_ID1
                + " integer," + KEYVALUES_ID1 + " integer," + KEY_VALUES1 + " real" + ")";

        db.execSQL(CREATE_TABLE);

    }


    /**
     * Rebuilds the schema by dropping both tables, so every saved entry is lost on a version
     * change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("drop table if exists " + TABLE_SAVED);

        db.execSQL("drop table if exists " + TABLE_MAS1);

        // Create tables again
        onCreate(db);

    }
}
