/*
 * Keeps saved linear systems in a local SQLite database made of two tables. One table holds a
 * header row per system: its id, name, row and column counts, and date. The other holds one row
 * per matrix entry, keyed by that same id plus a position number. The helper creates both tables
 * the first time the database is opened, and drops and recreates them when the version changes,
 * which discards all stored systems.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class CramerDBHelper extends SQLiteOpenHelper {

    // начальные значения для базы
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "save_cramer";

    // объекты баз данных
    public static final String TABLE_SAVED = "saved";

    public static final String TABLE_MAS1 = "num1";
    public static final String KEYVALUES_ID1 = "_idvalues";
    /**
     * The value table reuses _id as its link column, so every entry of a system carries the same
     * id as that system's header row in the saved table.
     */
    public static final String KEYMAS_ID1 = BaseColumns._ID;

    // записи таблицы с файлами
    public static final String KEY_ID = BaseColumns._ID;
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_DATE = "date";
    public static final String KEY_COLUM = "m";

    public static final String KEY_VALUES1 = "num1";

    public CramerDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Neither table declares a primary key or uniqueness, so ids are chosen by whichever code
        // inserts the rows.
        db.execSQL("create table " + TABLE_SAVED + "(" + KEY_ID + " integer," + KEY_NAME + " text,"
                + KEY_ROW + " integer," + KEY_DATE + " text," + KEY_COLUM + " integer" + ")");

        db.execSQL("create table " + TABLE_MAS1 + "(" + KEYMAS_ID1 + " integer," + KEYVALUES_ID1 + " integer," + KEY_VALUES1 + " real" + ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("drop table if exists " + TABLE_SAVED);

        db.execSQL("drop table if exists " + TABLE_MAS1);

        onCreate(db);
    }
}
