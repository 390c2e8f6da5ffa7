/*
 * Lists the saved matrix-times-number entries from the "saved" table as cards, each showing its
 * name, the size of A, the multiplier k and the date, with Upload and Delete buttons. onCreate
 * finds the largest _id, sizes every per-entry array to that plus two, then builds a card for each
 * index that has a row with that _id. onClick maps the pressed button back to that index, which is
 * the row's _id. Upload rebuilds the matrix and k from the row and opens multiplicationchResult
 * with them as extras; Delete removes the row and restarts this activity so the list is rebuilt.
 * The database opened in onCreate stays open for onClick to use.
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

import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationchDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationchResult;

import java.text.DecimalFormat;

public class SaveMultiplicationchResult extends AppCompatActivity implements View.OnClickListener {
    LinearLayout llmain;
    /**
     * Per-entry containers indexed by the row's _id: Mainll[i] frames the card ll[i], which stacks
     * the name, the llA size line, the llB multiplier line, the date and the llbutton bar.
     */
    LinearLayout[] ll, Mainll, llA, llB, llbutton;
    /**
     * For the entry whose _id is i, btn[i][0] is Upload and btn[i][1] is Delete, while tv[i][0]
     * holds the name and tv[i][1] the date.
     */
    Button[][] btn;
    TextView[][] tv;
    TextView tvmain;
    MultiplicationchDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * tvN[i] holds the label and value for A's size, then the label and value for k.
     */
    TextView[][] tvN;

    /**
     * n is the length of every per-entry array; n_save, m_save, k_save and num_save hold the entry
     * loaded by the last click.
     */
    int n, n_save, m_save;
    double k_save;
    double[][] num_save;

    /**
     * count ends as the largest _id seen; id is the running button id, so btn[i][j] gets 2*i + j +
     * 1, e.g. btn[3][1] gets 8.
     */
    int count = 0, id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_addition_result);

        // Shows at most six decimals and drops trailing zeros, so 2.50 shows as 2.5 and 1/3 as
        // 0.333333.
        DecimalFormat df = new DecimalFormat("#.######");

        llmain = (LinearLayout) findViewById(R.id.llmain);
        tvmain = (TextView) findViewById(R.id.tvmain);
        tvmain.setGravity(Gravity.CENTER);
        tvmain.append(getString(R.string.SavedMultiplicationchResult));
        tvmain.append("\n");
        tvmain.append(getString(R.string.SavedMultiplicationchResult1));
        dbHelper = new MultiplicationchDBHelper(this);
        database = dbHelper.getWritableDatabase();
        // The whole table is read only to find the largest _id; each row is fetched again by its
        // _id below.
        Cursor c = database.query("saved", null, null, null, null, null, null);

        if (c.moveToFirst()) {
            int idIndex = c.getColumnIndex("_id");
            do{
                if (count < c.getInt(idIndex)) count = c.getInt(idIndex);
            }
            while(c.moveToNext());
            // The arrays are indexed directly by _id, so they must reach the largest one: with ids
            // 1, 2 and 5, count is 5 and n is 7, covering indexes 0 to 6, and indexes with no row
            // are skipped below.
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
                    // Ids start at 1 and never repeat, and onClick depends on this to find the
                    // pressed button.
                    id = id + 1;

                    btn[i][j] = new Button(this);
                    btn[i][j].setId(id);
                    btn[i][j].setOnClickListener(this);

                    tv[i][j] = new TextView(this);
                    tv[i][j].setTextColor(Color.BLACK);
                }
            }
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < n; i++) {
                ll[i] = new LinearLayout(this);
                Mainll[i] = new LinearLayout(this);
                ll[i].setOrientation(LinearLayout.VERTICAL);
                ll[i].setBackgroundResource(R.drawable.linear_layout_stil);
                Mainll[i].setBackgroundResource(R.drawable.main_stile1);
                // Each card fills its outer frame, and only the frame is added to llmain.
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
                    // Weight 1 with wrap width splits each line's spare width evenly between its
                    // label and its value.
                    tvN[i][j].setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }
            // Walking from the highest index down adds the cards to llmain in descending _id
            // order.
            for (int i = n - 1; i >= 0; i--) {
                String id = "" + i;
                // Closes the previous cursor before c is reused, starting with the full-table one;
                // the last cursor opened is closed after the if/else.
                c.close();
                c = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);

                if (c.moveToFirst()) {
                    int nameIndex = c.getColumnIndex("name");
                    int rowIndex = c.getColumnIndex("n");
                    int columIndex = c.getColumnIndex("m");
                    // k is kept in the row's "num" JSON under "k", in the form of a cell.
                    int columbIndex = c.getColumnIndex("num");
                    int dateIndex = c.getColumnIndex("date");

                    do {
                        // Every row matching this _id appends its text to the same views for index
                        // i.
                        tv[i][0].append("" + c.getString(nameIndex));
                        tv[i][0].append("\n");
                        tvN[i][0].append(getString(R.string.DimennsionMatrixA));
                        tvN[i][1].append("" + c.getInt(rowIndex) + " x " + c.getInt(columIndex));
                        tvN[i][2].append(getString(R.string.MatrixMultiplier));
                        // The comma is swapped for a dot, so a locale that writes 2,5 still shows
                        // 2.5.
                        tvN[i][3].append(""+ df.format( SaveAdditionResult.cell(c.getString(columbIndex), "k")).replace(",","."));
                        tv[i][1].append("" + c.getString(dateIndex));
                    }
                    while (c.moveToNext());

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

                    // Button text and style are set only for indexes that have a row, and only
                    // those cards are added to the screen.
                    btn[i][0].setText(getString(R.string.Upload));
                    btn[i][0].setBackgroundResource(R.drawable.button_save_stile);
                    btn[i][0].setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    llbutton[i].addView(btn[i][0]);

                    btn[i][1].setText(getString(R.string.Delete));
                    btn[i][1].setBackgroundResource(R.drawable.button_save_stile);
                    btn[i][1].setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    llbutton[i].addView(btn[i][1]);

                    ll[i].addView(llbutton[i]);
                    // Views made for indexes with no row stay detached from the layout.
                    llmain.addView(Mainll[i]);
                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
                    btn[i][j].setOnClickListener(this);
                }
            }
        }else{
            // Reached only when the table has no rows at all.
            TextView tvr = new TextView(this);
            tvr.append("\n");
            tvr.append(getString(R.string.YouHaveNoSaved));
            tvr.setGravity(Gravity.CENTER);
            tvr.setTextColor(Color.RED);
            llmain.addView(tvr);
        }
        // Closes either the empty full-table cursor or the last per-index cursor.
        c.close();
    }

    /**
     * Finds the pressed button by comparing ids. The row index i is itself the _id of the saved
     * row. The break leaves only the inner loop, which is enough because no other button shares
     * the id.
     */
    @Override
    public void onClick(View v) {
        Cursor c;
        // Row and column position used while filling num_save; both are reset after the Upload
        // copy.
        int i_n = 0, i_m = 0;

        for(int i = 0; i < n; i++){
            for(int j = 0; j < 2; j++) {
                if(v.getId() == btn[i][j].getId()){
                    String id = "" + i;
                    // Both buttons first load n, m and k for the entry, so Delete reads them too.
                    Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                    if (cursorsave.moveToFirst()) {
                        int rowIndex = cursorsave.getColumnIndex("n");
                        int columIndex = cursorsave.getColumnIndex("m");
                        int columbIndex = cursorsave.getColumnIndex("num");

                        do {
                            n_save = cursorsave.getInt(rowIndex);
                            m_save = cursorsave.getInt(columIndex);
                            k_save = SaveAdditionResult.cell(cursorsave.getString(columbIndex), "k");
                        } while (cursorsave.moveToNext());
                    }
                    cursorsave.close();
                    // Sized from the stored dimensions, e.g. a 2 x 3 entry gives a 2 by 3 array.
                    num_save = new double[n_save][m_save];
                    // j 0 is the Upload button, which copies the matrix and k into extras for
                    // multiplicationchResult.
                    if (j == 0) {
                        c = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                        if (c.moveToFirst()) {
                            int valueIndex = c.getColumnIndex("num");
                            do {
                                // Values come from the row's "num" JSON, A1.. row by row,
                                // wrapping to the next row after m_save values. With m_save 3,
                                // "A4" lands in [1][0].
                                num_save[i_n][i_m]=SaveAdditionResult.cell(c.getString(valueIndex), "A" + (i_n * m_save + i_m + 1));
                                i_m++;
                                if(i_m == m_save){
                                    i_n++;
                                    i_m = 0;
                                }
                            } while (i_n < n_save);
                        }
                        c.close();
                        i_n = 0; i_m = 0;
                        Intent intent = new Intent(this, multiplicationchResult.class);
                        intent.putExtra("n", n_save);
                        intent.putExtra("m", m_save);
                        intent.putExtra("k", k_save);
                        for(int k = 0; k < n_save; k++) {
                            for(int q = 0; q < m_save; q++){
                                // Each key is "num1" followed by the row index and then the column
                                // index, so row 1, column 2 becomes "num112".
                                intent.putExtra("num1" + k + q, num_save[k][q]);
                            }
                        }
                        startActivity(intent);
                    }else if(j == 1){
                        // The matrix and k are kept in the row itself, so deleting the row
                        // removes the whole entry.
                        database.delete("saved", "_id = ?", new String[]{id});

                        // Finishing and restarting this activity rebuilds the list without the
                        // deleted entry.
                        Intent intent = new Intent(this, getClass());
                        finish();
                        startActivity(intent);
                    }

                    // Stops scanning the pressed button's row of btn.
                    break;
                }
            }
        }
    }
}
