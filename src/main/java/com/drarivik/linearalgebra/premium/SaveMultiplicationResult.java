/*
 * Lists the matrix-multiplication inputs stored in the "saved" table as cards, each showing the
 * name, the sizes of A and B, and the date, with an Upload button and a Delete button. onCreate
 * takes the largest _id, sizes every view array to that value plus two, and builds a card for each
 * index that matches a stored _id, highest first. onClick turns the pressed button back into its
 * index, which is the record's _id, and reads n, m and k for it. Upload then rebuilds A (n by m)
 * and B (m by k) from the row's "num" column and passes them to multiplicationResult. Delete
 * removes the row and restarts the activity. Both methods share the open database, the size fields
 * and the matrix fields.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationResult;

public class SaveMultiplicationResult extends AppCompatActivity implements View.OnClickListener {
    MultiplicationDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * All arrays are indexed by record _id. llA holds the size line for A and llB the size line
     * for B inside each card's ll.
     */
    LinearLayout llmain, ll[], Mainll[], llA[], llB[], llbutton[];
    TextView tvmain, tv[][], tvN[][];
    Button btn[][];
    /**
     * count becomes the largest _id, and id numbers the buttons so card i owns ids 2i+1 and 2i+2.
     * n is the array length shared with onClick. n_save, m_save and k_save describe the last
     * clicked record.
     */
    int count = 0, id = 0, n, n_save, m_save, k_save;
    /**
     * num_save holds A as n_save by m_save, and num1_save holds B as m_save by k_save, since both
     * share the inner size m.
     */
    double num_save[][], num1_save[][];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_addition_result);

        llmain = (LinearLayout) findViewById(R.id.llmain);
        tvmain = (TextView) findViewById(R.id.tvmain);
        tvmain.setText(getString(R.string.SavedMultiplicationResult));

        dbHelper = new MultiplicationDBHelper(this);
        // A writable handle is needed because onClick deletes through this field.
        database = dbHelper.getWritableDatabase();
        Cursor ccount = database.query("saved", null, null, null, null, null, null);
        if (ccount.moveToFirst()) {
            int columnId = ccount.getColumnIndex("_id");
            do {
                // The maximum _id is kept, not the row count, because the card arrays are indexed
                // straight by _id.
                if (count < ccount.getInt(columnId))
                    count = ccount.getInt(columnId);
            } while (ccount.moveToNext());
            // For example, _ids 1, 4 and 6 give count 6 and n 8, so slots 0 through 7 exist and
            // every stored _id fits.
            n = count + 2;
            ll = new LinearLayout[n];
            Mainll = new LinearLayout[n];
            llA = new LinearLayout[n];
            llB = new LinearLayout[n];
            llbutton = new LinearLayout[n];
            btn = new Button[n][2];
            tv = new TextView[n][2];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
                    id++;
                    btn[i][j] = new Button(this);
                    // Unique sequential ids are what let onClick find the card and button from the
                    // clicked view alone.
                    btn[i][j].setId(id);
                    btn[i][j].setOnClickListener(this);
                    tv[i][j] = new TextView(this);
                    tv[i][j].setTextColor(Color.BLACK);
                }
            }

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );

            for (int i = 0; i < n; i++) {
                ll[i] = new LinearLayout(this);
                Mainll[i] = new LinearLayout(this);
                ll[i].setOrientation(LinearLayout.VERTICAL);
                ll[i].setBackgroundResource(R.drawable.linear_layout_stil);

                Mainll[i].setBackgroundResource(R.drawable.main_stile1);
                Mainll[i].addView(ll[i], lParams);
                llbutton[i] = new LinearLayout(this);
                llbutton[i].setOrientation(LinearLayout.HORIZONTAL);
                llbutton[i].setBackgroundResource(R.drawable.linear_button_stile);

                llA[i] = new LinearLayout(this);
                llA[i].setOrientation(LinearLayout.HORIZONTAL);

                llB[i] = new LinearLayout(this);
                llB[i].setOrientation(LinearLayout.HORIZONTAL);
            }

            tvN = new TextView[n][4];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 4; j++) {
                    tvN[i][j] = new TextView(this);
                    tvN[i][j].setTextColor(Color.BLACK);
                    tvN[i][j].setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1
                    ));
                }
            }
            // The loop runs downward so the highest _id is added to llmain first and appears on
            // top. Indices without a record build no card but still close their cursor.
            for (int i = n - 1; i >= 0; i--) {

                String id = i + "";
                Cursor cursor = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                if (cursor.moveToFirst()) {
                    int namenIndex = cursor.getColumnIndex("name");
                    int rowIndex = cursor.getColumnIndex("n");
                    int columIndex = cursor.getColumnIndex("m");
                    int columbIndex = cursor.getColumnIndex("k");
                    int dateIndex = cursor.getColumnIndex("date");
                    do {
                        tv[i][0].append(cursor.getString(namenIndex) + "");
                        tv[i][0].append("\n");
                        tvN[i][0].append(getString(R.string.DimennsionMatrixA));
                        // The inner size m is printed for both matrices: n 2, m 3 and k 4 show "2
                        // x 3" for A and "3 x 4" for B.
                        tvN[i][1].append(cursor.getInt(rowIndex) + " x " + cursor.getInt(columIndex));
                        tvN[i][2].append(getString(R.string.DimennsionMatrixB));
                        tvN[i][3].append(cursor.getInt(columIndex) + " x " + cursor.getInt(columbIndex));
                        tv[i][1].append(cursor.getString(dateIndex) + "");
                    } while (cursor.moveToNext());

                    tv[i][0].setGravity(Gravity.CENTER);
                    ll[i].addView(tv[i][0]);
                    llA[i].addView(tvN[i][0]);
                    tvN[i][1].setGravity(Gravity.CENTER);
                    llA[i].addView(tvN[i][1]);
                    ll[i].addView(llA[i]);
                    llB[i].addView(tvN[i][2]);

                    tvN[i][3].setGravity(Gravity.CENTER);
                    llB[i].addView(tvN[i][3]);
                    ll[i].addView(llB[i]);

                    tv[i][1].setGravity(Gravity.RIGHT);
                    ll[i].addView(tv[i][1]);
                    btn[i][0].setText(getString(R.string.Upload));
                    btn[i][0].setBackgroundResource(R.drawable.button_save_stile);
                    btn[i][0].setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1
                    ));
                    llbutton[i].addView(btn[i][0]);
                    btn[i][1].setText(getString(R.string.Delete));
                    btn[i][1].setBackgroundResource(R.drawable.button_save_stile);
                    btn[i][1].setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1
                    ));
                    llbutton[i].addView(btn[i][1]);
                    ll[i].addView(llbutton[i]);
                    // Only cards that found a record are attached to llmain.
                    llmain.addView(Mainll[i]);
                }
                cursor.close();
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
                    btn[i][j].setOnClickListener(this);
                }
            }
        } else {
            // With no saved rows, n stays 0 and no buttons exist, so onClick has nothing to match.
            TextView tvr = new TextView(this);
            tvr.append("\n");
            tvr.append(getString(R.string.YouHaveNoSaved));

            tvr.setGravity(Gravity.CENTER);
            tvr.setTextColor(Color.RED);
            llmain.addView(tvr);
        }
        ccount.close();


    }

    @Override
    public void onClick(View v) {
        int i_n = 0, i_m = 0;
        // Each button is checked by id, because that id is the only link back to its card index
        // and record.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < 2; j++) {
                if (v.getId() == btn[i][j].getId()) {
                    String id = i + "";
                    Cursor c = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                    if (c.moveToFirst()) {
                        int rowIndex = c.getColumnIndex("n");
                        int columIndex = c.getColumnIndex("m");
                        int columbIndex = c.getColumnIndex("k");
                        do {
                            n_save = c.getInt(rowIndex);
                            m_save = c.getInt(columIndex);
                            k_save = c.getInt(columbIndex);
                        } while (c.moveToNext());
                    }
                    c.close();

                    // Both arrays are allocated from the stored sizes before the branch, so Delete
                    // allocates them too.
                    num_save = new double[n_save][m_save];
                    num1_save = new double[m_save][k_save];
                    if (j == 0) {
                        // Only the first matching row is read. The do-while is driven by the
                        // counters rather than by the cursor, and it stops once i_n reaches
                        // n_save, so exactly n_save*m_save cells are filled.
                        Cursor cursor1 = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                        if (cursor1.moveToFirst()) {
                            int num1Index = cursor1.getColumnIndex("num");

                            // Fills A row by row from the row's "num" JSON, A1..A(n*m). With
                            // m_save 3, "A4" goes to [1][0].
                            do {
                                num_save[i_n][i_m] = SaveAdditionResult.cell(cursor1.getString(num1Index), "A" + (i_n * m_save + i_m + 1));
                                i_m++;
                                if (i_m == m_save) {
                                    i_n++;
                                    i_m = 0;
                                }
                            } while (i_n < n_save);
                        }
                        cursor1.close();
                        // The counters are reset so that B starts filling at [0][0].
                        i_m = 0;
                        i_n = 0;

                        // A second cursor on the same row is opened because cursor1 is already
                        // closed, and B is read from the same "num" value.
                        Cursor cursor2 = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                        if (cursor2.moveToFirst()) {
                            int num1Index = cursor2.getColumnIndex("num");

                            // B rows wrap at k_save, not m_save, because B has k_save columns.
                            // With k_save 4, "B5" goes to [1][0].
                            do {
                                num1_save[i_n][i_m] = SaveAdditionResult.cell(cursor2.getString(num1Index), "B" + (i_n * k_save + i_m + 1));
                                i_m++;
                                if (i_m == k_save) {
                                    i_n++;
                                    i_m = 0;
                                }
                            } while (i_n < m_save);
                        }
                        cursor2.close();

                        // The target activity receives all three sizes, so it can rebuild A as n
                        // by m and B as m by k.
                        Intent in = new Intent(this, multiplicationResult.class);
                        in.putExtra("n", n_save);
                        in.putExtra("m", m_save);
                        in.putExtra("k", k_save);

                        // A travels under "num1" plus its row and column digits, and B under
                        // "num2" in the same way: B[2][3] becomes "num223".
                        for (int k = 0; k < n_save; k++)
                            for (int q = 0; q < m_save; q++)
                                in.putExtra("num1" + k + q, num_save[k][q]);
                        for (int k = 0; k < m_save; k++)
                            for (int q = 0; q < k_save; q++)
                                in.putExtra("num2" + k + q, num1_save[k][q]);

                        startActivity(in);
                    } else if (j == 1) {
                        // Both factors are kept in the row itself, so deleting the row removes
                        // the whole entry.
                        database.delete("saved", "_id = ?", new String[]{id});

                        // Finishing and restarting this class reruns onCreate, which rebuilds the
                        // list from the table without the deleted row.
                        Intent intent = new Intent(this, getClass());
                        finish();
                        startActivity(intent);
                    }
                    // break exits only the j loop; the i loop keeps running, but the unique ids
                    // mean no other button can match.
                    break;
                }
            }

        }

    }
}
