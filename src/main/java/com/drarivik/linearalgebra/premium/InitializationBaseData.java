/*
 * Stores, lists, deletes and reopens saved pairs of matrices kept in SQLite. A header row records
 * an entry's id, name, row and column counts and date. Each value table holds one row per matrix
 * element, keyed by the owner id and a 1-based running index. inputDataBase and editDataBase write
 * these rows. initializationData and the two delete methods rebuild a listing from the header
 * table, highest id first. The open methods read one entry's two matrices back and hand them to an
 * activity as intent extras. Callers pass in an open database; between calls the class keeps just
 * the two listing lists and one cursor.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.DBHelpers.DBInterface;
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InitializationBaseData{

    /**
     * Rebuilt by initializationData and deleteData, with one Person per header row in descending
     * id order.
     */
    List<Person> persons;
    /**
     * Rebuilt by deleteDataMultiplication in the same order; each entry also carries the value of
     * column "k".
     */
    List<PersonMultiplication> persons1;
    /**
     * Cursor over the whole header table, left open after initializationData and closed at the
     * start of its next call.
     */
    Cursor ccount;

    public void initializationData(SQLiteDatabase database){
        SQLiteDatabase db;
        db = database;
        persons = new ArrayList<>();
        if (ccount != null) ccount.close();
        // First pass over all header rows finds the largest id, starting from 0, so the second
        // pass knows how far to count.
        ccount = db.query(GaussDBHelper.TABLE_SAVED, null, null, null, null, null, null);
        int k;
        if (ccount.moveToFirst()) {
            k = 0;
            int idColInd = ccount.getColumnIndex(GaussDBHelper.KEY_ID);
            do {
                if (k < ccount.getInt(idColInd)) {
                    k = ccount.getInt(idColInd);
                }
            } while (ccount.moveToNext());
            // k becomes the largest id plus 2, so the loop starts at the largest id + 1 and walks
            // down to 0. For example, ids 0, 3 and 5 give k = 7, seven queries for ids 6 down to
            // 0, and a list ordered 5, 3, 0. Negative ids are never read.
            k = k + 2;//получаем количество возможных id в базе + 1
            int i;
            String idcount;
            for (i = k - 1; i >= 0; i--) {
                idcount = String.valueOf(i);

                // One query per candidate id. An id with no header row adds nothing, and every row
                // sharing an id is added.
                Cursor c = db.query(GaussDBHelper.TABLE_SAVED, null, GaussDBHelper.KEY_ID + " = ?", new String[]{idcount}, null, null, null);
                if (c.moveToFirst()) {

                    int nameColIndex = c.getColumnIndex(GaussDBHelper.KEY_NAME);
                    int nColIndex = c.getColumnIndex(GaussDBHelper.KEY_ROW);
                    int mColIndex = c.getColumnIndex(GaussDBHelper.KEY_COLUM);
                    int dateColIndex = c.getColumnIndex(GaussDBHelper.KEY_DATE);
                    int idColIndex = c.getColumnIndex(GaussDBHelper.KEY_ID);

                    do {

                        // Person takes name, date, row count, column count and id in that order.
                        persons.add(new Person(c.getString(nameColIndex), c.getString(dateColIndex),
                                c.getInt(nColIndex), c.getInt(mColIndex), c.getInt(idColIndex)));
                    } while (c.moveToNext());
                }
                c.close();
            }
        }
    }

    /**
     * Deletes entry id from the header table and from both value tables, then rebuilds persons the
     * same way initializationData does. When no header rows remain, it empties the list and adds
     * noId to that_ll as the empty-state view.
     */
    public void deleteData(SQLiteDatabase database, String id, LinearLayout that_ll, TextView noId){
        SQLiteDatabase db;
        db = database;
        db.delete(GaussDBHelper.TABLE_SAVED, DBInterface.KEYMAS_ID1 + " = ?", new String[]{id});
        db.delete(DBInterface.TABLE_MAS1, DBInterface.KEYMAS_ID1 + " = ?", new String[]{id});
        db.delete("num2", DBInterface.KEYMAS_ID1 + " = ?", new String[]{id});
        // Local cursor shadowing the field; it is closed at the end of this method.
        Cursor ccount = db.query(GaussDBHelper.TABLE_SAVED, null, null, null, null, null, null);
        int k;
        if (ccount.moveToFirst()) {
            k = 0;
            int idColInd = ccount.getColumnIndex(GaussDBHelper.KEY_ID);//счетчик нумерации id в базе сохранение
            do {
                if (k < ccount.getInt(idColInd)) {
                    k = ccount.getInt(idColInd);
                }
            } while (ccount.moveToNext());
            // Same arithmetic as in initializationData: k becomes the largest remaining id + 2,
            // and ids are counted down from k - 1 to 0.
            k = k + 2;//получаем количество возможных id в базе + 1
            int i;
            String idcount;
            // Replaced before the loop, so entries already deleted from the table disappear from
            // the listing.
            persons = new ArrayList<>();
            for (i = k - 1; i >= 0; i--) {
                idcount = String.valueOf(i);

                Cursor c = db.query(GaussDBHelper.TABLE_SAVED, null, GaussDBHelper.KEY_ID + " = ?", new String[]{idcount}, null, null, null);
                if (c.moveToFirst()) {

                    int nameColIndex = c.getColumnIndex(GaussDBHelper.KEY_NAME);
                    int nColIndex = c.getColumnIndex(GaussDBHelper.KEY_ROW);
                    int mColIndex = c.getColumnIndex(GaussDBHelper.KEY_COLUM);
                    int dateColIndex = c.getColumnIndex(GaussDBHelper.KEY_DATE);
                    int idColIndex = c.getColumnIndex(GaussDBHelper.KEY_ID);

                    do {
                            persons.add(new Person(c.getString(nameColIndex), c.getString(dateColIndex),
                                    c.getInt(nColIndex), c.getInt(mColIndex), c.getInt(idColIndex)));
                    } while (c.moveToNext());
                }
                c.close();
            }
        } else {
            persons = new ArrayList<>();
            that_ll.addView(noId);
        }
        ccount.close();
    }

    /**
     * Works like deleteData, but removes rows only from the header table and TABLE_MAS1, leaving
     * "num2" untouched. It rebuilds persons1 instead of persons.
     */
    public void deleteDataMultiplication(SQLiteDatabase database, String id, LinearLayout that_ll, TextView noId){
        SQLiteDatabase db;
        db = database;
        db.delete(GaussDBHelper.TABLE_SAVED, DBInterface.KEYMAS_ID1 + " = ?", new String[]{id});
        db.delete(DBInterface.TABLE_MAS1, DBInterface.KEYMAS_ID1 + " = ?", new String[]{id});
        Cursor ccount = db.query(GaussDBHelper.TABLE_SAVED, null, null, null, null, null, null);
        int k;
        if (ccount.moveToFirst()) {
            k = 0;
            int idColInd = ccount.getColumnIndex(GaussDBHelper.KEY_ID);//счетчик нумерации id в базе сохранение
            do {
                if (k < ccount.getInt(idColInd)) {//если id больше того который получили, то обновляем его
                    k = ccount.getInt(idColInd);
                }
            } while (ccount.moveToNext());
            k = k + 2;//получаем количество возможных id в базе + 1
            int i;
            String idcount;
            persons1 = new ArrayList<>();
            for (i = k - 1; i >= 0; i--) {
                idcount = String.valueOf(i);

                Cursor c = db.query(GaussDBHelper.TABLE_SAVED, null, GaussDBHelper.KEY_ID + " = ?", new String[]{idcount}, null, null, null);
                if (c.moveToFirst()) {

                    int nameColIndex = c.getColumnIndex(GaussDBHelper.KEY_NAME);
                    int nColIndex = c.getColumnIndex(GaussDBHelper.KEY_ROW);
                    int mColIndex = c.getColumnIndex(GaussDBHelper.KEY_COLUM);
                    int dateColIndex = c.getColumnIndex(GaussDBHelper.KEY_DATE);
                    int idColIndex = c.getColumnIndex(GaussDBHelper.KEY_ID);
                    int kColIndex = c.getColumnIndex("k");

                    do {
                        // PersonMultiplication takes the same five values as Person, plus column
                        // "k" read as a double.
                        persons1.add(new PersonMultiplication(c.getString(nameColIndex), c.getString(dateColIndex),
                                    c.getInt(nColIndex), c.getInt(mColIndex), c.getInt(idColIndex), c.getDouble(kColIndex)));
                    } while (c.moveToNext());
                }
                c.close();
            }
        } else {
            persons1 = new ArrayList<>();
            that_ll.addView(noId);
        }
        ccount.close();
    }





    /**
     * Takes the entry at position i of persons, loads its sizes and both matrices by id, and
     * starts the activity whose fully qualified class name is given in activity. The extras are n,
     * m, the entry's name as "title", and every element of both matrices.
     */
    public void openEditActivity(List<Person> persons, Context packageContext,  SQLiteDatabase database, int i, String activity){
        Intent intent = null;
        SQLiteDatabase db;
        db = database;
        int save_n = 0, save_m = 0;
        int t=0, y=0, q=0, number_save = 0;
        String name_save;
        name_save = persons.get(i).name;
        String id_dont = String.valueOf(persons.get(i).id);
        // If several header rows share this id, the last row's sizes win. If there are none, both
        // sizes stay 0 and the arrays are empty.
        Cursor cursorsave = db.query(GaussDBHelper.TABLE_SAVED, null, GaussDBHelper.KEY_ID + " = ?", new String[]{id_dont}, null, null, null);
        if (cursorsave.moveToFirst()) {
            int nColIndex = cursorsave.getColumnIndex(GaussDBHelper.KEY_ROW);
            int mColIndex = cursorsave.getColumnIndex(GaussDBHelper.KEY_COLUM);
            do {
                t = cursorsave.getInt(nColIndex);
                y = cursorsave.getInt(mColIndex);
                save_n = t;
                save_m = y;
            } while (cursorsave.moveToNext());
        }
        double[][] num_save = new double[save_n][save_m];
        double[][] num1_save = new double[save_n][save_m];
        Cursor cursor = db.query(DBInterface.TABLE_MAS1, null, DBInterface.KEYMAS_ID1 + " = ?", new String[]{id_dont}, null, null, null);
        if (cursor.moveToFirst()) {
            int nColIndex = cursor.getColumnIndex("num1");
            do {
                // Values fill the matrix row by row in the order the cursor returns them. With m =
                // 3, the fourth value lands at [1][0].
                num_save[q][number_save] = cursor.getDouble(nColIndex);
                number_save += 1;
                if (number_save == save_m) {
                    q++;
                    number_save = 0;
                }

            } while (cursor.moveToNext());
        }
        // Reset both indices so the second matrix also fills from [0][0].
        q = 0;
        number_save = 0;
        Cursor cursor1 = db.query("num2", null, DBInterface.KEYMAS_ID1 + " = ?", new String[]{id_dont}, null, null, null);
        if (cursor1.moveToFirst()) {
            int nColIndex = cursor1.getColumnIndex("num2");
            do {
                num1_save[q][number_save] = cursor1.getDouble(nColIndex);
                number_save += 1;
                if (number_save == save_m) {
                    q++;
                    number_save = 0;
                }

            } while (cursor1.moveToNext());
        }
        cursorsave.close();
        cursor.close();
        cursor1.close();

        try {
            // Class.forName resolves the name given in activity, so it must be fully qualified.
            intent = new Intent(packageContext,Class.forName(activity));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("n", save_n);
        intent.putExtra("m", save_m);
        intent.putExtra("title", name_save);
        for (y = 0; y < save_n; y++) {
            for (q = 0; q < save_m; q++) {
                // Keys join the prefix with the row and column index as text; row 1, column 2
                // gives "num112". The receiving activity must build its keys the same way.
                intent.putExtra("num1"+y+q, num_save[y][q]);
                intent.putExtra("num2"+y+q, num1_save[y][q]);

            }
        }

        packageContext.startActivity(intent);
    }

    /**
     * Loads exactly like openEditActivity. The only difference is that the intent gets no "title"
     * extra.
     */
    public void openResultActivity(List<Person> persons, Context packageContext,  SQLiteDatabase database, int i, String activity){
        SQLiteDatabase db;
        Intent intent = null;
        db = database;
        int save_n = 0, save_m = 0;
        int t=0, y=0, q=0, number_save = 0;
        String id_dont = String.valueOf(persons.get(i).id);
        // Sizes come from the header row; the last matching row wins and 0 is the default.
        Cursor cursorsave = db.query(GaussDBHelper.TABLE_SAVED, null, GaussDBHelper.KEY_ID + " = ?", new String[]{id_dont}, null, null, null);
        if (cursorsave.moveToFirst()) {
            int nColIndex = cursorsave.getColumnIndex(GaussDBHelper.KEY_ROW);
            int mColIndex = cursorsave.getColumnIndex(GaussDBHelper.KEY_COLUM);
            do {
                t = cursorsave.getInt(nColIndex);
                y = cursorsave.getInt(mColIndex);
                save_n = t;
                save_m = y;
            } while (cursorsave.moveToNext());
        }
        double[][] num_save = new double[save_n][save_m];
        double[][] num1_save = new double[save_n][save_m];
        Cursor cursor = db.query(DBInterface.TABLE_MAS1, null, DBInterface.KEYMAS_ID1 + " = ?", new String[]{id_dont}, null, null, null);
        if (cursor.moveToFirst()) {
            int nColIndex = cursor.getColumnIndex("num1");
            do {
                num_save[q][number_save] = cursor.getDouble(nColIndex);
                number_save += 1;
                if (number_save == save_m) {
                    q++;
                    number_save = 0;
                }

            } while (cursor.moveToNext());
        }
        // Indices reset so the "num2" values also start at [0][0].
        q = 0;
        number_save = 0;
        Cursor cursor1 = db.query("num2", null, DBInterface.KEYMAS_ID1 + " = ?", new String[]{id_dont}, null, null, null);
        if (cursor1.moveToFirst()) {
            int nColIndex = cursor1.getColumnIndex("num2");
            do {
                num1_save[q][number_save] = cursor1.getDouble(nColIndex);
                number_save += 1;
                if (number_save == save_m) {
                    q++;
                    number_save = 0;
                }

            } while (cursor1.moveToNext());
        }
        cursorsave.close();
        cursor.close();
        cursor1.close();
        try {
            intent = new Intent(packageContext,Class.forName(activity));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // n and m tell the receiver how many "num1"/"num2" keys to read.
        intent.putExtra("n", save_n);
        intent.putExtra("m", save_m);
        for (y = 0; y < save_n; y++) {
            for (q = 0; q < save_m; q++) {
                intent.putExtra("num1"+y+q, num_save[y][q]);
                intent.putExtra("num2"+y+q, num1_save[y][q]);

            }
        }

        packageContext.startActivity(intent);
    }


    /**
     * Overwrites the entry called name. It looks up that entry's id, deletes its header and
     * element rows, then writes them again with the new sizes, values and current time. If no
     * header row has that name, id_save stays 0 and the entry is written under id 0.
     */
    public void editDataBase(int n, int m, double[][] num1, double[][] num2, String name, SQLiteDatabase database){
        SQLiteDatabase db;
        int id_save = 0;
        db = database;
        int i, j, k=0;
        // Pattern gives weekday, day, month, year and 24-hour time, formatted in the device's
        // default locale.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        ContentValues saveTable = new ContentValues();
        ContentValues mas1 = new ContentValues();
        ContentValues mas2 = new ContentValues();

        Cursor cursor = db.query(GaussDBHelper.TABLE_SAVED, null, GaussDBHelper.KEY_NAME + " = ?", new String[]{name}, null, null, null);
        // Only the first header row with this name supplies the id; any other rows with the same
        // name keep theirs.
        if (cursor.moveToFirst()) {

            int idColIndex = cursor.getColumnIndex(GaussDBHelper.KEY_ID);
            id_save = cursor.getInt(idColIndex);
        }
        cursor.close();
        // Deletion runs before insertion so the rewritten entry does not mix old element rows with
        // new ones.
        db.delete(GaussDBHelper.TABLE_SAVED, DBInterface.KEYMAS_ID1 + " = ?",
                new String[] {String.valueOf(id_save)});
        db.delete(DBInterface.TABLE_MAS1, DBInterface.KEYMAS_ID1 + " = ?",
                new String[] {String.valueOf(id_save)});
        db.delete("num2", DBInterface.KEYMAS_ID1 + " = ?",
                new String[] {String.valueOf(id_save)});



        saveTable.put(GaussDBHelper.KEY_ID, id_save);
        saveTable.put(GaussDBHelper.KEY_NAME, name);
        saveTable.put(GaussDBHelper.KEY_ROW, n);
        saveTable.put(GaussDBHelper.KEY_COLUM, m);
        saveTable.put(GaussDBHelper.KEY_DATE, date);

        // The header row goes in first and keeps the same id, so the entry's place in the
        // descending-id listing does not change.
        db.insert(GaussDBHelper.TABLE_SAVED, null, saveTable);

        for (i=0; i<n; i++) {
            for (j=0; j<m; j++) {
                // k is a 1-based running index in row-major order, so element [i][j] gets i*m + j
                // + 1. With m = 3, element [1][0] gets 4.
                k+=1;
                // The same ContentValues objects are reused, and each put replaces the previous
                // value for its key. Each insert therefore writes just the current element.
                mas1.put(DBInterface.KEYMAS_ID1, id_save);//сохранилось
                mas1.put(DBInterface.KEYVALUES_ID1, k);//сохранилась строка
                mas1.put(DBInterface.KEY_VALUES1, num1[i][j]);//сохранилось число в элементе массива
                db.insert(DBInterface.TABLE_MAS1, null, mas1);

                mas2.put(DBInterface.KEYMAS_ID1, id_save);//сохранилось
                mas2.put(DBInterface.KEYVALUES_ID1, k);//сохранилась строка
                mas2.put("num2", num2[i][j]);//сохранилось число в элементе массива
                db.insert("num2", null, mas2);
            }
        }

    }

    /**
     * Writes a new entry under id_saved, in the same layout as editDataBase, without deleting
     * anything first. The caller has to choose an id that is not already in use; otherwise the new
     * rows sit beside the existing ones and open methods read both sets together.
     */
    public void inputDataBase(int row, int column, double[][] num1, double[][] num2, String name, int id_saved, SQLiteDatabase database){
        SQLiteDatabase db;
        db = database;
        int i, j, k = 0;
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        ContentValues saveTable = new ContentValues();
        ContentValues mas1 = new ContentValues();
        ContentValues mas2 = new ContentValues();

        // A header row is written even when row or column is 0, in which case no element rows
        // follow.
        saveTable.put(GaussDBHelper.KEY_ID, id_saved);
        saveTable.put(GaussDBHelper.KEY_NAME, name);
        saveTable.put(GaussDBHelper.KEY_ROW, row);
        saveTable.put(GaussDBHelper.KEY_COLUM, column);
        saveTable.put(GaussDBHelper.KEY_DATE, date);

        db.insert(GaussDBHelper.TABLE_SAVED, null, saveTable);

        for (i=0; i<row; i++) {
            for (j=0; j<column; j++) {
                // Element indices run 1..row*column in row-major order, matching the order the
                // open methods read them back.
                k+=1;
                mas1.put(DBInterface.KEYMAS_ID1, id_saved);//сохранилось
                mas1.put(DBInterface.KEYVALUES_ID1, k);//сохранилась строка
                mas1.put(DBInterface.KEY_VALUES1, num1[i][j]);//сохранилось число в элементе массива
                db.insert(DBInterface.TABLE_MAS1, null, mas1);

                mas2.put(DBInterface.KEYMAS_ID1, id_saved);//сохранилось
                mas2.put(DBInterface.KEYVALUES_ID1, k);//сохранилась строка
                mas2.put("num2", num2[i][j]);//сохранилось число в элементе массива
                // Each element of num2 is stored beside the num1 element with the same index,
                // under the same owner id.
                db.insert("num2", null, mas2);
            }
        }

    }
}
