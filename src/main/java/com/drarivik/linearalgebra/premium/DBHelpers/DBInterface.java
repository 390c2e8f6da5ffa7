/*
 * Collects column and table names for a saved table and two value tables, num1 and num2, and
 * declares the same onCreate and onUpgrade signatures that SQLiteOpenHelper subclasses override.
 * No schema is created here; implementers or callers must build their statements from these names.
 */
package com.drarivik.linearalgebra.premium.DBHelpers;

import android.database.sqlite.SQLiteDatabase;

public interface DBInterface {

    /**
     * Interface fields are implicitly public, static and final, so these modifiers add nothing.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROW = "n";
    public static final String KEY_COLUM = "m";
    public static final String KEY_DATE = "date";
    public static final String KEY_METHOD = "method";
    public static final String KEY_COL = "k";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_SAVED = "saved";

    /**
     * The table name and its value column are both "num1", so statements built from either
     * constant produce the same identifier.
     */
    public static final String TABLE_MAS1 = "num1";
    public static final String KEY_VALUES1 = "num1";
    public static final String KEY_VALUES_SIGN1 = "num_sign1";
    public static final String KEY_VALUES_DENUMERATOR1 = "num_denum1";
    /**
     * Both id constants resolve to "_id", and KEYVALUES_ID1 and KEYVALUES_ID2 are both
     * "_idvalues", so each value table uses the same key names as the other.
     */
    public static final String KEYMAS_ID1 = KEY_ID;
    public static final String KEYVALUES_ID1 = "_idvalues";

    public static final String TABLE_MAS2 = "num2";
    public static final String KEY_VALUES2 = "num2";
    public static final String KEY_VALUES_SIGN2 = "num_sign2";
    public static final String KEY_VALUES_DENUMERATOR2 = "num_denum2";
    public static final String KEYMAS_ID2 = KEY_ID;
    public static final String KEYVALUES_ID2 = "_idvalues";


    void onCreate(SQLiteDatabase db);
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
