/*
 * Declares the database "save_subtraction", whose saved table holds a name, integers "n" and "m",
 * a date and the text field "num". SQLiteOpenHelper calls onCreate on first open. When the stored
 * version is below 3, it calls onUpgrade, which drops the table and recreates it empty.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SubtructionDBHelper extends SQLiteOpenHelper{

    /**
     * The file name on disk is "save_subtraction", spelled differently from the class name, and it
     * must stay unchanged for existing data to be found.
     */
    public static final String DATABASE_NAME = "save_subtraction";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String TABLE_SAVED = "saved";
    public static final int DATABASE_VERSION = 3;

    public SubtructionDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow: if rows 1 and 2 exist and row 2 is deleted, the next insert
        // receives 3.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+" integer " +
                "PRIMARY KEY AUTOINCREMENT,"+KEY_NAME+" text,"+KEY_ROW+
                " integer,"+KEY_DATE+" text,"+KEY_MAS+" text,"+KEY_COLUM+
                " integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All rows are discarded; the drop must come before onCreate or the create statement
        // fails.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        onCreate(db);
    }
}
