/*
 * Declares the database "save_transponation", whose saved table holds a name, integers "n" and
 * "m", a date and the text field "num". SQLiteOpenHelper creates the table on first open. When the
 * stored version is below 3, onUpgrade drops it with its rows and calls onCreate to rebuild it.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TransponationDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_transponation";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String TABLE_SAVED = "saved";
    /**
     * Raising this value clears every stored row on the next open, because onUpgrade only drops
     * and recreates.
     */
    public static final int DATABASE_VERSION = 3;

    public TransponationDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are created as _id, name, n, date, num, m, the same order as the subtraction and
        // matrix equation tables.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+
                " integer PRIMARY KEY AUTOINCREMENT,"+KEY_NAME+" text,"+KEY_ROW
                +" integer,"+KEY_DATE+" text,"+KEY_MAS+" text,"+KEY_COLUM+" integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first is required, since onCreate's plain create fails on an existing table.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        onCreate(db);
    }
}
