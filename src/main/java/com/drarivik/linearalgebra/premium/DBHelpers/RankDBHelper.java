/*
 * Declares the database "save_rank", whose saved table records a name, integers "n" and "m", a
 * date, an integer "method" and the text field "num". SQLiteOpenHelper runs onCreate on first
 * open. When the stored version is below 5, onUpgrade drops the table with all its rows and
 * rebuilds it.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RankDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_rank";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_MAS = "num";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String KEY_METHOD = "method";
    public static final String TABLE_SAVED = "saved";
    /**
     * Raising this value empties the saved table on the next open, since onUpgrade keeps no data.
     */
    public static final int DATABASE_VERSION = 5;

    public RankDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns match the gauss helper's layout and order, but they are stored in a separate
        // database file.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+" integer PRIMARY KEY AUTOINCREMENT,"+
                KEY_NAME+" text,"+KEY_ROW+" integer,"+KEY_DATE+" text,"+KEY_METHOD+" integer,"+KEY_MAS+" text,"+
                KEY_COLUM+" integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate prevents a "table already exists" failure.
        db.execSQL("drop table if exists "+ TABLE_SAVED);
        onCreate(db);
    }
}
