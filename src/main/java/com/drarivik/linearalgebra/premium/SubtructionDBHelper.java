/*
 * Creates and versions the SQLite database save_subtraction. It has a table saved with one
 * metadata row per entry (_id, name, n, date, m) and two value tables, num1 and num2, each row
 * holding an _id, a position _idvalues and a real value. SQLiteOpenHelper calls onCreate when the
 * database file does not exist yet, and onUpgrade when DATABASE_VERSION is raised above the stored
 * version.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SubtructionDBHelper extends SQLiteOpenHelper {
    public final static String DATABASE_NAME="save_subtraction";
    public final static int DATABASE_VERSION=1;

    public final static String TABLE_SAVED="saved";
    /**
     * Both value tables use the same column names, and each value table shares its name with its
     * own value column.
     */
    public final static String KEYMAS_ID1="_id";
    public final static String KEYMAS_ID2="_id";
    public final static String TABLE_MAS1="num1";
    public final static String KEY_VALUES1="num1";
    public final static String TABLE_MAS2="num2";
    public final static String KEY_VALUES2="num2";
    public final static String KEYVALUES_ID1="_idvalues";
    public final static String KEYVALUES_ID2="_idvalues";


    public final static String KEY_ID="_id";
    public final static String KEY_NAME="name";
    public final static String KEY_ROW="n";
    public final static String KEY_COLUM="m";
    public final static String KEY_DATE="date";

    public SubtructionDBHelper(Context context)
    {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // No column is declared as a primary key or unique, so SQLite accepts several rows with
        // the same _id.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+" integer,"+KEY_NAME+" text,"+KEY_ROW+" integer,"+KEY_DATE+" text,"+KEY_COLUM+" integer)");
        db.execSQL("create table "+TABLE_MAS1+"("+KEYMAS_ID1+" integer,"+KEYVALUES_ID1+" integer,"+KEY_VALUES1+" real)");
        db.execSQL("create table "+TABLE_MAS2+"("+KEYMAS_ID2+" integer,"+KEYVALUES_ID2+" integer,"+KEY_VALUES2+" real)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all three tables and recreates them empty, so every stored entry is
        // lost.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        db.execSQL("drop table if exists "+TABLE_MAS1);
        db.execSQL("drop table if exists "+TABLE_MAS2);
        onCreate(db);
    }
}
