/*
 * Declares the SQLite database "save", which has two tables: saved, for named entries, and locale,
 * a single text column. SQLiteOpenHelper runs onCreate the first time the database is opened. It
 * runs onUpgrade when the stored version is lower than DATABASE_VERSION, and onUpgrade rebuilds
 * both tables empty. The column constants are the names other code must use when it reads or
 * writes these tables.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_MAS = "num";
    public static final String KEY_DATE = "date";
    public static final String DATABASE_NAME = "save";
    public static final String TABLE_LOCALE = "locale";
    public static final String LOCALE_ID = "locale";
    /**
     * Raising this value makes the next open run onUpgrade, which discards every saved and locale
     * row.
     */
    public static final int DATABASE_VERSION = 6;
    public static final String TABLE_SAVED = "saved";

    public DBHelper(Context context) {
        super(context,DATABASE_NAME,null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id from being reused: if rows 1 to 3 exist and row 3 is deleted,
        // the next insert still gets 4.
        db.execSQL("create table "+TABLE_SAVED +"("+KEY_ID+
                " integer PRIMARY KEY AUTOINCREMENT,"+ KEY_NAME+" text,"+ KEY_ROW +
                " integer,"+KEY_DATE+" text,"+KEY_MAS+" text,"+KEY_COLUM+" integer)");
        db.execSQL("create table "+TABLE_LOCALE +"("+LOCALE_ID+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both drops must run before onCreate, because the create statements have no "if not
        // exists" and would fail on tables that are still there.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        db.execSQL("drop table if exists "+TABLE_LOCALE);
        onCreate(db);
    }
}
