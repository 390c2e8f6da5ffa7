/*
 * Declares the database "save_degree" with one saved table, recreated empty whenever the stored
 * version is below 3. Each row holds a name, a date, an integer under "n", an integer under "k"
 * and a text field "num". SQLiteOpenHelper runs onCreate on first open and onUpgrade on a version
 * bump.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DegreeDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_degree";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    /**
     * Unlike most helpers here, the second integer column is named "k", not "m", so queries must
     * use this constant rather than a literal.
     */
    public static final String KEY_COLUM = "k";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String TABLE_SAVED = "saved";
    public static final int DATABASE_VERSION = 3;

    public DegreeDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are created in the order _id, name, n, date, num, k, which is the order a
        // "select *" cursor returns them in.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+
                " integer PRIMARY KEY AUTOINCREMENT,"+KEY_NAME+" text,"+KEY_ROW+
                " integer,"+KEY_DATE+" text,"+KEY_MAS+" text,"+KEY_COLUM+" integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first is required because onCreate's statement fails if the table already
        // exists; every stored row is lost.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        onCreate(db);
    }
}
