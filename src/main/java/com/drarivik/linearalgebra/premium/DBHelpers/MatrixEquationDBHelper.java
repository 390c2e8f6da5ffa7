/*
 * Declares the database "save_matrix_equation", whose saved table holds a name, integers "n" and
 * "m", a date and the text field "num". SQLiteOpenHelper creates the table on first open. When the
 * stored version is below 3, onUpgrade drops the table, losing its rows, and calls onCreate again.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MatrixEquationDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_matrix_equation";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String TABLE_SAVED = "saved";
    public static final int DATABASE_VERSION =3;

    public MatrixEquationDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT means a deleted id is never reused: after ids 1 to 4 with 4 removed, the
        // next insert gets 5.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+" integer PRIMARY KEY AUTOINCREMENT,"+
                KEY_NAME+" text,"+KEY_ROW+" integer,"+KEY_DATE+" text,"+KEY_MAS+" text,"+KEY_COLUM+" integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come first, because the plain create in onCreate fails if the table
        // already exists.
        db.execSQL("drop table if exists "+ TABLE_SAVED);
        onCreate(db);
    }
}
