/*
 * Lists the saved rank entries from the "saved" table as cards, each showing its name, the size of
 * A and the date, with Upload and Delete buttons. onCreate finds the largest _id, sizes every
 * per-entry array to that plus two, then builds a card for each index that has a row with that
 * _id. onClick maps the pressed button back to that index, which is the row's _id. Upload rebuilds
 * the matrix from the row and opens rankResult; Delete removes the row and restarts this activity.
 * The database stays open until onDestroy closes the helper.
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

import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.rankResult;

import java.text.DecimalFormat;

public class SaveRankResult extends AppCompatActivity implements View.OnClickListener {
    LinearLayout llmain;
    /**
     * Per-entry containers indexed by the row's _id: Mainll[i] frames the card ll[i], which stacks
     * the name, the llA size line, the date and the llbutton bar.
     */
    LinearLayout[] ll, Mainll, llA, llbutton;
    /**
     * btn[i][0] is Upload and btn[i][1] is Delete for the entry whose _id is i; tv[i][0] holds its
     * name and tv[i][1] its date.
     */
    Button[][] btn;
    TextView[][] tv;
    TextView tvmain;
    RankDBHelper dbHelper;
    SQLiteDatabase database;
    TextView[][] tvN;

    /**
     * n is the length of every per-entry array; n_save, m_save and num_save hold the entry loaded
     * by the last click.
     */
    int n, n_save, m_save;
    double[][] num_save;

    /**
     * count ends as the largest _id; id is the running button id, so btn[i][j] gets 2*i + j + 1,
     * e.g. btn[2][0] gets 5.
     */
    int count = 0, id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_addition_result);

        DecimalFormat df = new DecimalFormat("#.######");

        llmain = (LinearLayout) findViewById(R.id.llmain);
        tvmain = (TextView) findViewById(R.id.tvmain);
        tvmain.setGravity(Gravity.CENTER);
        tvmain.append(getString(R.string.SavedRankResult));
        tvmain.append("\n");
        tvmain.append(getString(R.string.SavedRankResult1));
        dbHelper = new RankDBHelper(this);
        database = dbHelper.getWritableDatabase();
        // The whole table is read only to find the largest _id; each entry is fetched again by its
        // _id below.
        Cursor c = database.query("saved", null, null, null, null, null, null);

        if (c.moveToFirst()) {
            int idIndex = c.getColumnIndex("_id");
            do{
                if (count < c.getInt(idIndex)) count = c.getInt(idIndex);
            }
            while(c.moveToNext());
            // The arrays are indexed by _id, so they must reach the largest one: with ids 3 and 4,
            // n is 6, covering indexes 0 to 5, and indexes with no row are skipped.
            n = count + 2;

            ll = new LinearLayout[n];
            Mainll = new LinearLayout[n];
            llA = new LinearLayout[n];
            llbutton = new LinearLayout[n];

            btn = new Button[n][2];
            tv = new TextView[n][2];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
                    // Ids are unique within the activity, and onClick matches the pressed view
                    // against them.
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
                // Each card fills its frame, and only the frame reaches llmain.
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
                    // Equal weights share the line's spare width between the size label and its
                    // value.
                    tvN[i][j].setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }
            // Descending order puts the highest _id at the top of llmain.
            for (int i = n - 1; i >= 0; i--) {
                String id = "" + i;
                // The previous cursor is closed before c is reassigned; the final one is closed
                // after the if/else.
                c.close();
                c = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);

                if (c.moveToFirst()) {
                    int nameIndex = c.getColumnIndex("name");
                    int rowIndex = c.getColumnIndex("n");
                    int columIndex = c.getColumnIndex("m");
                    int dateIndex = c.getColumnIndex("date");

                    do {
                        // Every row that matches this _id appends its text to the same views for
                        // index i.
                        tv[i][0].append("" + c.getString(nameIndex));
                        tv[i][0].append("\n");
                        tvN[i][0].append(getString(R.string.DimennsionMatrixA));
                        tvN[i][1].append("" + c.getInt(rowIndex) + " x " + c.getInt(columIndex));
                        tv[i][1].append("" + c.getString(dateIndex));
                    }
                    while (c.moveToNext());

                    tv[i][0].setGravity(Gravity.CENTER);
                    ll[i].addView(tv[i][0]);

                    llA[i].addView(tvN[i][0]);
                    tvN[i][1].setGravity(Gravity.CENTER);
                    llA[i].addView(tvN[i][1]);
                    ll[i].addView(llA[i]);

                    tv[i][1].setGravity(Gravity.RIGHT);
                    ll[i].addView(tv[i][1]);

                    // Only indexes with a row get styled buttons and a card on screen.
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
                    llmain.addView(Mainll[i]);
                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
                    btn[i][j].setOnClickListener(this);
                }
            }
        }else{
            // Shown only when the table is empty.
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

    @Override
    protected void onDestroy() {
        // The database was opened from this helper in onCreate and is used by onClick, so it is
        // closed only when the activity is destroyed.
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * Matches the pressed button by id. Its row index i doubles as the _id of the saved row. The
     * break ends only the inner loop, which is enough since ids are unique.
     */
    @Override
    public void onClick(View v) {
        Cursor c;
        // Fill position within num_save, reset once the Upload copy is done.
        int i_n = 0, i_m = 0;

        for(int i = 0; i < n; i++){
            for(int j = 0; j < 2; j++) {
                if(v.getId() == btn[i][j].getId()){
                    String id = "" + i;
                    // Both buttons load the entry's dimensions first, before the branch on j.
                    Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                    if (cursorsave.moveToFirst()) {
                        int rowIndex = cursorsave.getColumnIndex("n");
                        int columIndex = cursorsave.getColumnIndex("m");

                        do {
                            n_save = cursorsave.getInt(rowIndex);
                            m_save = cursorsave.getInt(columIndex);
                        } while (cursorsave.moveToNext());
                    }
                    cursorsave.close();
                    // A 3 x 2 entry gives a 3 by 2 array.
                    num_save = new double[n_save][m_save];
                    // j 0 is Upload, which sends the matrix to rankResult.
                    if (j == 0) {
                        c = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                        if (c.moveToFirst()) {
                            int valueIndex = c.getColumnIndex("num");
                            do {
                                // Fills the matrix row-major from the row's "num" JSON, A1..,
                                // moving to the next row after m_save values. With m_save 2, "A3"
                                // goes to [1][0].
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
                        Intent intent = new Intent(this, rankResult.class);
                        intent.putExtra("n", n_save);
                        intent.putExtra("m", m_save);
                        for(int k = 0; k < n_save; k++) {
                            for(int q = 0; q < m_save; q++){
                                // Each key is "num1" followed by the row index and then the column
                                // index, so row 0, column 1 becomes "num101".
                                intent.putExtra("num1" + k + q, num_save[k][q]);
                            }
                        }
                        startActivity(intent);
                    }else if(j == 1){
                        // The values are kept in the saved row itself, so deleting the row
                        // removes the whole entry.
                        database.delete("saved", "_id = ?", new String[]{id});

                        // Restarting the activity redraws the list from the table without the
                        // deleted row.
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
