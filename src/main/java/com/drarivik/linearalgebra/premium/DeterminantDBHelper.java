/*
 * Opens the "save_determinant" SQLite database: saved has an id, name, size n, an integer method
 * and a date per entry, and num1 holds each entry's values as reals tagged by _id and a _idvalues
 * position.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DeterminantDBHelper extends SQLiteOpenHelper {

    public static final String KEY_ID = "_id";
    public static final String KEY_ROW = "n";
    public static final String KEY_DATE = "date";
    public static final String KEY_NAME = "name";
    public static final String KEY_METHOD = "method";
    public static final String TABLE_SAVED = "saved";

    public static final String TABLE_MAS1 = "num1";
    public static final String KEY_VALUES1 = "num1";
    public static final String KEYVALUES_ID1 = "_idvalues";
    public static final String KEYMAS_ID1 = "_id";

    public static final String DATABASE_NAME = "save_determinant";
    /**
     * At version 2, a database created at version 1 goes through onUpgrade, which drops both
     * tables and recreates them empty, so its saved rows are discarded.
     */
    public static final int DATABASE_VERSION = 2;

    public DeterminantDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Method comes before date here, and there is no second size column as in the other
        // helpers.
        db.execSQL("create table " + TABLE_SAVED+"("+KEY_ID + " integer,"
                +KEY_NAME + " text,"+KEY_ROW + " integer,"+KEY_METHOD + " integer,"
                +KEY_DATE + " text)");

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
