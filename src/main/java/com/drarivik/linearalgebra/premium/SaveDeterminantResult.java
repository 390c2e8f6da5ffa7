/*
 * Shows the determinant records saved in the "saved" table of DeterminantDBHelper's database as
 * cards, each with an Upload and a Delete button. onCreate reads every row once to find the
 * largest _id and allocates per-index view arrays of that size plus 2. It then fills a card for
 * each index that has a row, highest first. onClick finds which button was tapped and reads that
 * row's matrix size and cells. It then either opens determinantResult with them or deletes the row
 * and restarts the screen. onCreate must run first, because it sets the n, btn and database that
 * onClick uses.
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

import com.drarivik.linearalgebra.premium.DBHelpers.DeterminantDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.determinantResult;

import java.text.DecimalFormat;

public class SaveDeterminantResult extends AppCompatActivity  implements View.OnClickListener {


    /**
     * btn[i][0] is Upload and btn[i][1] is Delete for the record whose _id is i.
     */
    Button btn[][];


    /**
     * tv[i][0] is the record's name line and tv[i][1] its date.
     */
    TextView tv[][];

    /**
     * Largest _id plus 2, or 0 when nothing is saved; it bounds every per-record array and
     * onClick's search.
     */
    int n;

    /**
     * ll is the vertical content of card i, and Mainll the framed wrapper that goes into llmain.
     */
    LinearLayout ll[], Mainll[];

    /**
     * One horizontal row per card for the size label and the "n x n" value.
     */
    LinearLayout llA[];

    /**
     * llbutton holds each card's two buttons; llmain is the scrolling list container from the
     * layout.
     */
    LinearLayout llbutton[], llmain;

    /**
     * Cells of the record being opened, sized n_save by n_save from its "n" column.
     */
    double num_save[][];
    TextView tvmain;
    int n_save;

    /**
     * Four slots per record are made, but only [0] and [1] are placed in a card.
     */
    TextView[][] tvN;

    DeterminantDBHelper dbHelper;

    SQLiteDatabase database;

    /**
     * count tracks the largest _id; id hands out button ids 1, 2, 3… in creation order.
     */
    int count = 0;
    int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save_addition_result);

        DecimalFormat formatter = new DecimalFormat("#.######");


        llmain = (LinearLayout) findViewById(R.id.llmain);
        tvmain = (TextView) findViewById(R.id.tvmain);
        tvmain.setGravity(Gravity.CENTER);
        tvmain.append(getString(R.string.SavedDeterminantResult));
        tvmain.append("\n"+getString(R.string.SavedDeterminantResult1));

        dbHelper = new DeterminantDBHelper(this);

        database = dbHelper.getWritableDatabase();


        // Full scan whose only use is finding the largest _id.
        Cursor ccount = database.query("saved", null, null, null, null, null, null);


        if (ccount.moveToFirst()) {


            int idIndex = ccount.getColumnIndex("_id");


            do {
                if (count < ccount.getInt(idIndex)) {
                    count = ccount.getInt(idIndex);
                }

            } while (ccount.moveToNext());

            // For example, ids 2 and 4 give count 4 and n 6, so index 4 exists and ids map
            // straight to array slots.
            n= count + 2;


            ll = new LinearLayout[n];
            Mainll = new LinearLayout[n];
            llA = new LinearLayout[n];
            llbutton = new LinearLayout[n];


            btn = new Button[n][2];

            tv = new TextView[n][2];


            /*************** create button objects   ************************/

            for (int i = 0; i < n; i++) {

                for (int j = 0; j < 2; j++) {

                    // btn[i][j] ends up with id 2*i + j + 1; for example, btn[2][1] gets 6.
                    // onClick compares against these ids.
                    id = id + 1;

                    btn[i][j] = new Button(this);
                    btn[i][j].setId(id);

                    btn[i][j].setOnClickListener(this);

                    tv[i][j] = new TextView(this);
                    tv[i][j].setTextColor(Color.BLACK);

                }
            }

            //width and height of a linearlayout
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


            /***************create layout objects   ************************/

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


            //create info text views
            tvN = new TextView[n][4];


            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 4; j++) {


                    tvN[i][j] = new TextView(this);

                    tvN[i][j].setTextColor(Color.BLACK);

                    tvN[i][j].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));


                }


            }

            // Descending order puts the largest ids at the top of llmain; an index without a row
            // adds nothing.
            for (int i = n - 1; i >= 0; i--) {
                String strArr = "" + i;


                Cursor cursor = database.query("saved", null, "_id = ?", new String[]{strArr}, null, null, null);


                if (cursor.moveToFirst()) {

                    int nameIndex = cursor.getColumnIndex("name");


                    int rowIndex = cursor.getColumnIndex("n");

                    int dataIndex = cursor.getColumnIndex("date");

                    do {

                        tv[i][0].append("" + cursor.getString(nameIndex));
                        tv[i][0].append("\n");


                        tvN[i][0].append(getString(R.string.DimennsionMatrixA));

                        // Square size from the single "n" column; for example, 4 shows "4 x 4".
                        tvN[i][1].append(cursor.getInt(rowIndex) + " x " + cursor.getInt(rowIndex));


                        tv[i][1].append("" + cursor.getString(dataIndex));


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

                    // Equal weights give Upload and Delete half the row each.
                    btn[i][0].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    llbutton[i].addView(btn[i][0]);

                    btn[i][1].setText(getString(R.string.Delete));
                    btn[i][1].setBackgroundResource(R.drawable.button_save_stile);

                    btn[i][1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    llbutton[i].addView(btn[i][1]);

                    ll[i].addView(llbutton[i]);


                    llmain.addView(Mainll[i]);
                }
                cursor.close();

            }


            //buttonOnClick
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
                    btn[i][j].setOnClickListener(this);
                }
            }
        }//if
        else {


            // No saved rows: a red notice is shown instead, and n stays 0.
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
        String strArr = "0";
        Cursor cursor;
        Cursor cursorsave;
        Intent intent;

        int i_n = 0;
        int i_m = 0;


        for (int i = 0; i < n; i++) {
            for (int j = 0; j < 2; j++) {
                // i is both the record's _id and the array index, and j says which button: 0
                // opens, 1 deletes.
                if (v.getId() == btn[i][j].getId()) {
                    strArr = i + "";


                    // The size is read first for either action; if no row matches, n_save keeps
                    // its last value.
                    cursorsave = database.query("saved", null, "_id = ?", new String[]{strArr}, null, null, null);


                    if (cursorsave.moveToFirst()) {


                        int rowIndex = cursorsave.getColumnIndex("n");


                        do {

                            n_save = cursorsave.getInt(rowIndex);


                        } while (cursorsave.moveToNext());
                    }
                    cursorsave.close();


                    num_save = new double[n_save][n_save];


                    if (j == 0) {
                        cursor = database.query("saved", null, "_id = ?", new String[]{strArr}, null, null, null);
                        if (cursor.moveToFirst()) {


                            int valueIndex = cursor.getColumnIndex("num");


                            // Values are read row by row from the row's "num" JSON, A1..: with
                            // n_save 3, "A4" lands in [1][0].
                            do {


                                num_save[i_n][i_m] = SaveAdditionResult.cell(cursor.getString(valueIndex), "A" + (i_n * n_save + i_m + 1));


                                // Row-major walk: after column n_save-1 it moves to the next row,
                                // ending after n_save*n_save cells.
                                i_m = i_m + 1;
                                if (i_m == n_save) {
                                    i_n = i_n + 1;
                                    i_m = 0;
                                }


                            } while (i_n < n_save);
                        }
                        cursor.close();


                        // Counters go back to zero so a later match in this pass starts at [0][0].
                        i_m = 0;
                        i_n = 0;


                        intent = new Intent(this, determinantResult.class);

                        // determinantResult gets the size under "n", unlike the degree screen's
                        // "m".
                        intent.putExtra("n", n_save);

                        for (int k = 0; k < n_save; k++) {
                            for (int q = 0; q < n_save; q++) {
                                // Keys are "num1" plus row and column digits; for example, cell
                                // [0][1] goes under "num101".
                                intent.putExtra("num1" + k + q, num_save[k][q]);
                            }
                        }

                        startActivity(intent);


                    } else if (j == 1) {


                        // The cells are kept in the record itself, so deleting it removes the
                        // whole entry.
                        database.delete("saved", "_id = ?", new String[]{strArr});
                        // Deletes, then closes and restarts this screen so the list is rebuilt
                        // without the removed row.
                        intent = new Intent(this, getClass());
                        finish();
                        startActivity(intent);


                    }


                }
            }
        }


    }
}
