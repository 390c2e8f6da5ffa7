/*
 * Opens the "save" SQLite database and creates its four tables on first use. saved holds one row
 * per stored entry with its id, name, date and the sizes n and m; num1 and num2 each hold cell
 * values as reals tagged with the entry's _id and a _idvalues position; locale holds a single text
 * column. No table declares a key or constraint, so rows are linked only by matching _id values.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String KEY_ID = "_id";
    public static final String KEY_ROW = "n";
    public static final String KEY_DATE = "date";
    public static final String KEY_NAME = "name";
    public static final String KEY_COLUM = "m";
    public static final String TABLE_SAVED = "saved";

    public static final String TABLE_MAS1 = "num1";
    public static final String KEY_VALUES1 = "num1";
    public static final String KEYVALUES_ID1 = "_idvalues";
    public static final String KEYMAS_ID1 = "_id";

    public static final String TABLE_MAS2 = "num2";
    public static final String KEY_VALUES2 = "num2";
    public static final String KEYVALUES_ID2 = "_idvalues";
    public static final String KEYMAS_ID2 = "_id";

    public static final String TABLE_LOCALE = "locale";
    public static final String LOCALE_ID = "locale";

    public static final String DATABASE_NAME = "save";
    /**
     * Raising this number makes existing databases run onUpgrade on next open.
     */
    public static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each value column in num1 and num2 has the same name as its table.
        db.execSQL("create table " + TABLE_SAVED+"("+KEY_ID + " integer,"
                +KEY_NAME + " text,"+KEY_ROW + " integer,"+KEY_DATE + " text,"
                +KEY_COLUM + " integer)");

        db.execSQL("create table " + TABLE_MAS1+"("+KEYMAS_ID1 + " integer,"
                +KEYVALUES_ID1 + " integer,"
                +KEY_VALUES1 + " real)");

        db.execSQL("create table " + TABLE_MAS2+"("+KEYMAS_ID2 + " integer,"
                +KEYVALUES_ID2 + " integer,"
                +KEY_VALUES2 + " real)");

        db.execSQL("create table "+ TABLE_LOCALE+"("+LOCALE_ID+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all four tables and recreates them empty, so every stored row
        // is lost.
        db.execSQL("drop table if exists " + TABLE_SAVED);
        db.execSQL("drop table if exists " + TABLE_MAS1);
        db.execSQL("drop table if exists " + TABLE_MAS2);
        db.execSQL("drop table if exists " + TABLE_LOCALE);
        onCreate(db);
    }
}
