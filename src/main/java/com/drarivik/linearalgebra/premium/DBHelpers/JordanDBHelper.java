/*
 * Declares the database "save_jordan" with two tables. The saved table holds a name, integers "n"
 * and "m" and a date. The num1 table stores numbers one per row as reals, keyed by the pair _id
 * and _idvalues. onCreate builds both tables, and onUpgrade drops both and rebuilds them when the
 * stored version is below 1.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JordanDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "save_jordan";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String TABLE_SAVED = "saved";

    public static final int DATABASE_VERSION = 1;
    /**
     * The table name and its value column are both "num1".
     */
    public static final String TABLE_MAS1 = "num1";
    public static final String KEYMAS_ID1 = KEY_ID;
    public static final String KEYVALUES_ID1 = "_idvalues";

    public static final String KEY_VALUES1 = "num1";



    public JordanDBHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Here _id is a plain integer column without PRIMARY KEY or AUTOINCREMENT, so the schema
        // neither assigns ids nor rejects duplicates; each row keeps whatever id the insert
        // supplies.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+
                " integer,"+KEY_NAME+" text,"+KEY_ROW+" integer,"+KEY_DATE+" text,"+KEY_COLUM+" integer)");

        // The first column reuses the name "_id", the same name as the saved table's id column,
        // and the values are stored as real rather than text.
        db.execSQL("create table "+TABLE_MAS1+"("+KEYMAS_ID1+" integer,"+KEYVALUES_ID1+
                " integer,"+KEY_VALUES1+" real"+")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate, since either create statement would fail on an
        // existing table.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        db.execSQL("drop table if exists "+TABLE_MAS1);
        onCreate(db);
    }
}
