/*
 * Declares the database "save_inverse", whose saved table records a name, a single integer size
 * "n", an integer "method", the text field "num" and a date. SQLiteOpenHelper calls onCreate on
 * first open. It calls onUpgrade when the stored version is below 4, and onUpgrade drops the table
 * and recreates it empty.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InverseDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_inverse";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String KEY_METHOD = "method";
    public static final String TABLE_SAVED = "saved";
    public static final int DATABASE_VERSION = 4;

    public InverseDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns match the determinant helper's layout and order, but the two live in
        // separate database files.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+" integer PRIMARY KEY AUTOINCREMENT,"+
                KEY_NAME+" text,"+KEY_ROW+" integer,"+KEY_METHOD+" integer,"+KEY_MAS+" text,"+KEY_DATE+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every saved row is discarded here; the drop has to precede onCreate so the create
        // statement does not hit an existing table.
        db.execSQL("drop table if exists "+ TABLE_SAVED);
        onCreate(db);
    }
}
