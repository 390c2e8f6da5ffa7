/*
 * Opens the SQLite file for saved systems, with two tables. "saved" holds one header row per
 * record (id, name, row and column counts, date), and "num1" holds one row per cell, linked to its
 * header through the shared "_id" column and ordered by "_idvalues".
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JordanDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_jordan";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_SAVED = "saved";
    public static final String TABLE_MAS1 = "num1";
    public static final String KEY_ID = "_id";
    /**
     * Same column name as KEY_ID: a cell row's "_id" holds its record's id.
     */
    public static final String KEYMAS_ID1 = "_id";
    public static final String KEYVALUES_ID1 = "_idvalues";
    public static final String KEY_VALUES1 = "num1";
    public static final String KEY_NAME = "name";
    public static final String KEY_DATE = "date";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";

    public JordanDBHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_SAVED + "(" + KEY_ID + " integer,"
                + KEY_NAME + " text,"
                + KEY_ROW + " integer,"
                + KEY_DATE + " text,"
                + KEY_COLUM + " integer" + ")");
        // Cell order within a record comes only from "_idvalues", since no column keeps the row or
        // column index.
        db.execSQL("create table " + TABLE_MAS1 + "(" + KEYMAS_ID1 + " integer,"
                + KEYVALUES_ID1 + " integer,"
                + KEY_VALUES1 + " real" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, discarding every saved
        // record.
        db.execSQL("drop table if exists " + TABLE_SAVED);
        db.execSQL("drop table if exists " + TABLE_MAS1);
        onCreate(db);
    }
}
