/*
 * Shows the subtraction of two fraction matrices as a worked solution and lets the user save the
 * inputs. onCreate reads two n by m matrices from intent extras and passes each pair of cells to
 * FractionOperations.FractionSubtraction. It then builds one horizontal row, A - B = [A] - [B] =
 * [cell-by-cell a - b] = [result], followed by an answer line that repeats the result. The save
 * menu item stores the double values of both inputs in the "saved" table through
 * InitializationBaseData. It inserts a new row, or edits the row that already has the chosen name
 * after a confirming dialog. The drawer, back and home actions close the drawer if it is open and
 * otherwise leave the screen.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activity is also its own navigation-drawer listener, so taps on drawer entries arrive at
 * onNavigationItemSelected.
 */
public class FractionSubtraction extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Kept as a field because inside the anonymous dialog listeners "this" is the listener, not
     * the activity; both dialog builders and layout inflaters use this field.
     */
    final Context context = this;
    SubtructionDBHelper dbHelper;
    DateFormat df;
    /**
     * name is a field rather than a local so that the nested overwrite listener can still read the
     * chosen name after the first dialog's handler has returned.
     */
    String date, name = "";
    /**
     * n and m are the row and column counts shared by both matrices; they size every array and
     * grid built in onCreate and are passed to both save helpers.
     */
    int n, m, save_number = 0;
    /**
     * The two operands as read from the intent: num1 is drawn as A and num2 as B.
     */
    FractionObject num1[][], num2[][];
    FractionOperations fractionOperations;
    /**
     * These view fields are reassigned once per displayed matrix in onCreate, so after it finishes
     * they refer only to the last block, the answer.
     */
    LinearLayout llResult, llMain;
    GridLayout glResult;
    TextView tvResult, tvSpace;
    ImageView iv1, iv2;
    GridLayout.LayoutParams paramResult[][];
    ContentValues contentValues;
    SQLiteDatabase database;
    /**
     * Double copies of A and B are filled in onCreate from convertToDouble, because the save
     * helpers take double matrices rather than FractionObject cells.
     */
    double save_num1[][], save_num2[][];
    /**
     * count keeps its value between save dialogs; each time it is raised to at least the highest
     * stored _id and then incremented, so it never goes down.
     */
    int count = 0, id_overwrite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the second drawer entry as the current one when this screen opens.
        navigationView.getMenu().getItem(1).setChecked(true);

        // The pattern gives weekday, day, month, year and 24-hour time in the device's default
        // locale, since no Locale is passed; it stamps the moment a save is confirmed.
        df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        DecimalFormat decimalFormat = new DecimalFormat("#.######");
        // Shows the up arrow, whose taps reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        llMain = (LinearLayout)findViewById(R.id.llMain);
        Intent intent = getIntent();

        // Missing size extras default to 1, and getSerializableExtra returns null for an absent
        // key, so the caller must send n, m and every cell extra.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);
        save_num1 = new double[n][m];    save_num2 = new double[n][m];
        num1 = new FractionObject[n][m];  num2 = new FractionObject[n][m];
        FractionObject rezult[][] = new FractionObject[n][m];
        fractionOperations = new FractionOperations();
        // Cell keys join the prefix, the row and the column with no separator; for example, row 0,
        // column 2 of A is read from "num102". Every array is filled in this one pass, so rezult
        // is complete before any view is built.
        for (int i = 0;i < n;i++) for (int j = 0;j < m;j++) {
            num1[i][j] = (FractionObject)intent.getSerializableExtra("num1" + i + j);
            num2[i][j] = (FractionObject)intent.getSerializableExtra("num2" + i + j);
            save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
            rezult[i][j] = fractionOperations.FractionSubtraction(num1[i][j],num2[i][j]);
        }
        dbHelper = new SubtructionDBHelper(this);
        // param1 wraps the width and fills the height; it is shared by the sign labels and by the
        // images placed on either side of each grid.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // Every block is appended to this one horizontal row, in order: label, A, "-", B, "=",
        // cell differences, "=", result.
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        llMain.addView(llHorizontal);

        // The text is appended to an empty TextView, so append has the same effect as setText
        // here.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A - B  =  ");
        llHorizontal.addView(tvResult);

        // A's grid is n by m, so children added row by row in the loop below fill it left to
        // right, top to bottom.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        // Two images are placed around the grid; every matrix block uses a fresh pair built from
        // the same two drawables.
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);

        // The spacer makes the child count 3 before the images go in, which the index 3 below
        // relies on.
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        // Inserting at index 0 shifts the grid and spacer to positions 1 and 2. Index 3 then
        // equals the child count and appends the second image, giving image, grid, spacer, image.
        // Without the spacer, index 3 would be past the end and addView would throw.
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++){
                // Each cell gets its own LayoutParams object, and FILL gravity makes the child
                // occupy its whole grid cell.
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // A whole-number cell is drawn as plain text and any other cell as a FractionView;
                // for example, 6/3 leaves remainder 0 and prints the quotient 2. The test requires
                // a non-zero denominator, because % by zero throws ArithmeticException.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells past the first column get six leading spaces, and a negative one gets
                    // four spaces plus "-". Column 0 uses two spaces or a bare "-". A sign of 1
                    // counts as positive and any other value prints a minus.
                    if  (j != 0) {
                        if (num1[i][j].sign == 1) res.append("      " + num1[i][j].numerator/num1[i][j].denominator);
                        else  res.append("    -" + num1[i][j].numerator/num1[i][j].denominator);
                    } else {
                        if (num1[i][j].sign == 1) res.append("  " + num1[i][j].numerator/num1[i][j].denominator);
                        else  res.append("-" + num1[i][j].numerator/num1[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third setFraction argument depends on column and sign: 6 or -6 past the
                    // first column, 7 or -1 in the first column, negative whenever the cell's sign
                    // is not 1.
                    if (j != 0){
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }else{
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // This completes the A block; the same steps follow for B, using num2.
        llHorizontal.addView(llResult);

        // Reassigning tvResult and the other view fields does not remove the earlier views,
        // because llHorizontal already holds them.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  -  ");
        llHorizontal.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        // Uses the same layout rules as for A, applied to num2, so B is drawn with identical
        // spacing and setFraction arguments.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num2[i][j].numerator % num2[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if  (j != 0) {
                        if (num2[i][j].sign == 1) res.append("      " + num2[i][j].numerator/num2[i][j].denominator);
                        else  res.append("    -" + num2[i][j].numerator/num2[i][j].denominator);
                    } else {
                        if (num2[i][j].sign == 1) res.append("  " + num2[i][j].numerator/num2[i][j].denominator);
                        else  res.append("-" + num2[i][j].numerator/num2[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0){
                        if (num2[i][j].sign == 1) res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
                        else res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
                    }else{
                        if (num2[i][j].sign == 1) res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
                        else res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);

        // Block for the intermediate step, where each cell shows "a - b" from the matching cells
        // of A and B.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // This block has no spacer, so the second image goes in at index 2. After the first image
        // is inserted at 0 the children are image and grid, so the result is image, grid, image.
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,2,param1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // Each grid cell holds a vertical container with one horizontal row, so the a
                // term, the " - " label and the b term sit side by side, centered in the cell.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                llm.setLayoutParams(paramResult[i][j]);
                llm.setGravity(Gravity.CENTER);
                glResult.addView(llm);

                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                llm.addView(ll);

                // The a term follows A's rules, except that a positive first-column fraction
                // passes 0 to setFraction where the A block passes 7.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if  (j != 0) {
                        if (num1[i][j].sign == 1) res.append("      " + num1[i][j].numerator/num1[i][j].denominator);
                        else  res.append("    -" + num1[i][j].numerator/num1[i][j].denominator);
                    } else {
                        if (num1[i][j].sign == 1) res.append("  " + num1[i][j].numerator/num1[i][j].denominator);
                        else  res.append("-" + num1[i][j].numerator/num1[i][j].denominator);
                    }
                    ll.addView(res);
                } else {
                    FractionView res = new FractionView(this);

                    if (j != 0){
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }else{
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 0);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    ll.addView(res);
                }

                TextView tvSign = new TextView(this);
                tvSign.setTextColor(Color.BLACK);
                tvSign.setLayoutParams(param1);
                tvSign.setGravity(Gravity.CENTER);
                tvSign.append(" - ");
                ll.addView(tvSign);

                // The b term gets no column padding because it follows the minus label in the same
                // row. A whole number prints as its quotient with an optional "-", so a = 5 and b
                // = -3 in column 0 render as "  5", " - ", "-3". A fraction passes 0 or -1 to
                // setFraction.
                if (num2[i][j].numerator % num2[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    if  (num2[i][j].sign == 1) res.append(num2[i][j].numerator/num2[i][j].denominator + "");
                    else  res.append("-" + num2[i][j].numerator/num2[i][j].denominator);
                    ll.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    if  (num2[i][j].sign == 1) res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 0);
                    else res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                    ll.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        // Second equals sign, followed by the result grid built from rezult with the same rules as
        // A and B.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // The remainder test reads rezult as stored, so either 4/2 or 2/1 passes it and
                // prints 2; the whole-number branch does not depend on the difference being
                // reduced.
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if  (j != 0) {
                        if (rezult[i][j].sign == 1) res.append("      " + rezult[i][j].numerator/rezult[i][j].denominator);
                        else  res.append("    -" + rezult[i][j].numerator/rezult[i][j].denominator);
                    } else {
                        if (rezult[i][j].sign == 1) res.append("  " + rezult[i][j].numerator/rezult[i][j].denominator);
                        else  res.append("-" + rezult[i][j].numerator/rezult[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0){
                        if (rezult[i][j].sign == 1) res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    }else{
                        if (rezult[i][j].sign == 1) res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        // The answer section goes below the worked row, directly in llMain, as a vertical layout
        // holding the Answer label and a second copy of the result grid.
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);

        // The result views are built again rather than reused, because a view can have only one
        // parent.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if  (j != 0) {
                        if (rezult[i][j].sign == 1) res.append("      " + rezult[i][j].numerator/rezult[i][j].denominator);
                        else  res.append("    -" + rezult[i][j].numerator/rezult[i][j].denominator);
                    } else {
                        if (rezult[i][j].sign == 1) res.append("  " + rezult[i][j].numerator/rezult[i][j].denominator);
                        else  res.append("-" + rezult[i][j].numerator/rezult[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0){
                        if (rezult[i][j].sign == 1) res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    }else{
                        if (rezult[i][j].sign == 1) res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // From here on, the view fields refer to the answer block.
        llVertical.addView(llResult);
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu resource that holds the save item matched in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save and home checks run independently of each other, and the item is always passed
        // on to the superclass afterwards.
        int id = item.getItemId();

        if (id == R.id.save) {
            // The save flow opens a writable database, works out the next default number, and then
            // shows a name dialog whose OK handler checks for an existing row with that name.
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Declared final so the nested listeners can use it after this method returns; every
            // query and write in the save flow goes through this one handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText)promptsView.findViewById(R.id.input_text);
            // Reads every row of "saved", with all columns, only to find the largest _id.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            // Next default save number is one past the highest stored id
            if(ccount.moveToFirst()) {
                int idIndex =
                        ccount.getColumnIndex("_id");
                do  {
                    if(count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            // For example, stored ids 1, 2 and 5 with count at 0 give 6, and the hint shows the
            // Saved string followed by " 6". Opening the dialog again with no new rows starts from
            // 6 and gives 7.
            count++;
            userInput.setHint(getString(R.string.Saved) + " " + count);

            // Because the dialog is not cancelable, it closes only through its OK or Cancel
            // button.
            mDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // When the field is left blank, the name falls back to the default
                            // shown in the hint, using the same count.
                            date = df.format(Calendar.getInstance().getTime());
                            name = userInput.getText().toString();
                            if (name.equals("")) {
                                name = getString(R.string.Saved) + " " + count;
                            }
                            // Looks up rows whose name equals the chosen one, passing the name as
                            // a bound argument; only whether any row exists is used.
                            Cursor ccount = database.query(
                                    "saved",
                                    null,
                                    "name = ?",
                                    new String[] { name },
                                    null,
                                    null,
                                    null);
                            boolean exists = ccount.moveToFirst();
                            ccount.close();
                            // A name already in use needs a second confirmation before
                            // editDataBase is called for it; a new name is inserted with
                            // inputDataBase.
                            if (exists) {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.save_exist, null);
                                final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                mDialogBuilder.setView(promptsView);

                                mDialogBuilder.setCancelable(false).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // editDataBase receives the sizes, both double
                                                // matrices and the name, and works through the same
                                                // database handle.
                                                InitializationBaseData initializationBaseData = new InitializationBaseData();
                                                initializationBaseData.editDataBase(n, m, save_num1, save_num2, name, database);
                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast1.show();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.Cancel),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Cancelling the confirmation saves nothing; the
                                                        // name dialog has already closed by this point.
                                                        dialog.cancel();
                                                    }
                                                });

                                AlertDialog alertDialog = mDialogBuilder.create();
                                alertDialog.show();
                            }
                            else {
                                // Unlike the edit path, inputDataBase also receives count, the
                                // number shown in the hint.
                                InitializationBaseData initializationBaseData = new InitializationBaseData();
                                initializationBaseData.inputDataBase(n, m, save_num1, save_num2, name, count, database);
                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
                            }
                        }})
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
        // Home closes an open drawer first and finishes the activity only when the drawer is
        // already closed, the same rule as onBackPressed.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each matched drawer entry starts that operation's activity on top of this one without
        // finishing it; ids not listed here only close the drawer.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer closes for every item, and returning true shows the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving; otherwise finish ends this activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
