/*
 * Shows the transpose of a fraction matrix passed in through the launching Intent, and lets the
 * user save the input matrix under a name. onCreate reads the n×m entries and builds the m×n
 * transpose by swapping indices. It then draws three panels: the input A, the transpose A^T, and a
 * bold answer heading followed by the transpose again. Each cell becomes a plain TextView when its
 * numerator divides evenly by its denominator, otherwise a FractionView. The save action asks for
 * a name and checks the saved table for that name. It inserts a row holding n, m, the date and the
 * JSON from parseMatrix, replacing an existing row of the same name only after confirmation.
 */
package com.drarivik.linearalgebra.premium.FractionResults;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.Activities.HistoryActivity;
import com.drarivik.linearalgebra.premium.Activities.SettingsActivity;
import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.Activities.degree;
import com.drarivik.linearalgebra.premium.Activities.determinant;
import com.drarivik.linearalgebra.premium.Activities.gausa;
import com.drarivik.linearalgebra.premium.Activities.inverse;
import com.drarivik.linearalgebra.premium.Activities.matrixEquations;
import com.drarivik.linearalgebra.premium.Activities.multiplication;
import com.drarivik.linearalgebra.premium.Activities.multiplicationch;
import com.drarivik.linearalgebra.premium.Activities.rank;
import com.drarivik.linearalgebra.premium.Activities.substraction;
import com.drarivik.linearalgebra.premium.Activities.transponation;
import com.drarivik.linearalgebra.premium.DBHelpers.TransponationDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the drawer's item listener in onCreate, so onNavigationItemSelected receives taps
 * on the navigation menu.
 */
