/*
 * Lets the user edit a saved system of linear equations (2 to 6 unknowns), then save the changes
 * and open the result screen for it. onCreate builds a fixed pool of input fields and x-labels
 * sized for six equations and fills them from the launching intent's "n", "m", "title" and
 * "num1"+i+j extras. The spinner listener lays out only the first n rows of that pool. onClick
 * reads and checks the grid. If it differs from the loaded data, a dialog either overwrites the
 * saved copy in JordanDBHelper's tables under the same title and id or skips saving; both paths,
 * like the unchanged path, start jordanagausaResult with the grid.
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
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboardSLAU;
import com.drarivik.linearalgebra.premium.DBHelpers.JordanDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.jordanagausaResult;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EditJordan extends AppCompatActivity implements View.OnClickListener{
    Button btnrozv;
    /**
     * Starts at the largest size so the arrays below can hold a 6-by-7 grid; the spinner later
     * lowers n to the chosen size, and m is always n + 1 for the constant column.
     */
    int n = 6;
    int m = n + 1;
    Boolean is_edit = false;
    Context context = this;
    ImageView iv1;
    int maxLength = 8;
    CustomKeyboardSLAU mCustomKeyboard;
    LinearLayout llMain1;
    LinearLayout llMainskop;
    /**
     * Allocated once at 6 by 7 and reused for every size; smaller systems only show the top-left n
     * by n + 1 block.
     */
    EditText editTexts[][] = new EditText[n][m];
    /**
     * textView[i][j] is the label after coefficient j on row i: "x<sub>j+1</sub>+" or, for the
     * last unknown, "=".
     */
    TextView textView[][] = new TextView[n][n];
    /**
     * One horizontal row per equation, always six, matching the largest spinner choice.
     */
    LinearLayout[] linearLayout = new LinearLayout[6];
    /**
     * Spinner position p selects p + 2 equations.
     */
    String[] data = {"2", "3", "4", "5", "6"};
    /**
     * Size and values the activity was opened with; onClick compares against them to decide
     * whether anything was edited.
     */
    int n_upload, m_upload;
    double[][] num1_upload;
    /**
     * Name of the saved record; also the key used to find and overwrite its database rows.
     */
    String title;
    TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gausa);
        btnrozv = (Button) findViewById(R.id.btnrozv);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        llMainskop =(LinearLayout) findViewById(R.id.llMainskop);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        // Fields are handed to this keyboard in the spinner listener once their rows are shown.
        mCustomKeyboard = new CustomKeyboardSLAU(this, R.id.keyboardview , R.xml.hexkbd);
        for (int i = 0; i < 6; i++) {
            linearLayout[i] = new LinearLayout(this);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        // View ids of row i start at 10 * (i + 1) + 1
        for (int i = 0, id = 10; i < n; i++, id = id - m + 10) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(this);
                editTexts[i][j].setGravity(Gravity.RIGHT);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Row 0 gets ids 11 to 17; after the row id goes from 17 to 17 - 7 + 10 = 20, so
                // row 1 gets 21 to 27, and editTexts[2][3] gets 34.
                id++;
                editTexts[i][j].setId(id);
            }
        }
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                textView[i][j] = new TextView(this);
                textView[i][j].setTextColor(Color.BLACK);
            }
        }
        // At most six fraction digits, so 2.0 shows as "2" and 1.25 as "1.25".
        DecimalFormat df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        // Both sizes fall back to 1 when the extra is absent; each value falls back to 1.0.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        num1_upload = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");
        tvTitle.setText(title);
        for (int i = 0; i < n_upload; i++)
            for (int j = 0; j < m_upload; j++) {
                // Key is "num1" followed by row and column, e.g. row 1, column 2 reads "num112";
                // indices stay below 10, so no two cells share a key.
                num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                // DecimalFormat uses the device locale's separator, which can be a comma; the
                // comma is swapped for a point so Double.parseDouble in onClick accepts the text.
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
            }
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        // Maps n back to a spinner position, e.g. 3 equations selects position 1 ("3").
        spinner.setSelection(n_upload - 2);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT);
        iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.fs1);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added as the first child of llMainskop, ahead of the views the layout already holds.
        llMainskop.addView(iv1,0,param);
        // Rows are added to the screen only here, so every size change, including the first
        // selection, rebuilds the whole grid.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                // Clearing uses the old n before it is reassigned; labels are filled with append,
                // so without this they would repeat on every size change.
                for(int i = 0; i<6; i++) linearLayout[i].removeAllViews();
                for (int i = 0; i<n; i++)
                    for(int j = 0; j<n; j++)
                        textView[i][j].setText("");
                // Position 0..4 gives n = 2..6, within the 6-by-7 arrays.
                n = 2 + position;
                m=n+1;
                mCustomKeyboard.n = n;
                for(int i = 0; i<n; i++)
                    for(int j = 0; j<n ; j++){
                        int poz = j+1;
                        if (j<n-1) {
                            // For n = 3 a row reads: a, x1+, b, x2+, c, x3=, d.
                            textView[i][j].append(Html.fromHtml("x<sub>" + poz + "</sub>"));
                            textView[i][j].append("+");
                        }
                        else{
                            textView[i][j].append(Html.fromHtml("x<sub>" + poz + "</sub>"));
                            textView[i][j].append("=");
                        }
                    }
                // Each row interleaves m fields with n labels, so the constant field after "=" has
                // no label.
                for(int i = 0; i<n; i++){
                    llMain1.addView(linearLayout[i]);
                    for(int j = 0; j<m; j++){
                        linearLayout[i].addView(editTexts[i][j]);
                        if (j<n) linearLayout[i].addView(textView[i][j]);
                    }
                }
                // Only the visible fields are registered each time; rows beyond n are detached and
                // not registered.
                for(int i = 0; i<n; i++)
                    for(int j = 0; j<m ; j++)
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        btnrozv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the custom keyboard; the next one closes the activity.
        if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else this.finish();
    }

    public void onClick(View v) {
        // Sized by the current n and m, not by the loaded size.
        double[][] num1 = new double[n][m];
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        switch (v.getId()) {
            case R.id.btnrozv:
                // Stops at the first bad field: an empty one shows the blank-field toast, a
                // non-numeric one the incorrect-entry toast, and nothing is saved or opened.
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m; j++) {
                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                            toast1.show();
                            return;
                        }
                        try {
                            Double.parseDouble(editTexts[i][j].getText().toString());
                        } catch (NumberFormatException e) {
                            toast.show();
                            return;
                        }
                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                    }
                // A size change alone counts as an edit; otherwise any cell whose value differs
                // from the loaded one does.
                if (n != n_upload) is_edit = true;
                else{
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < m; j++)
                            if (num1[i][j] != num1_upload[i][j]){
                                is_edit = true;
                                break;
                            }
                }
                // The dialog is shown only when something changed; an unchanged grid goes straight
                // to the result screen.
                if (is_edit) {
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.edit_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    // Not cancellable, so the user must pick Yes (save, then open) or No (open
                    // without saving).
                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton(R.string.Yes,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            // id_overwrite stays 0 when no saved record has this
                                            // title; save_number numbers the cells from 1.
                                            int save_number, id_overwrite = 0;
                                            save_number = 0;
                                            DateFormat df1 = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                            String date = df1.format(Calendar.getInstance().getTime());
                                            JordanDBHelper jordanDBHelper = new JordanDBHelper(context);
                                            SQLiteDatabase database = jordanDBHelper.getWritableDatabase();
                                            ContentValues contentValues = new ContentValues();
                                            ContentValues contentValues1 = new ContentValues();
                                            // Looks up the saved record with this title to reuse
                                            // its id.
                                            Cursor c = database.query(jordanDBHelper.TABLE_SAVED, null, jordanDBHelper.KEY_NAME +" = ?",new String[] {title}, null, null, null);
                                            if (c.moveToFirst()) {
                                                int Index = c.getColumnIndex(jordanDBHelper.KEY_ID);
                                                id_overwrite = c.getInt(Index);
                                            }
                                            c.close();
                                            // Deletes the old header and all its cell rows first,
                                            // so the rewrite leaves no stale cells when the size
                                            // shrinks.
                                            database.delete(jordanDBHelper.TABLE_SAVED, jordanDBHelper.KEY_ID +" = ?",new String[] {String.valueOf(id_overwrite)});
                                            database.delete(jordanDBHelper.TABLE_MAS1, jordanDBHelper.KEYMAS_ID1 +" = ?",new String[] {String.valueOf(id_overwrite)});
                                            // The record keeps its original id, so its value rows
                                            // are still linked to it.
                                            contentValues.put(jordanDBHelper.KEY_ID, id_overwrite);
                                            contentValues.put(jordanDBHelper.KEY_NAME, title);
                                            contentValues.put(jordanDBHelper.KEY_ROW, n);
                                            contentValues.put(jordanDBHelper.KEY_COLUM, m);
                                            contentValues.put(jordanDBHelper.KEY_DATE, date);
                                            database.insert(jordanDBHelper.TABLE_SAVED, null , contentValues);
                                            // Cells are stored row by row; for n = 2, m = 3 the
                                            // cell [1][0] gets number 4.
                                            for (int i = 0; i < n; i++)
                                                for (int j = 0; j < m; j++){
                                                    save_number +=1;
                                                    // The same ContentValues is reused; each put
                                                    // replaces the previous value under that key before
                                                    // the next insert.
                                                    contentValues1.put(jordanDBHelper.KEYMAS_ID1, id_overwrite);
                                                    contentValues1.put(jordanDBHelper.KEYVALUES_ID1, save_number);
                                                    contentValues1.put(jordanDBHelper.KEY_VALUES1, num1[i][j]);
                                                    database.insert(jordanDBHelper.TABLE_MAS1, null, contentValues1);
                                                }
                                            jordanDBHelper.close();
                                            Toast.makeText(getApplicationContext(),
                                                    getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                            // Passes the grid in the same "num1"+i+j form this
                                            // activity reads on start.
                                            Intent intent3 = new Intent(context, jordanagausaResult.class);
                                            intent3.putExtra("n", n);
                                            intent3.putExtra("m", m);
                                            for (int i = 0; i < n; i++) {
                                                for (int j = 0; j < m; j++) {
                                                    intent3.putExtra("num1" + i + j, num1[i][j]);
                                                }
                                            }
                                            startActivity(intent3);
                                        }
                                    });
                    // Opens the result with the edited grid but leaves the stored record as it
                    // was.
                    mDialogBuilder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent2 = new Intent(context, jordanagausaResult.class);
                            intent2.putExtra("n", n);
                            intent2.putExtra("m", m);
                            for (int i = 0; i < n; i++)
                                for (int j = 0; j < m; j++)
                                    intent2.putExtra("num1" + i + j, num1[i][j]);
                            startActivity(intent2);
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                } else {
                    Intent intent1 = new Intent(this, jordanagausaResult.class);
                    intent1.putExtra("n", n);
                    intent1.putExtra("m", m);
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < m; j++)
                            intent1.putExtra("num1" + i + j, num1[i][j]);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition, menu);
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the list of saved records.
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityJordan.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
