/*
 * Declares the database "save_multiplicationch", whose saved table holds a name, integers "n" and
 * "m", a date and the text field "num". SQLiteOpenHelper creates the table on first open. If the
 * stored version is below 3, onUpgrade drops the table and recreates it empty.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MultiplicationchDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_multiplicationch";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String TABLE_SAVED = "saved";
    public static final int DATABASE_VERSION = 3;

    public MultiplicationchDBHelper(Context context){
        super(context, DATABASE_NAME, null ,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Here "m" is created before "num", unlike the other n and m tables, so positional cursor
        // reads differ from theirs.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID
                +" integer PRIMARY KEY AUTOINCREMENT,"+KEY_NAME+" text,"+KEY_ROW+" integer,"+KEY_DATE+" text,"+KEY_COLUM+
                " integer,"+KEY_MAS+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop has to precede onCreate, because the create statement has no "if not exists"
        // guard.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        onCreate(db);
    }
}