public class FractionTransponation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Reassigned for each of the three panels, so after onCreate they refer only to the last
     * panel's images.
     */
    ImageView iv1,iv2;
    FractionOperations fractionOperations;
    /**
     * Row and column counts of the input matrix; the transpose uses m rows and n columns.
     */
    int n,m;
    /**
     * Both arrays receive the same FractionObject references read from the Intent. save_num1 is
     * what parseMatrix serializes, so saving stores the input matrix, not its transpose.
     */
    FractionObject[][] num1,save_num1;
    /**
     * llMain comes from the layout; llResult and llHorizontal are rebuilt for each panel and only
     * point at the last one afterwards.
     */
    LinearLayout llMain,llResult,llHorizontal;
    GridLayout glResult;
    TextView tvSpace,tvResult;
    CardView cardView;
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Kept so the dialog builders inside anonymous click listeners, where this is the listener,
     * can still reach the activity.
     */
    final Context context = this;
    /**
     * A field rather than a local, so the nested overwrite listener reads the name chosen in the
     * outer dialog's OK handler.
     */
    String name="";
    /**
     * Created in onCreate and closed in onDestroy; the save action opens its writable database
     * from it on each use.
     */
    TransponationDBHelper dbHelper;
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);

        // At most six fraction digits and no trailing zeros, so 2.5 prints as 2.5 and 4.0 as 4.
        // The later replace turns a comma separator from the default locale into a dot.
        DecimalFormat df=new DecimalFormat("#.######");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at position 6 as checked when this screen opens.
        navigationView.getMenu().getItem(6).setChecked(true);


        llMain=(LinearLayout)findViewById(R.id.llMain);
        // Shared by the label TextViews and both images in every panel: wrap width, full parent
        // height, so the FIT_XY images stretch to the height of the matrix row.
        LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);

        Intent intent = getIntent();
        // Missing size extras fall back to 1, giving a 1×1 matrix.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);
        num1=new FractionObject[n][m];
        save_num1=new FractionObject[n][m];
        dbHelper=new TransponationDBHelper(this);
        // Sized m by n so that it can hold the transpose.
        FractionObject[][] rezult=new FractionObject[m][n];

        fractionOperations=new FractionOperations();

        for(int i=0;i<n;i++){
            for(int j=0;j<m;j++){
                // Each cell is read from an extra whose key is the two indices concatenated with
                // no separator, e.g. row 1, column 2 reads num112.
                num1[i][j] = (FractionObject)intent.getSerializableExtra("num1"+i+""+j);
                save_num1[i][j]=num1[i][j];
                // Transposition is just the index swap: input cell (i, j) becomes (j, i), so for a
                // 2×3 input the entry at (0, 2) lands at (2, 0) of the 3×2 result. The same object
                // reference is stored, not a copy.
                rezult[j][i]=num1[i][j];
            }
        }


        // First panel: a padded horizontal row inside a white rounded card, holding the A = label
        // followed by the grid with its two images.
        llHorizontal=new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        llHorizontal.setPadding(20,20,20,20);
        cardView=new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // The elevation setter exists only from API 21, so older devices get a flat card.
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llHorizontal);
        llMain.addView(cardView);

        // Empty TextView that leaves a vertical gap between cards in llMain.
        tvSpace=new TextView(this);
        llMain.addView(tvSpace);

        tvResult=new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A  =  ");
        llHorizontal.addView(tvResult);

        glResult=new GridLayout(this);
        // Rows and columns match the input, so cells added in row-major order fill the grid row by
        // row.
        glResult.setRowCount(n);
        glResult.setColumnCount(m);

        paramResult=new GridLayout.LayoutParams[n][m];

        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace=new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // After these adds the children are iv1, glResult, the spacer, iv2. iv1 is inserted at
        // index 0 ahead of the grid and spacer, and index 3 is then the end, so iv2 goes last.
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        TextView res;
        FractionView resh;

        for(int i=0;i<n;i++){
            for(int j=0;j<m;j++) {

                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // An entry whose numerator divides evenly by its denominator is shown as a plain
                // number; any other entry goes to a FractionView. For 6/3 the cell reads 2, while
                // 5/2 gets a FractionView.
                if(num1[i][j].numerator % num1[i][j].denominator == 0.0){

                    res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells after column 0 get extra leading spaces to separate them from their
                    // left neighbour. The minus comes from the sign field being anything other
                    // than 1.0, not from the numerator. For example, 8/2 with sign 1 in column 1
                    // becomes six spaces and 4.
                    if (j != 0) {
                        if (num1[i][j].sign == 1.0)
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    } else {
                        if (num1[i][j].sign == 1.0) {
                            res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }
                else {
                    resh=new FractionView(this);
                    resh.setLayoutParams(paramResult[i][j]);
                    resh.setGravity(Gravity.CENTER);
                    // The third setFraction argument depends only on whether the cell is in column
                    // 0 and on its sign, mirroring the two-way split of the TextView branch.
                    if (j != 0) {
                        if (num1[i][j].sign == 1.0)
                            resh.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else
                            resh.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else {
                        if (num1[i][j].sign == 1.0) {
                            resh.setFraction(num1[i][j].numerator,  num1[i][j].denominator, 7);
                        }
                        else {
                            resh.setFraction(num1[i][j].numerator,  num1[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(resh);
                }
            }
        }
        // Attaching llResult completes the first card; llHorizontal is then replaced for the next
        // panel.
        llHorizontal.addView(llResult);

        //------------------------------------------------------------------------------------------
        llHorizontal=new LinearLayout(this);
        // Second panel repeats the first card's setup, this time for the transpose.
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        llHorizontal.setPadding(20,20,20,20);
        cardView=new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llHorizontal);
        llMain.addView(cardView);

        tvSpace=new TextView(this);
        llMain.addView(tvSpace);

        tvResult=new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // Html.fromHtml renders the T as a superscript in the label.
        tvResult.append(Html.fromHtml("A<sup>T</sup> = "));
        llHorizontal.addView(tvResult);

        glResult=new GridLayout(this);
        // The transpose has m rows and n columns, so the grid and its layout params swap
        // dimensions relative to the first panel.
        glResult.setRowCount(m);
        glResult.setColumnCount(n);

        paramResult=new GridLayout.LayoutParams[m][n];

        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace=new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        // Same cell rendering as the first panel, but reading rezult, so column 0 here is the
        // first column of the transpose, which holds the input's first row.
        for(int i=0;i<m;i++){
            for(int j=0;j<n;j++) {

                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if(rezult[i][j].numerator % rezult[i][j].denominator == 0.0){
                    res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (rezult[i][j].sign == 1.0)
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if (rezult[i][j].sign == 1.0) {
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                        else {
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }
                else {
                    resh = new FractionView(this);
                    resh.setLayoutParams(paramResult[i][j]);
                    resh.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1.0)
                            resh.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            resh.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1.0)
                            resh.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            resh.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(resh);
                }
            }
        }

        // Completes the second card.
        llHorizontal.addView(llResult);

        //------------------------------------------------------------------------------------------
        tvResult=new TextView(this);
        // Third block: a bold answer heading, then the transpose drawn again.
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        glResult=new GridLayout(this);
        glResult.setRowCount(m);
        glResult.setColumnCount(n);

        paramResult=new GridLayout.LayoutParams[m][n];

        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace=new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        for(int i=0;i<m;i++){
            for(int j=0;j<n;j++) {

                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if(rezult[i][j].numerator % rezult[i][j].denominator == 0.0){
                    res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (rezult[i][j].sign == 1.0)
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if (rezult[i][j].sign == 1.0) {
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                        else {
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }
                else {
                    resh = new FractionView(this);
                    resh.setLayoutParams(paramResult[i][j]);
                    resh.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1.0)
                            resh.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            resh.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1.0)
                            resh.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            resh.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(resh);
                }
            }
        }
        // Unlike the two earlier grids, this one is added directly to llMain beneath the heading,
        // without a card.
        llMain.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true makes the inflated menu, including the save item, appear.
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Save flow: a name dialog, a lookup of that name in the saved table, and an overwrite
        // confirmation shown only when the name already exists.
        if (id == R.id.save){

            // The formatted timestamp is the input hint, the name used when the field is left
            // empty, and the value stored in the date column.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // This local shadows the field of the same name; both click listeners capture the
            // local.
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    name = userInput.getText().toString();

                                    // An empty entry falls back to the date string, so pressing OK
                                    // on a blank field saves under the timestamp shown as the
                                    // hint.
                                    if(name.equals(""))
                                    {
                                        name=date;
                                    }

                                    // A row whose name column equals the chosen name means the
                                    // name is taken and confirmation is needed.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                    if (cursor.moveToFirst()){

                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                // Stays 0 if the repeated lookup below finds no row.
                                                                int id_overwrite=0;

                                                                ContentValues contentValues = new ContentValues();

                                                                // Queries again because the outer cursor is closed
                                                                // when the outer handler returns, before this
                                                                // confirmation can be tapped.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                                                if (cursor.moveToFirst()){
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite=cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // The old row is deleted before the insert, so the
                                                                // name ends up with one fresh row holding the
                                                                // current matrix and date.
                                                                database.delete("saved", "_id = ?" , new String[] { String.valueOf(id_overwrite) });

                                                                // Each saved row holds the name, the input
                                                                // dimensions, the date and the JSON cell map from
                                                                // parseMatrix.
                                                                String str_matrices=parseMatrix();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved", null, contentValues);

                                                                Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast.show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        // create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        // show it
                                        alertDialog.show();
                                    }
                                    else {
                                        // No row with this name exists, so the entry is inserted
                                        // without asking.
                                        ContentValues contentValues = new ContentValues();

                                        String str_matrices=parseMatrix();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);

                                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    // Runs right after the overwrite dialog is shown, not after it
                                    // is answered, since show does not wait for the user.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = mDialogBuilder.create();

            // show it
            alertDialog.show();
        }
        else if (id == android.R.id.home) {
            // Home behaves like back: an open drawer is closed, otherwise the activity finishes.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        }


        // Every item, including save and home, is still passed to the superclass after being
        // handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The JSONArray constructor that takes a Java array exists only from API 19. That is why this
     * method, and the save action that calls it, require KITKAT.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)

    public String parseMatrix(){

        JSONArray[][] masA=new JSONArray[n][m];

        try {
            for(int i=0;i<n;i++){
                for(int j=0;j<m;j++) {
                    // Each cell becomes a three-element array of numerator, denominator and sign,
                    // each cast to int; a cell 3/4 with sign 1 gives [3,4,1].
                    masA[i][j]=new JSONArray(new int[]{(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // An exception leaves the remaining cells null, and it is only logged.
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {

            int iteration=0;

            // Keys run from A1 to A(n·m) in row-major order, so in a 2×3 matrix cell (1, 0) is A4.
            // The shape is not in the JSON, which is why n and m are stored in their own columns.
            for(int i=0;i<n;i++){
                for(int j=0;j<m;j++) {
                    iteration++;
                    object.put("A"+iteration, masA[i][j]);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A 1×1 matrix holding 3/4 with sign 1 yields {"A1":[3,4,1]}.
        return object.toString();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        // Each id opens its screen on top of this one; this activity is not finished.
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            this.startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            this.startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            this.startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            this.startActivity(intent);
        } else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            this.startActivity(intent);
        } else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            this.startActivity(intent);
        } else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            this.startActivity(intent);
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            this.startActivity(intent);
        } else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            this.startActivity(intent);
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            this.startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            this.startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            this.startActivity(intent);
        }else if (id == R.id.rateApp) {
            // Opens the app's store listing through an ACTION_VIEW intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            this.startActivity(intent);
        }


        // The drawer closes whichever item was chosen, including ids with no branch, and returning
        // true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press; otherwise the activity finishes.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the helper's database, including the one opened by the save action, when the
        // activity goes away.
        dbHelper.close();
        super.onDestroy();
    }
}
