/*
 * Creates and opens a SQLite database named save_rank with two tables. The saved table has one row
 * per entry (_id, name, n, date, m). The num1 table holds real values tagged by an _id and an
 * _idvalues index. Both tables are created the first time the database is opened through this
 * helper, and raising the version drops and recreates them.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RankDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "save_rank";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_SAVED = "saved";
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_DATE = "date";

    public static final String TABLE_MAS1 = "num1";
    public static final String KEYMAS_ID1 = "_id";
    public static final String KEYVALUES_ID1 = "_idvalues";
    public static final String KEY_VALUES1 = "num1";

    public RankDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _id is a plain integer column, not a primary key, so the schema does not reject
        // duplicate ids.
        sqLiteDatabase.execSQL("create table " + TABLE_SAVED + "(" + KEY_ID + " integer,"
                + KEY_NAME + " text,"
                + KEY_ROW + " integer,"
                + KEY_DATE + " text,"
                + KEY_COLUM + " integer" + ")");

        sqLiteDatabase.execSQL("create table " + TABLE_MAS1 + "(" + KEYMAS_ID1 + " integer,"
                + KEYVALUES_ID1 + " integer,"
                + KEY_VALUES1 + " real" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade discards all stored rows instead of migrating them, then rebuilds both empty
        // tables.
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_SAVED);
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_MAS1);
        onCreate(sqLiteDatabase);

    }
}
