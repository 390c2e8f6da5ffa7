/*
 * Declares the database "save_multiplication". Its saved table holds a name, a date, the text
 * field "num" and three integers "n", "m" and "k", one more integer than the other tables.
 * SQLiteOpenHelper runs onCreate on first open and onUpgrade when the stored version is below 5.
 * onUpgrade wipes and rebuilds the table.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MultiplicationDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "save_multiplication";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    /**
     * This third integer column, "k", is the only thing that sets this schema apart from the other
     * saved tables that store "n" and "m".
     */
    public static final String KEY_COL = "k";
    public static final String TABLE_SAVED = "saved";
    public static final int DATABASE_VERSION = 5;

    public MultiplicationDBHelper(Context context){
        super(context, DATABASE_NAME, null ,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are created in the order _id, name, n, date, num, m, k, which fixes their
        // positions in a "select *" cursor.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+
                " integer PRIMARY KEY AUTOINCREMENT,"+KEY_NAME+" text,"+KEY_ROW+
                " integer,"+KEY_DATE+" text,"+KEY_MAS+" text,"+KEY_COLUM+" integer,"+KEY_COL+" integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All rows are lost; dropping first keeps onCreate's plain create from failing on the
        // existing table.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        onCreate(db);
    }
}
