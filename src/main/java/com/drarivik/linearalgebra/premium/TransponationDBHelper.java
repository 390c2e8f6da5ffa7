/*
 * Creates and versions the SQLite database save_transponation. It has a saved table of per-entry
 * metadata (_id, name, n, date, m) and one value table, num1, holding _id, a position _idvalues
 * and a real value. This is the same layout as the subtraction helper, but without the second
 * value table.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TransponationDBHelper extends SQLiteOpenHelper {
    public final static String DATABASE_NAME="save_transponation";
    public final static int DATABASE_VERSION=1;

    public final static String TABLE_SAVED="saved";
    public final static String KEYMAS_ID1="_id";
    public final static String TABLE_MAS1="num1";
    public final static String KEY_VALUES1="num1";
    public final static String KEYVALUES_ID1="_idvalues";


    public final static String KEY_ID="_id";
    public final static String KEY_NAME="name";
    public final static String KEY_ROW="n";
    public final static String KEY_COLUM="m";
    public final static String KEY_DATE="date";

    public TransponationDBHelper(Context context)
    {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The schema declares no primary key or uniqueness, so nothing stops two rows from sharing
        // an _id.
        db.execSQL("create table "+TABLE_SAVED+"("+KEY_ID+" integer,"+KEY_NAME+" text,"+KEY_ROW+" integer,"+KEY_DATE+" text,"+KEY_COLUM+" integer)");
        db.execSQL("create table "+TABLE_MAS1+"("+KEYMAS_ID1+" integer,"+KEYVALUES_ID1+" integer,"+KEY_VALUES1+" real)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops both tables and recreates them empty, discarding all
        // saved data.
        db.execSQL("drop table if exists "+TABLE_SAVED);
        db.execSQL("drop table if exists "+TABLE_MAS1);
        onCreate(db);
    }
}
