/*
 * Shows saved matrix-inversion entries from the "saved" table of InverseDBHelper's database as
 * cards, each with two buttons. The matrices are square, so their size is stored once, in the n
 * column. onCreate sizes its view arrays from the largest _id and shows a card only for slots
 * whose id has a row. onClick recovers the slot from the button id. The first button rebuilds the
 * n x n matrix from the stored values and hands it to inverseResult, while the second removes the
 * row and relaunches the activity to refresh the list.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.DBHelpers.InverseDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.inverseResult;

import java.text.DecimalFormat;

public class SaveInverseResult extends AppCompatActivity implements View.OnClickListener {

    /**
     * This holds the matrix being opened, n_save by n_save, which onClick fills before it starts
     * inverseResult.
     */
    double num_save[][];
    InverseDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * n counts the slots (largest _id plus two), id numbers the buttons from 1, and n_save is the
     * stored matrix size.
     */
    int n, n_save, count =0, id = 0;
    LinearLayout ll[], Mainll[], llbutton[], llA[], llmain;
    Button btn[][];
    TextView tvmain, tv[][], tvN[][];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the addition-result layout, which must contain llmain for the cards and
        // tvmain for the heading.
        setContentView(R.layout.activity_save_addition_result);

        DecimalFormat df = new DecimalFormat("#.######");
        llmain = (LinearLayout) findViewById(R.id.llmain);
        tvmain = (TextView) findViewById(R.id.tvmain);
        tvmain.setGravity(Gravity.CENTER);
        tvmain.append(getString(R.string.SavedInversionResult));
        tvmain.append("\n");
        tvmain.append(getString(R.string.SavedInversionResult1));

        dbHelper = new InverseDBHelper(this);
        database = dbHelper.getWritableDatabase();

        // Scans every row for the largest _id: ids 2 and 5 give count 5 and n 7, covering slots 0
        // to 6.
        Cursor ccount = database.query("saved", null, null, null, null, null, null);
        if (ccount.moveToFirst()){
            int id2 = ccount.getColumnIndex("_id");
            do {
                if (count < ccount.getInt(id2)){
                    count = ccount.getInt(id2);
                }
            } while (ccount.moveToNext());

            // entries are addressed by their _id, so the arrays are sized by the largest id
            n = count + 2;
            ll = new LinearLayout [n];
            Mainll = new LinearLayout [n];
            llA = new LinearLayout [n];
            llbutton = new LinearLayout [n];
            btn = new Button [n][2];
            tv = new TextView [n][2];
            for (int i = 0; i < n; i++){
                for (int j = 0; j < 2; j++){
                    // id is pre-incremented, so btn[i][j] receives id 2*i + j + 1, and slot 3's
                    // second button gets 8; onClick compares against these ids.
                    id++;
                    btn[i][j] = new Button(this);
                    btn[i][j].setId(id);
                    btn[i][j].setOnClickListener(this);
                    tv[i][j] = new TextView(this);
                    tv[i][j].setTextColor(Color.BLACK);
                }
            }
            ViewGroup.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Mainll wraps the vertical card ll, which later takes the name, the llA size row, the
            // date and the llbutton row.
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

            tvN = new TextView [n][4];
            for (int i = 0; i < n; i++){
                for (int j = 0; j < 4; j++){
                    tvN[i][j] = new TextView(this);
                    tvN[i][j].setTextColor(Color.BLACK);
                    tvN[i][j].setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }

            // Counting down shows the highest _id first.
            for (int i = n - 1; i >= 0; i--) {
                String _id = "" + i;
                // A slot whose id has no row, for example after a delete, is skipped, and its
                // views stay detached.
                Cursor cc = database.query("saved", null, "_id = ?", new String[]{_id}, null, null, null);
                if (cc.moveToFirst()) {
                    int name = cc.getColumnIndex("name");
                    int nn = cc.getColumnIndex("n");
                    int date = cc.getColumnIndex("date");
                    do {
                        tv[i][0].append("" + cc.getString(name));
                        tv[i][0].append("\n");
                        tvN[i][0].append(getString(R.string.DimennsionMatrixA));
                        // Only n is stored, so the size is shown as n x n, for example "3 x 3".
                        tvN[i][1].append(cc.getInt(nn) + " x " + cc.getInt(nn));
                        tv[i][1].append("" + cc.getString(date));
                    } while (cc.moveToNext());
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
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    llbutton[i].addView(btn[i][0]);
                    btn[i][1].setText(getString(R.string.Delete));
                    btn[i][1].setBackgroundResource(R.drawable.button_save_stile);
                    btn[i][1].setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    llbutton[i].addView(btn[i][1]);
                    ll[i].addView(llbutton[i]);
                    // Each filled card is attached to llmain here and nowhere else.
                    llmain.addView(Mainll[i]);
                }
                cc.close();
            }

            for (int f = 0; f < n; f++) {
                for (int g = 0; g < 2; g++) {
                    btn[f][g].setOnClickListener(this);
                }
            }
        } else {
            // With no rows, n stays 0 and the button arrays stay null, so the loop in onClick does
            // not run.
            TextView tvr = new TextView(this);
            tvr.append("\n");
            tvr.append(getString(R.string.YouHaveNoSaved));
            tvr.setGravity(Gravity.CENTER);
            tvr.setTextColor(Color.RED);
            llmain.addView(tvr);
        }
        // One close covers both branches, after the scan has finished.
        ccount.close();
    }

    @Override
    public void onClick(View v) {
        int i_n = 0;
        int i_m = 0;
        // The slot index i is also the entry's _id, and j picks the first button (0) or the second
        // (1).
        for (int i = 0; i < n; i++){
            for (int j = 0; j < 2; j++){
                if (v.getId() == btn[i][j].getId()){
                    String _id = "" + i;
                    Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{_id}, null, null, null);
                    if (cursorsave.moveToFirst()){
                        int nn = cursorsave.getColumnIndex("n");
                        do {
                            // If more than one row matched, the last row's n is kept.
                            n_save = cursorsave.getInt(nn);
                        }while (cursorsave.moveToNext());
                    }
                    cursorsave.close();
                    // The matrix is square by construction, since the table holds one size.
                    num_save = new double [n_save][n_save];
                    if (j == 0){
                        Cursor nn = database.query("saved", null, "_id = ?", new String[]{_id}, null, null, null);
                        if (nn.moveToFirst()){
                            int nnn = nn.getColumnIndex("num");
                            // values are stored row by row, in the row's "num" JSON as A1..
                            do {
                                // Values fill row by row. With n_save = 3, "A4" lands in [1][0].
                                num_save[i_n][i_m] = SaveAdditionResult.cell(nn.getString(nnn), "A" + (i_n * n_save + i_m + 1));
                                // The counters wrap at n_save and the loop ends when i_n reaches
                                // n_save. So n_save squared values are read, all from the first
                                // matching row, because the cursor stays put.
                                i_m++;
                                if (i_m == n_save){
                                    i_n++;
                                    i_m = 0;
                                }
                            }while (i_n < n_save);
                        }
                        nn.close();
                        i_n = i_m = 0;
                        Intent intent = new Intent(this, inverseResult.class);
                        // inverseResult gets "n" plus one extra per entry named "num1" + row +
                        // column, such as "num101" for row 0, column 1.
                        intent.putExtra("n", n_save);
                        for (int r = 0; r < n_save; r++){
                            for (int t = 0; t < n_save; t++){
                                String numm = "num1" + r + t;
                                intent.putExtra(numm, num_save[r][t]);
                            }
                        }
                        startActivity(intent);
                    } else if (j == 1){
                        // The values are kept in the saved row itself, so deleting the row
                        // removes the whole entry.
                        database.delete("saved", "_id = ?", new String[]{_id});
                        // Relaunching after finish rebuilds the list from the table without the
                        // deleted entry.
                        Intent intent1 = new Intent(this, getClass());
                        finish();
                        startActivity(intent1);
                    }
                    // This leaves the inner loop once the matching button has been handled.
                    break;
                }
            }
        }
    }
}
