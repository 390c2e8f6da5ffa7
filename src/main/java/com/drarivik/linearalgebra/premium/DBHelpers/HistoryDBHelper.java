/*
 * Opens the history database through SQLiteOpenHelper. The framework calls onCreate the first time
 * the database is opened, to build the one table. It calls onUpgrade when DATABASE_VERSION is
 * higher than the stored version, and that drops the table with every saved row and builds it
 * again empty.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "save_history". Every calculation is one row: its operation type, its input as JSON text
 * in body, and the date.
 */
public class HistoryDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_history";
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_BODY = "body";
    public static final String KEY_DATE = "date";
    public static final String TABLE_SAVED = "saved";
    /**
     * Raising this number makes the next open run onUpgrade, which deletes all history.
     */
    public static final int DATABASE_VERSION = 1;

    public HistoryDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again. type is the only
        // integer column; body and date are stored as text.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+" integer PRIMARY KEY AUTOINCREMENT,"+
                KEY_TYPE+" integer,"+KEY_BODY+" text,"+KEY_DATE+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists "+ TABLE_SAVED);
        onCreate(db);
    }
}
