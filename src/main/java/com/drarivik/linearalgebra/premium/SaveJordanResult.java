/*
 * Lists the Jordan-elimination systems stored in the "saved" table as cards, each with an Upload
 * button and a Delete button, and carries out those buttons. onCreate finds the largest _id, sizes
 * every view array to that value plus two, and builds one card for each array index that matches a
 * stored _id, with the highest _id at the top. onClick maps the pressed button back to its card
 * index, which is also the record's _id. Upload reads the n by m matrix from the "num1" table and
 * passes it to jordanagausaResult as Intent extras. Delete removes the record from both tables and
 * restarts the activity so the list is drawn again. The open database and the n, n_save, m_save
 * and num_save fields are shared by both methods.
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

import com.drarivik.linearalgebra.premium.DBHelpers.JordanDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.jordanagausaResult;

import java.text.DecimalFormat;

public class SaveJordanResult extends AppCompatActivity implements View.OnClickListener {
    JordanDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * All per-card arrays are indexed by record _id: Mainll wraps ll, which stacks the name, the
     * llA size row, the date and the llbutton row.
     */
    LinearLayout llmain, ll[], Mainll[], llA[], llbutton[];
    TextView tvmain, tv[][], tvN[][];
    Button btn[][];
    /**
     * count ends as the largest _id in "saved". id numbers the buttons 1, 2, 3 and so on, so card
     * i gets ids 2i+1 and 2i+2. n is the array length that onClick also loops over. n_save and
     * m_save hold the size of the last clicked record.
     */
    int count = 0, id = 0, n, n_save, m_save;
    double num_save[][];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_addition_result);

        DecimalFormat df = new DecimalFormat("#.######");
        llmain = (LinearLayout) findViewById(R.id.llmain);
        tvmain = (TextView) findViewById(R.id.tvmain);
        tvmain.setGravity(Gravity.CENTER);
        tvmain.append(getString(R.string.SavedJordanaResult));
        tvmain.append("\n");
        tvmain.append(getString(R.string.SavedJordanaResult1));

        dbHelper = new JordanDBHelper(this);
        // A writable handle is opened because onClick deletes rows through this same field.
        database = dbHelper.getWritableDatabase();
        Cursor ccount = database.query("saved", null, null, null, null, null, null);
        if (ccount.moveToFirst()) {
            int columnId = ccount.getColumnIndex("_id");
            do {
                // This tracks the largest _id rather than the row count, because the arrays are
                // indexed directly by _id and gaps left by deletions must still fit.
                if (count < ccount.getInt(columnId))
                    count = ccount.getInt(columnId);
            } while (ccount.moveToNext());
            // For example, _ids 1, 2 and 5 give count 5 and n 7, so indices 0 through 6 exist and
            // every stored _id has a slot.
            n = count + 2;
            ll = new LinearLayout[n];
            Mainll = new LinearLayout[n];
            llA = new LinearLayout[n];
            llbutton = new LinearLayout[n];
            btn = new Button[n][2];
            tv = new TextView[n][2];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
                    id++;
                    btn[i][j] = new Button(this);
                    // Ids are unique because the counter runs once over all n*2 buttons, and
                    // onClick relies on this to tell which card and which button was pressed.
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
            // Counting down adds the card with the highest _id first, so it sits at the top of
            // llmain. The index i is used as the _id; an index with no record gets no card, but
            // its cursor is still closed.
            for (int i = n - 1; i >= 0; i--) {

                String id = i + "";
                Cursor cursor = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                if (cursor.moveToFirst()) {
                    int namenIndex = cursor.getColumnIndex("name");
                    int numberOfEgua = cursor.getColumnIndex("n");
                    int columIndex = cursor.getColumnIndex("m");
                    int dateIndex = cursor.getColumnIndex("date");
                    // If several rows share one _id, their names and dates are appended into the
                    // same card.
                    do {
                        tv[i][0].append(cursor.getString(namenIndex) + "");
                        tv[i][0].append("\n");
                        tvN[i][0].append(getString(R.string.NumberOfEguations));
                        tvN[i][1].append(cursor.getInt(numberOfEgua) + "");
                        tv[i][1].append(cursor.getString(dateIndex) + "");
                    } while (cursor.moveToNext());

                    tv[i][0].setGravity(Gravity.CENTER);
                    ll[i].addView(tv[i][0]);
                    llA[i].addView(tvN[i][0]);
                    tvN[i][1].setGravity(Gravity.CENTER);
                    llA[i].addView(tvN[i][1]);
                    ll[i].addView(llA[i]);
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
                    // Only cards backed by a record are attached, so empty indices stay as
                    // detached views.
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
            // The table is empty, so no arrays are built and n stays 0, which makes the onClick
            // loop do nothing.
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
        // The search compares the view id with every button, because the ids were handed out
        // sequentially and carry no other mapping.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < 2; j++) {
                if (v.getId() == btn[i][j].getId()) {
                    String id = i + "";
                    Cursor c = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                    if (c.moveToFirst()) {
                        int numberOfEgua = c.getColumnIndex("n");
                        int columIndex = c.getColumnIndex("m");
                        do {
                            n_save = c.getInt(numberOfEgua);
                            m_save = c.getInt(columIndex);
                        } while (c.moveToNext());
                    }
                    c.close();

                    // The matrix is sized from the stored n and m before the branch, so Delete
                    // also allocates it.
                    num_save = new double[n_save][m_save];

                    if (j == 0) {
                        Cursor cursor1 = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);
                        if (cursor1.moveToFirst()) {
                            int num1Index = cursor1.getColumnIndex("num1");

                            // One value comes back per "num1" row for this _id and is placed
                            // row-major: with m_save 3, the fourth value lands in [1][0].
                            // Placement follows cursor order, since the query sets no ordering.
                            do {
                                num_save[i_n][i_m] = cursor1.getDouble(num1Index);
                                i_m++;
                                if (i_m == m_save) {
                                    i_n++;
                                    i_m = 0;
                                }
                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                        i_m = 0;
                        i_n = 0;

                        Intent in = new Intent(this, jordanagausaResult.class);
                        in.putExtra("n", n_save);
                        in.putExtra("m", m_save);

                        // Each key is "num1" followed by the row and column digits, so [1][2]
                        // travels as "num112", alongside the sizes under "n" and "m".
                        for (int k = 0; k < n_save; k++)
                            for (int q = 0; q < m_save; q++)
                                in.putExtra("num1" + k + q, num_save[k][q]);

                        startActivity(in);
                    } else if (j == 1) {
                        // Both tables use the same _id, so the record and its values are removed
                        // together.
                        database.delete("saved", "_id = ?", new String[]{id});
                        database.delete("num1", "_id = ?", new String[]{id});

                        // Finishing and restarting the same class reruns onCreate, which rebuilds
                        // the cards from the table without the deleted one.
                        Intent intent = new Intent(this, getClass());
                        finish();
                        startActivity(intent);
                    }
                    // break leaves only the j loop; because ids are unique, no later i can match
                    // again.
                    break;
                }
            }

        }

    }
}
