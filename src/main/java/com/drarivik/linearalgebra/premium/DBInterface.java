/*
 * Declares table and column names for a saved-entry table and two value tables, matching
 * DBHelper's strings and adding k and method, plus onCreate and onUpgrade with SQLiteOpenHelper's
 * signatures.
 */
package com.drarivik.linearalgebra.premium;

import android.database.sqlite.SQLiteDatabase;

public interface DBInterface {

    public static final String KEY_ID = "_id";
    public static final String KEY_ROW = "n";
    public static final String KEY_DATE = "date";
    public static final String KEY_NAME = "name";
    public static final String KEY_COLUM = "m";
    /**
     * Same strings that DegreeDBHelper uses for its size column and DeterminantDBHelper for its
     * method column.
     */
    public static final String KEY_COL = "k";
    public static final String KEY_METHOD = "method";
    public static final String TABLE_SAVED = "saved";

    public static final String TABLE_MAS1 = "num1";
    public static final String KEY_VALUES1 = "num1";
    public static final String KEYVALUES_ID1 = "_idvalues";
    public static final String KEYMAS_ID1 = "_id";

    public static final String TABLE_MAS2 = "num2";
    public static final String KEY_VALUES2 = "num2";
    public static final String KEYVALUES_ID2 = "_idvalues";
    public static final String KEYMAS_ID2 = "_id";

    public static final int DATABASE_VERSION = 1;

    /**
     * Interface fields are implicitly public static final, so the modifiers above change nothing.
     */
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
