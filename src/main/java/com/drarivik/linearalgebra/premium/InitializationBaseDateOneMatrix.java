/*
 * Saves and reloads matrices in an SQLite database and hands a chosen one to another activity.
 * Table "saved" holds one header row per matrix (_id, name, n rows, m columns, formatted date),
 * and table "num1" holds its cells, one row per cell, keyed by the same _id plus a running
 * _idvalues number. The load and delete methods rebuild the shared persons list from "saved". The
 * open methods read one entry's size and cells back into a double[][] and start the activity whose
 * class name is passed in, sending the cells as extras. Methods ending in Const handle square
 * matrices, storing and reading only n.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InitializationBaseDateOneMatrix {


    /**
     * List rebuilt by the load and delete methods, ordered from the highest _id down to 0; callers
     * read it back and pass it to the open methods.
     */
    List<Person> persons;
    /**
     * Cursor over all "saved" rows kept by the load methods; initializationData closes the old one
     * before querying again.
     */
    Cursor ccount;

    /**
     * Deletes the entry whose _id is id1 from both tables, then rebuilds persons from what is
     * left. If "saved" is then empty, persons becomes an empty list and tv is added to llMain.
     */
    public void deleteData(SQLiteDatabase database, String id1, LinearLayout llMain, TextView tv){
        database.delete("saved", "_id = ?", new String[] {id1});
        database.delete("num1", "_id = ?", new String[] {id1});
        // Scans every header row only to find the largest _id.
        Cursor ccount = database.query("saved", null, null, null, null, null, null);
        int count = 0;
        if (ccount.moveToFirst()) {
            int idIndex = ccount.getColumnIndex("_id");
            do {
                if(count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
            } while (ccount.moveToNext());
            // Probes ids from max+1 down to 0. For example, with ids 0, 3 and 5 left, count is 5
            // and n is 7, so i runs 6..0 and persons gets ids 5, 3, 0 in that order; gaps just
            // return empty cursors.
            int n = count + 2;
            persons = new ArrayList<Person>();

            for(int i = n-1; i >= 0; i--){
                String id = i + "";
                Cursor cursor = database.query("saved", null, "_id = ?", new String[] {id}, null, null, null);
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("name"),
                            rowIndex = cursor.getColumnIndex("n"),
                            columIndex = cursor.getColumnIndex("m"),
                            dateIndex = cursor.getColumnIndex("date"),
                            dateID = cursor.getColumnIndex("_id");
                    do {
                        // Each Person gets name, date, rows n, columns m and _id, in that argument
                        // order.
                        persons.add(new Person(cursor.getString(nameIndex), cursor.getString(dateIndex), cursor.getInt(rowIndex), cursor.getInt(columIndex), cursor.getInt(dateID)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }else {
            persons = new ArrayList<Person>();
            llMain.addView(tv);
        }
        ccount.close();
    }

    /**
     * Rebuilds persons from every header row in "saved", in descending _id order, using the same
     * max-id scan as deleteData. Unlike deleteData, it does nothing to the layout when the table
     * is empty.
     */
    public void initializationData(SQLiteDatabase database){
        persons = new ArrayList<Person>();
        //последний код
        if (ccount != null) ccount.close();
        ccount = database.query("saved", null, null, null, null, null, null);
        int count = 0;
        if (ccount.moveToFirst()) {
            int idIndex = ccount.getColumnIndex("_id");
            do {
                if(count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
            } while (ccount.moveToNext());
            int n = count + 2;
            // Walks ids from max+1 down to 0 and queries each one singly. With a largest id of 0,
            // n is 2, so only ids 1 and 0 are tried.
            for(int i = n-1; i >= 0; i--){
                String id = String.valueOf(i);
                Cursor cursor = database.query("saved", null, "_id = ?", new String[] {id}, null, null, null);
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("name"),
                            rowIndex = cursor.getColumnIndex("n"),
                            columIndex = cursor.getColumnIndex("m"),
                            dateIndex = cursor.getColumnIndex("date"),
                            dateID = cursor.getColumnIndex("_id");
                    do {
                        persons.add(new Person(cursor.getString(nameIndex), cursor.getString(dateIndex), cursor.getInt(rowIndex), cursor.getInt(columIndex), cursor.getInt(dateID)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
    }

    /**
     * Loads the entry at position i of persons and starts the activity named by ActivityResult
     * with extras "n", "m" and one double per cell.
     */
    public void openResultActivity(List<Person> persons, Context mContext, SQLiteDatabase database, int i, String ActivityResult){
        int n_save = 0, m_save = 0, i_n = 0, i_m = 0;
        // The database _id comes from the Person, not from the list index i.
        String id = String.valueOf(persons.get(i).id);
        Cursor cursorsave = database.query("saved", null, "_id = ?", new String[] {id}, null, null, null);
        if (cursorsave.moveToFirst()) {
            int rowIndex = cursorsave.getColumnIndex("n");
            int columIndex = cursorsave.getColumnIndex("m");
            do {
                // If several header rows share the id, the last one's sizes win. With no header
                // row, both stay 0.
                n_save = cursorsave.getInt(rowIndex);
                m_save = cursorsave.getInt(columIndex);
            } while (cursorsave.moveToNext());
        }
        cursorsave.close();
        // Sized from the header, so the number of "num1" rows for this id must not exceed
        // n_save*m_save.
        double[][] num_save = new double[n_save][m_save];
        Cursor cursor = database.query("num1", null, "_id = ?", new String[] {id}, null, null, null);
        if (cursor.moveToFirst()) {
            int valueIndex = cursor.getColumnIndex("num1");
            do {
                // Fills row by row in the order the cursor returns rows. With m_save = 3, the
                // third value makes i_m reach 3, which resets it to 0 and moves i_n to row 1.
                num_save[i_n][i_m] = cursor.getDouble(valueIndex);
                i_m++;
                if(i_m == m_save){
                    i_n++;
                    i_m = 0;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        Intent intent = null;
        try {
            // The target activity is resolved from a fully qualified class name string, so
            // renaming that class changes what callers must pass.
            intent = new Intent(mContext, Class.forName(ActivityResult));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("n", n_save);
        intent.putExtra("m", m_save);
        for(int k = 0; k < n_save; k++){
            for(int q = 0; q < m_save; q++){
                // Key is "num1" followed by the row and then the column, e.g. row 2, column 3
                // gives "num123"; the receiving activity must rebuild the same keys from n and m.
                intent.putExtra("num1" + k + q, num_save[k][q]);
            }
        }
        mContext.startActivity(intent);
    }


    /**
     * Same loading as openResultActivity, but it also sends the entry's name as "title" so the
     * receiving activity can later save it back through editDataBase.
     */
    public void openEditActivity(List<Person> persons, Context mContext, SQLiteDatabase database, int i, String ActivityResult){
        int n_save = 0, m_save = 0, i_n = 0, i_m = 0;
        String title = persons.get(i).name;
        String id = String.valueOf(persons.get(i).id);
        Cursor cursorsave = database.query("saved", null, "_id = ?", new String[] {id}, null, null, null);
        if (cursorsave.moveToFirst()) {
            int rowIndex = cursorsave.getColumnIndex("n");
            int columIndex = cursorsave.getColumnIndex("m");
            do {
                n_save = cursorsave.getInt(rowIndex);
                m_save = cursorsave.getInt(columIndex);
            } while (cursorsave.moveToNext());
        }
        cursorsave.close();
        double[][] num_save = new double[n_save][m_save];
        Cursor cursor = database.query("num1", null, "_id = ?", new String[] {id}, null, null, null);
        if (cursor.moveToFirst()) {
            int valueIndex = cursor.getColumnIndex("num1");
            do {
                num_save[i_n][i_m] = cursor.getDouble(valueIndex);
                i_m++;
                if(i_m == m_save){
                    i_n++;
                    i_m = 0;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        Intent intent = null;
        try {
            intent = new Intent(mContext, Class.forName(ActivityResult));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("n", n_save);
        intent.putExtra("m", m_save);
        // This title is what editDataBase later matches on "name" to find the row to overwrite.
        intent.putExtra("title", title);
        for(int k = 0; k < n_save; k++){
            for(int q = 0; q < m_save; q++){
                intent.putExtra("num1" + k + q, num_save[k][q]);
            }
        }
        mContext.startActivity(intent);
    }

    /**
     * Overwrites the saved entry whose name equals title with a new size, new cells and the
     * current time, keeping its _id so its place in persons does not change.
     */
    public void editDataBase(int n, int m, double[][] num1, String title, SQLiteDatabase database){
        int id_overwrite = 0, save_number = 0;
        // Pattern gives day-of-week, day, month name, year, then hours:minutes, in the default
        // locale.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        ContentValues contentValues = new ContentValues();
        ContentValues contentValues1 = new ContentValues();
        Cursor cursor = database.query("saved", null, "name = ?", new String[] {title}, null, null, null);
        // Only the first row with a matching name is used. If none matches, id_overwrite stays 0
        // and the entry with _id 0 is the one deleted and rewritten.
        if (cursor.moveToFirst()) {
            int Index = cursor.getColumnIndex("_id");
            id_overwrite = cursor.getInt(Index);
        }
        cursor.close();
        // Old header and cells are deleted before reinserting, so the cell count can change when n
        // or m changes.
        database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
        database.delete("num1", "_id = ?", new String[] {String.valueOf(id_overwrite)});
        contentValues.put("_id", id_overwrite);
        contentValues.put("name", title);
        contentValues.put("n", n);
        contentValues.put("m", m);
        contentValues.put("date", date);
        database.insert("saved", null, contentValues);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // _idvalues numbers the cells 1..n*m in row-major order; for a 2x3 matrix, cell
                // [1][0] gets 4.
                save_number++;
                // One ContentValues is reused for every cell; each put replaces the previous value
                // under that key.
                contentValues1.put("_id", id_overwrite);
                contentValues1.put("_idvalues", save_number);
                contentValues1.put("num1", num1[i][j]);
                database.insert("num1", null, contentValues1);
            }
        }
    }

    /**
     * Inserts a new entry with _id set to count, which the caller supplies, writing the header
     * first and then n*m cell rows numbered from 1.
     */
    public void inputDataBase(int n, int m, double[][] save_num1, String name, int count, SQLiteDatabase database){
        int save_number = 0;
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        ContentValues contentValues = new ContentValues();
        ContentValues contentValues1 = new ContentValues();
        // No lookup is done here, so count must not already be in use in "saved".
        contentValues.put("_id", count);
        contentValues.put("name", name);
        contentValues.put("n", n);
        contentValues.put("m", m);
        contentValues.put("date", date);
        database.insert("saved", null, contentValues);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                save_number++;
                contentValues1.put("_id", count);
                contentValues1.put("_idvalues", save_number);
                // Reads save_num1 only within n by m, so the array must be at least that large.
                contentValues1.put("num1", save_num1[i][j]);
                database.insert("num1", null, contentValues1);
            }
        }


    }













    /**
     * Square-matrix form of deleteData: deletes id1 from both tables and rebuilds persons, adding
     * tv to llMain when nothing remains.
     */
    public void deleteDataConst(SQLiteDatabase database, String id1, LinearLayout llMain, TextView tv){
        database.delete("saved", "_id = ?", new String[] {id1});
        database.delete("num1", "_id = ?", new String[] {id1});
        Cursor ccount = database.query("saved", null, null, null, null, null, null);
        int count = 0;
        if (ccount.moveToFirst()) {
            int idIndex = ccount.getColumnIndex("_id");
            do {
                if(count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
            } while (ccount.moveToNext());
            // Same descending probe as deleteData, from max+1 down to 0.
            int n = count + 2;
            persons = new ArrayList<Person>();

            for(int i = n-1; i >= 0; i--){
                String id = i + "";
                Cursor cursor = database.query("saved", null, "_id = ?", new String[] {id}, null, null, null);
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("name"),
                            rowIndex = cursor.getColumnIndex("n"),
                            dateIndex = cursor.getColumnIndex("date"),
                            dateID = cursor.getColumnIndex("_id");
                    do {
                        // Passes n as both the row and column count, since square entries store no
                        // m column.
                        persons.add(new Person(cursor.getString(nameIndex), cursor.getString(dateIndex), cursor.getInt(rowIndex), cursor.getInt(rowIndex), cursor.getInt(dateID)));
                    } while (cursor.moveToNext());
                }
            }
        }else {
            persons = new ArrayList<Person>();
            llMain.addView(tv);
        }
    }

    /**
     * Square-matrix form of initializationData: rebuilds persons in descending _id order, with
     * each Person using n for both dimensions.
     */
    public void initializationDataConst(SQLiteDatabase database){
        persons = new ArrayList<Person>();
        //последний код
        ccount = database.query("saved", null, null, null, null, null, null);
        int count = 0;
        if (ccount.moveToFirst()) {
            int idIndex = ccount.getColumnIndex("_id");
            do {
                if(count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
            } while (ccount.moveToNext());
            // With ids 1 and 2, count is 2 and n is 4, so ids 3, 2, 1, 0 are queried and persons
            // ends up as 2, 1.
            int n = count + 2;
            for(int i = n-1; i >= 0; i--){
                String id = String.valueOf(i);
                Cursor cursor = database.query("saved", null, "_id = ?", new String[] {id}, null, null, null);
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("name"),
                            rowIndex = cursor.getColumnIndex("n"),
                            dateIndex = cursor.getColumnIndex("date"),
                            dateID = cursor.getColumnIndex("_id");
                    do {
                        persons.add(new Person(cursor.getString(nameIndex), cursor.getString(dateIndex), cursor.getInt(rowIndex), cursor.getInt(rowIndex), cursor.getInt(dateID)));
                    } while (cursor.moveToNext());
                }
            }
        }
    }

    /**
     * Square-matrix form of openResultActivity: reads only n and sends only "n" plus n*n cell
     * extras.
     */
    public void openResultActivityConst(List<Person> persons, Context mContext, SQLiteDatabase database, int i, String ActivityResult){
        int n_save = 0, i_n = 0, i_m = 0;
        String id = String.valueOf(persons.get(i).id);
        Cursor cursorsave = database.query("saved", null, "_id = ?", new String[] {id}, null, null, null);
        if (cursorsave.moveToFirst()) {
            int rowIndex = cursorsave.getColumnIndex("n");
            do {
                n_save = cursorsave.getInt(rowIndex);
            } while (cursorsave.moveToNext());
        }
        // The n_save by n_save array is filled row-major, wrapping to the next row each time i_m
        // reaches n_save.
        double[][] num_save = new double[n_save][n_save];
        Cursor cursor = database.query("num1", null, "_id = ?", new String[] {id}, null, null, null);
        if (cursor.moveToFirst()) {
            int valueIndex = cursor.getColumnIndex("num1");
            do {
                num_save[i_n][i_m] = cursor.getDouble(valueIndex);
                i_m++;
                if(i_m == n_save){
                    i_n++;
                    i_m = 0;
                }
            } while (cursor.moveToNext());
        }
        Intent intent = null;
        try {
            intent = new Intent(mContext, Class.forName(ActivityResult));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("n", n_save);
        for(int k = 0; k < n_save; k++){
            for(int q = 0; q < n_save; q++){
                // Keys use the same "num1" + row + column form as openResultActivity.
                intent.putExtra("num1" + k + q, num_save[k][q]);
            }
        }
        mContext.startActivity(intent);
    }


    /**
     * Square-matrix form of openEditActivity: sends "n", "title" and n*n cells to the activity
     * named by ActivityResult.
     */
    public void openEditActivityConst(List<Person> persons, Context mContext, SQLiteDatabase database, int i, String ActivityResult){
        int n_save = 0, i_n = 0, i_m = 0;
        // The title passed on is what editDataBaseConst later matches on "name".
        String title = persons.get(i).name;
        String id = String.valueOf(persons.get(i).id);
        Cursor cursorsave = database.query("saved", null, "_id = ?", new String[] {id}, null, null, null);
        if (cursorsave.moveToFirst()) {
            int rowIndex = cursorsave.getColumnIndex("n");
            do {
                n_save = cursorsave.getInt(rowIndex);
            } while (cursorsave.moveToNext());
        }
        double[][] num_save = new double[n_save][n_save];
        Cursor cursor = database.query("num1", null, "_id = ?", new String[] {id}, null, null, null);
        if (cursor.moveToFirst()) {
            int valueIndex = cursor.getColumnIndex("num1");
            do {
                num_save[i_n][i_m] = cursor.getDouble(valueIndex);
                i_m++;
                if(i_m == n_save){
                    i_n++;
                    i_m = 0;
                }
            } while (cursor.moveToNext());
        }

        Intent intent = null;
        try {
            intent = new Intent(mContext, Class.forName(ActivityResult));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("n", n_save);
        intent.putExtra("title", title);
        for(int k = 0; k < n_save; k++){
            for(int q = 0; q < n_save; q++){
                intent.putExtra("num1" + k + q, num_save[k][q]);
            }
        }
        mContext.startActivity(intent);
    }


    /**
     * Square-matrix form of editDataBase: finds the first entry named title (or _id 0 if none),
     * deletes it and rewrites it under the same _id with n and the current date.
     */
    public void editDataBaseConst(int n, double[][] num1, String title, SQLiteDatabase database){
        int id_overwrite = 0, save_number = 0;
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        ContentValues contentValues = new ContentValues();
        ContentValues contentValues1 = new ContentValues();
        Cursor cursor = database.query("saved", null, "name = ?", new String[] {title}, null, null, null);
        if (cursor.moveToFirst()) {
            int Index = cursor.getColumnIndex("_id");
            id_overwrite = cursor.getInt(Index);
        }
        database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
        database.delete("num1", "_id = ?", new String[] {String.valueOf(id_overwrite)});
        contentValues.put("_id", id_overwrite);
        contentValues.put("name", title);
        contentValues.put("n", n);
        // No "m" value is written for square entries; readers of these rows use n for both sizes.
        contentValues.put("date", date);
        database.insert("saved", null, contentValues);
        // Writes n*n cells with _idvalues 1..n*n, so num1 must be at least n by n.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                save_number++;
                contentValues1.put("_id", id_overwrite);
                contentValues1.put("_idvalues", save_number);
                contentValues1.put("num1", num1[i][j]);
                database.insert("num1", null, contentValues1);
            }
        }
    }


    /**
     * Square-matrix form of inputDataBase: inserts a header with _id count, name, n and date, then
     * the n*n cells.
     */
    public void inputDataBaseConst(int n, double[][] save_num1, String name, int count, SQLiteDatabase database){
        int save_number = 0;
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        ContentValues contentValues = new ContentValues();
        ContentValues contentValues1 = new ContentValues();
        contentValues.put("_id", count);
        contentValues.put("name", name);
        contentValues.put("n", n);
        contentValues.put("date", date);
        database.insert("saved", null, contentValues);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                save_number++;
                contentValues1.put("_id", count);
                contentValues1.put("_idvalues", save_number);
                // Cells are numbered row-major; for n = 3, cell [2][0] gets _idvalues 7.
                contentValues1.put("num1", save_num1[i][j]);
                database.insert("num1", null, contentValues1);
            }
        }
    }
}
