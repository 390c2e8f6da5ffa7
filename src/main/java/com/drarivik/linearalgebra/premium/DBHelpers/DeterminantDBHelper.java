/*
 * Declares the database "save_determinant", whose saved table holds a name, one integer size "n",
 * an integer "method", the text field "num" and a date. There is no second dimension column.
 * SQLiteOpenHelper creates the table on first open and, through onUpgrade, drops and recreates it
 * empty when the stored version is below 4.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DeterminantDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_determinant";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String KEY_METHOD = "method";
    public static final String TABLE_SAVED = "saved";
    public static final int DATABASE_VERSION = 4;

    public DeterminantDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order _id, name, n, method, num, date is different from the other helpers, so
        // positional cursor reads written for one table do not carry over to another.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+
                " integer PRIMARY KEY AUTOINCREMENT,"+KEY_NAME+" text,"+KEY_ROW+" integer,"+
                KEY_METHOD+" integer,"+KEY_MAS+" text,"+KEY_DATE+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come before onCreate, or the plain "create table" would fail on the
        // existing table.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        onCreate(db);
    }
}
