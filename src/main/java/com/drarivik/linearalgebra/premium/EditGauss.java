/*
 * Lets the user edit a saved linear system of 2 to 6 equations received through the launching
 * Intent, then solve it, optionally saving the changes first. onCreate builds a fixed 6×7 grid of
 * editors and a 6×6 grid of unknown labels once and fills them from the Intent extras. The size
 * spinner's listener lays out and registers the first n rows each time the size changes. Pressing
 * the solve button parses each visible cell as a decimal or a single a/b fraction and compares the
 * values, size and method with the loaded record. If they differ it asks whether to overwrite that
 * record in the "saved" and "num1" tables, and either answer then starts the result screen picked
 * by the method spinner and the display mode read from shared preferences, passing the matrix as
 * Intent extras.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Acts as its own click listener for the solve button and as the drawer's item listener. The
 * anonymous spinner and dialog listeners below read and write its fields directly, so n, m, method
 * and the loaded copies are state shared between all of them.
 */
public class EditGauss extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{
    /**
     * Current number of equations. It starts at 6 so the arrays below are sized for the largest
     * choice, and the size spinner later sets it to 2..6 without resizing those arrays.
     */
    int n=6;
    /**
     * Columns per row: n coefficients plus the right-hand side, so 7 at most.
     */
    int m=n+1;
    /**
     * Selected solving method, equal to the method spinner position; onClick treats 0, 1 and 2
     * separately and any other value as the last method.
     */
    int method=0;
    /**
     * Values received at launch, kept apart from the editors so onClick can tell whether the user
     * changed anything.
     */
    double[][] num1_upload;
    /**
     * Method code of the loaded record, compared with method in the change check.
     */
    int method_upload=0;
    /**
     * Recomputed on every solve press; true when the size, the method or any cell differs from the
     * loaded copy.
     */
    Boolean is_edit=false;
    int n_upload;
    int m_upload;
    /**
     * Kept so the anonymous dialog listeners can pass the activity, since inside them this refers
     * to the listener.
     */
    Context context = this;
    CustomKeyboardSLAU mCustomKeyboard;
    /**
     * Size choices for the first spinner; position p means p + 2 equations, which is why the
     * loaded size is selected with n_upload - 2.
     */
    String[] data = {"2","3","4","5","6"};
    /**
     * Always 6×7 because n and m are 6 and 7 at this point; only the top-left n×m part is ever
     * shown or read.
     */
    EditText[][] editTexts=new EditText[n][m]; //массив для editText
    /**
     * Unknown labels, one after each coefficient; label [i][j] shows x with subscript j+1 followed
     * by + or, for the last unknown, =.
     */
    TextView[][] textView=new TextView[n][n];
    /**
     * One horizontal row container per equation, emptied and refilled whenever the size changes.
     */
    LinearLayout[] linearLayout=new LinearLayout[6];
    LinearLayout llMain1,llMainskop;
    Button btnrozv;
    ImageView iv1;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    /**
     * Character limit for every cell, applied through a LengthFilter in onCreate.
     */
    int maxLength = 8;
    /**
     * Display mode from preferences: 1 sends doubles to the decimal result screens, 2 and 3 send
     * fraction objects.
     */
    int howShowResult=1;
    /**
     * Name of the loaded record from the launching Intent; it is also the key used to find the
     * database row to overwrite.
     */
    String title;
    /**
     * Turns plain decimal entries into fraction objects in display modes 2 and 3.
     */
    FractionOperations fractionOperations;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gausa);
        setTitle(title);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the eleventh drawer entry as the current screen.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);
        btnrozv=(Button)findViewById(R.id.btnrozv);
        llMain1=(LinearLayout)findViewById(R.id.llMain1);
        llMainskop=(LinearLayout)findViewById(R.id.llMainskop);


        // Shows the up arrow; its press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Method names in the same order as the codes 0 to 3 tested in onClick, so a spinner
        // position can be stored directly in method.
        String[] data1={ getString(R.string.GaussaMatrix),getString(R.string.KrameraMatrix),getString(R.string.JordanaMatrix),getString(R.string.SlauInverseMatrix)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        final Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter1);

        // The keyboard is created before the editors exist; editors are only registered with it
        // after the size listener has placed them in the layout.
        mCustomKeyboard= new CustomKeyboardSLAU(this, R.id.keyboardview,R.xml.hexkbd);

        for (int i =0;i < 6;i++) {
            linearLayout[i] = new LinearLayout(this);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        // Gives row i the ids 10(i+1)+1 up to 10(i+1)+m: row 0 gets 11..17, then id becomes 17 - 7
        // + 10 = 20, so row 1 gets 21..27. With m at most 7 the blocks never overlap, and the
        // keyboard is later registered by these ids.
        int id = 10;
        for (int i =0;i < n ;i++) {
            for (int j=0;j < m;j++) {
                editTexts[i][j]=new EditText(this);
                editTexts[i][j].setGravity(Gravity.CENTER);
                editTexts[i][j].setFilters(new InputFilter[] {  new InputFilter.LengthFilter(maxLength) });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++id);
            }
            // Rewinds by the m ids just used, then moves ten further to start the next row's
            // block.
            id = id -m +10;
        }


        for (int i =0;i < n ;i++) {
            for (int j=0;j < n;j++) {
                textView[i][j]=new TextView(this);
                textView[i][j].setTextColor(0xFF000000);
            }
        }


        // Up to six decimals with no trailing zeros, so 2.0 is shown as 2 and 0.25 as 0.25.
        DecimalFormat df = new DecimalFormat("#.######");
        //Change the edittext to upload
        Intent intent = getIntent();
        // Size and method come from the caller; a missing n or m defaults to 1 and a missing
        // method to 0.
        n_upload=intent.getIntExtra("n",1);
        m_upload = intent.getIntExtra("m",1);
        // Holds the loaded values separately so edits in the cells do not change them.
        num1_upload = new double[n_upload][m_upload];
        title=intent.getStringExtra("title");
        method_upload=intent.getIntExtra("method",0);

        setTitle(title);
        for (int i =0;i < n_upload ;i++){
            for (int j =0;j < m_upload ;j++){
                // Keys are "num1" followed by the row and column digits, for example row 1 column
                // 2 is "num112"; both indices are single digits, so no two cells share a key. A
                // missing value reads as 1.
                num1_upload[i][j]=intent.getDoubleExtra("num1" + i + j, 1);
                // The replace turns a locale decimal comma into a point so the text later parses
                // with Double.parseDouble. Editors outside the loaded size stay empty with their
                // hint.
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
            }
        }




        llMain1=(LinearLayout)findViewById(R.id.llMain1);
        // Selects the loaded size; Android reports a spinner's initial selection to its listener
        // after layout, which is what first builds the rows.
        spinner.setSelection(n_upload - 2);
        // Restores the stored method so that pressing solve without changes compares equal.
        spinner1.setSelection(method_upload);


        // Wide as the image, full height of its container; FIT_XY stretches the image to that box.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.MATCH_PARENT);
        iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.fs1);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        llMainskop.addView(iv1,0,param);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // Resets the solve button's label and text size on every size change.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Detaches every row and every editor and label first, because a view can only
                // have one parent and adding one that is still attached elsewhere throws.
                llMain1.removeAllViews();
                for (int i =0;i < 6;i++) {
                    linearLayout[i].removeAllViews();
                }
                // Clears labels using the old n, before it is changed below, so every label filled
                // last time is emptied before text is appended again.
                for (int i =0;i < n ;i++){

                    for (int j =0;j < n ;j++) {
                        textView[i][j].setText("");
                    }
                }

                // Spinner positions 0..4 map to 2..6 equations.
                n=(position+2);
                m=n+1;

                mCustomKeyboard.n = n;

                for (int i =0;i < n ;i++) {

                    for (int j =0;j < n ;j++) {
                        final int poz = j+1;
                        // append keeps existing text, which is why the labels were cleared above;
                        // fromHtml renders the index as a subscript.
                        if (j<(n-1)) { textView[i][j].append(android.text.Html.fromHtml("x<sub>"+poz+"</sub>"));
                            textView[i][j].append("+"); }
                        else { textView[i][j].append(android.text.Html.fromHtml("x<sub>"+poz+"</sub>")); textView[i][j].append("="); }

                    }
                }


                // Each row becomes coefficient, label, ..., last coefficient, label ending in =,
                // then the right-hand-side editor, which gets no label because there j equals n.
                // For n = 2: [a00][x1+][a01][x2=][b0].
                for (int i =0;i < n ;i++){
                    llMain1.addView(linearLayout[i]);

                    for (int j =0;j < m ;j++){
                        linearLayout[i].addView(editTexts[i][j]);
                        if (j<n) {linearLayout[i].addView(textView[i][j]);}
                    }
                }


                //registering the views for your toggling the keyboard. keep adding them if you have multiple editTexts in your layout.
                for (int i =0;i < n ;i++) {
                    for (int j =0;j < m;j++) {
                        // Uses the ids assigned in onCreate, so the editors being registered are
                        // the ones just added to the rows.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }

                // Gives the keyboard the current size and the whole editor array.
                mCustomKeyboard.n=n;
                mCustomKeyboard.m=m;
                mCustomKeyboard.numberMatrix=1;
                mCustomKeyboard.editTexts=editTexts;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });



        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Stores the position as the method code read in onClick.
                method=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        btnrozv.setOnClickListener(this);

        // The display mode is read only here, so a change in settings applies the next time this
        // screen is created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT,1);
        fractionOperations = new FractionOperations();

    }



    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then hides the custom keyboard, and only when neither
        // is showing ends the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if( mCustomKeyboard.isCustomKeyboardVisible() ) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // A new array on every press, sized to the current n×m. The dialog callbacks capture it,
        // and after a save num1_upload refers to this same array.
        double[][] num1 = new double[n][m];
        // Both messages are built up front; each parse failure shows one and returns, so nothing
        // is saved or launched for invalid input.
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        switch (view.getId()) {
            case R.id.btnrozv:
                // Decimal path, which only parses cells to doubles. Values of howShowResult other
                // than 1, 2 or 3 match neither block, and then the press starts no screen.
                if (howShowResult ==1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // One empty visible cell stops the whole press.
                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            }
                            try {
                                double a, b,c;
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                int countFractions = 0;
                                char fraction = '/';

                                // Counting slashes separates a plain number from a fraction.
                                for (char aStrToArray : strToArray) {
                                    if (fraction == aStrToArray) countFractions++;
                                }

                                if (countFractions > 0) {
                                    // More than one slash, as in 1/2/3, is rejected.
                                    if (countFractions > 1) {
                                        toast.show();
                                        return;
                                    } else {
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        // split drops trailing empty strings, so "3/" yields one
                                        // part and is rejected here. "/4" yields an empty first
                                        // part, which parseDouble rejects through the catch below.
                                        if (fract.length < 2)
                                        {
                                            toast.show();
                                            return;
                                        }
                                        // For "3/4": a = 3, b = 4, c = 0.75.
                                        a = Double.parseDouble(fract[0]);
                                        b = Double.parseDouble(fract[1]);
                                        c = a / b;
                                        num1[i][j] = c;
                                    }
                                } else num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            } catch (NumberFormatException e) {
                                toast.show();
                                return;
                            }
                        }
                    }

                    is_edit = false;
                    // Values are compared only when size and method match the loaded record; any
                    // other difference counts as an edit. The comparison is exact on doubles, so
                    // 3/4 entered over a loaded 0.75 counts as unchanged.
                    if ((n==n_upload) && (method==method_upload)) {

                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j]){
                                    is_edit = true;
                                    // This leaves only the inner loop; the flag is already set, so
                                    // the remaining rows change nothing.
                                    break;
                                }
                            }
                        }
                    }
                    else is_edit=true;

                    // Changed input asks whether to save before solving; unchanged input goes
                    // straight to the result screen.
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder (this);

                        mDialogBuilder.setView(promptsView);

                        // Not cancelable, so the user has to pick Yes or No, and both answers
                        // start the result screen.
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Pattern gives weekday, day, month name, year and
                                                // 24-hour time in the device locale.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                int id_overwrite = 0;
                                                int save_number = 0;
                                                Cursor cursor;

                                                GaussDBHelper handler = new GaussDBHelper(context);
                                                SQLiteDatabase database = handler.getWritableDatabase();
                                                ContentValues CV = new ContentValues();
                                                ContentValues CV1 = new ContentValues();

                                                // Finds the record by its title; if no row matches,
                                                // id_overwrite stays 0 and the record is written
                                                // under id 0.
                                                cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if(cursor.moveToFirst()){
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                // Old header and all old values are deleted before
                                                // reinserting, so a record whose size changed keeps
                                                // no cells from its previous size.
                                                database.delete("saved", "_id" + " = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num1", "_id" + " = ?", new String[]{String.valueOf(id_overwrite)});

                                                // Reuses the found id so the record keeps its
                                                // identity in the saved list.
                                                CV.put("_id",id_overwrite);
                                                CV.put("name",title);
                                                CV.put("n",n);
                                                CV.put("m",m);
                                                CV.put("date",date);
                                                CV.put("method",method);
                                                database.insert("saved",null,CV);

                                                // Values are stored row-major with _idvalues
                                                // counting from 1: for n = 2, m = 3 cell (0,0) is 1
                                                // and cell (1,2) is 6. CV1 is reused; each put
                                                // replaces the earlier value for that key before the
                                                // next insert.
                                                for (int i =0;i < n ;i++) {
                                                    for (int j =0;j < m ;j++) {
                                                        save_number++;
                                                        CV1.put("_id",id_overwrite);
                                                        CV1.put("_idvalues",save_number);
                                                        CV1.put("num1",num1[i][j]);
                                                        database.insert("num1",null,CV1);

                                                    }
                                                }



                                                Toast.makeText(getApplicationContext(),
                                                        getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT)
                                                        .show();
                                                // After saving, the loaded copy becomes the saved
                                                // values, so pressing solve again without edits
                                                // skips the dialog.
                                                database.close();
                                                num1_upload = num1;
                                                n_upload = n;
                                                m_upload = m;
                                                method_upload = method;
                                                Intent intent;
                                                // Result screen chosen by method code; any code
                                                // above 2 goes to the last screen.
                                                if (method==0) {
                                                    intent = new Intent(context, gausaResult.class);
                                                }
                                                else if (method==1) {
                                                    intent = new Intent(context, krameraResult.class);
                                                }
                                                else if (method==2) {
                                                    intent = new Intent(context, jordanagausaResult.class);
                                                }
                                                else{
                                                    intent = new Intent(context, slauInverseResult.class);
                                                }
                                                // The result screen gets n, m and one double per
                                                // cell under the same key scheme read in onCreate.
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),new DialogInterface.OnClickListener() {
                                    // No: solves with the edited values without touching the
                                    // database; the loaded copy stays as it was, so the dialog
                                    // appears again on the next press.
                                    public void onClick(DialogInterface dialog,int id) {
                                        Intent intent ;
                                        if (method==0) {
                                            intent = new Intent(context, gausaResult.class);
                                        }
                                        else if (method==1) {
                                            intent = new Intent(context, krameraResult.class);
                                        }
                                        else if (method==2) {
                                            intent = new Intent(context, jordanagausaResult.class);
                                        }
                                        else{
                                            intent = new Intent(context, slauInverseResult.class);
                                        }
                                        intent.putExtra("n", n);
                                        intent.putExtra("m",m);
                                        for (int i =0;i < n ;i++){
                                            for (int j =0;j < m ;j++) {
                                                intent.putExtra("num1" + i + j, num1[i][j]);
                                            }
                                        }
                                        startActivity(intent);

                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    else {
                        // Unchanged input: same launch as the dialog answers, without asking.
                        Intent intent;
                        if (method == 0) {
                            intent = new Intent(this, gausaResult.class);
                        } else if (method == 1) {
                            intent = new Intent(this, krameraResult.class);
                        } else if (method == 2) {
                            intent = new Intent(this, jordanagausaResult.class);
                        } else {
                            intent = new Intent(this, slauInverseResult.class);
                        }

                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                }
                // Fraction path for modes 2 and 3: each cell is parsed both to a double, used only
                // for the change check, and to a fraction object, which is what the result screens
                // receive.
                if(howShowResult ==2 || howShowResult==3) {
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Default object for the cell, replaced or filled in below.
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            }
                            try {
                                double a, b, c;
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                int countFractions = 0, countPoint = 0;
                                char fraction = '/';
                                char point = '.';

                                for (char aStrToArray : strToArray) {
                                    if (fraction == aStrToArray) countFractions++;
                                    if (point == aStrToArray) countPoint++;
                                }

                                // A value that mixes a point and a slash, such as 1.5/2, is
                                // rejected here, unlike in the decimal path.
                                if (countPoint > 0 && countFractions > 0) {
                                    toast.show();
                                    return;
                                }
                                if (countFractions > 0) {
                                    if (countFractions > 1) {
                                        toast.show();
                                        return;
                                    } else {
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        a = Double.parseDouble(fract[0]);
                                        b = Double.parseDouble(fract[1]);
                                        c = a / b;
                                        num1[i][j] = c;
                                        // The sign comes from the quotient and the numerator is
                                        // kept without its sign. For "-3/4": a = -3 and c = -0.75,
                                        // so numerator = 3, sign = -1, denominator = 4; both parts
                                        // are truncated to int.
                                        if (num1[i][j] >= 0) {
                                            foNum1[i][j].numerator = (int) a;
                                            foNum1[i][j].sign = 1;
                                        } else {
                                            foNum1[i][j].numerator = (int) a * -1;
                                            foNum1[i][j].sign = -1;
                                        }
                                        foNum1[i][j].denominator = (int) b;
                                    }
                                } else {
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    // A plain number is handed to fractionOperations to be turned
                                    // into a fraction object.
                                    foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);
                                }
                            } catch (NumberFormatException e) {
                                toast.show();
                                return;
                            }
                        }
                    }

                    // Same change check as the decimal path, run on the parsed doubles.
                    is_edit = false;
                    if ((n==n_upload) && (method==method_upload)) {

                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j]){
                                    is_edit = true;
                                    break;
                                }
                            }
                        }
                    }
                    else is_edit=true;

                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder (this);

                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                int id_overwrite = 0;
                                                int save_number = 0;
                                                Cursor cursor;

                                                GaussDBHelper handler = new GaussDBHelper(context);
                                                SQLiteDatabase database = handler.getWritableDatabase();
                                                ContentValues CV = new ContentValues();
                                                ContentValues CV1 = new ContentValues();

                                                // Same overwrite by title as the decimal path: look
                                                // up the id, delete the old rows, reinsert header
                                                // and values.
                                                cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if(cursor.moveToFirst()){
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                database.delete("saved", "_id" + " = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num1", "_id" + " = ?", new String[]{String.valueOf(id_overwrite)});

                                                CV.put("_id",id_overwrite);
                                                CV.put("name",title);
                                                CV.put("n",n);
                                                CV.put("m",m);
                                                CV.put("date",date);
                                                CV.put("method",method);
                                                database.insert("saved",null,CV);

                                                for (int i =0;i < n ;i++) {
                                                    for (int j =0;j < m ;j++) {
                                                        save_number++;
                                                        CV1.put("_id",id_overwrite);
                                                        CV1.put("_idvalues",save_number);
                                                        CV1.put("num1",num1[i][j]);
                                                        database.insert("num1",null,CV1);

                                                    }
                                                }

                                                Toast.makeText(getApplicationContext(),
                                                        getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT)
                                                        .show();
                                                database.close();
                                                // Loaded copy updated so the next unchanged press
                                                // skips the dialog.
                                                num1_upload = num1;
                                                n_upload = n;
                                                m_upload = m;
                                                method_upload = method;
                                                Intent intent;
                                                // Mode 2 picks a fraction result screen by method;
                                                // mode 3 always opens WithoutSolutionSLAU whatever
                                                // the method.
                                                if (howShowResult == 2) {
                                                    if (method == 0) {
                                                        intent = new Intent(context, FractionGauss.class);
                                                    } else if (method == 1) {
                                                        intent = new Intent(context, FractionCramer.class);
                                                    } else if (method == 2) {
                                                        intent = new Intent(context, FractionJordan.class);
                                                    } else {
                                                        intent = new Intent(context, FractionSlauInverse.class);
                                                    }
                                                } else {
                                                    intent = new Intent(context, WithoutSolutionSLAU.class);
                                                }
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        // Here each cell extra is the fraction object rather
                                                        // than a double, under the same key scheme.
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),new DialogInterface.OnClickListener() {
                                    // No: same launch as after saving, but nothing is written and
                                    // the loaded copy is left unchanged.
                                    public void onClick(DialogInterface dialog,int id) {
                                        Intent intent ;
                                        if (howShowResult == 2) {
                                            if (method == 0) {
                                                intent = new Intent(context, FractionGauss.class);
                                            } else if (method == 1) {
                                                intent = new Intent(context, FractionCramer.class);
                                            } else if (method == 2) {
                                                intent = new Intent(context, FractionJordan.class);
                                            } else {
                                                intent = new Intent(context, FractionSlauInverse.class);
                                            }
                                        } else {
                                            intent = new Intent(context, WithoutSolutionSLAU.class);
                                        }
                                        intent.putExtra("n", n);
                                        intent.putExtra("m",m);
                                        for (int i =0;i < n ;i++){
                                            for (int j =0;j < m ;j++) {
                                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                            }
                                        }
                                        startActivity(intent);

                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    else
                    {
                        // Unchanged input: launches the same fraction or WithoutSolutionSLAU
                        // screen directly.
                        Intent intent;
                        if (howShowResult ==2) {
                            if (method == 0) {
                                intent = new Intent(context, FractionGauss.class);
                            } else if (method == 1) {
                                intent = new Intent(context, FractionCramer.class);
                            } else if (method == 2) {
                                intent = new Intent(context, FractionJordan.class);
                            } else {
                                intent = new Intent(context, FractionSlauInverse.class);
                            }
                        } else {
                            intent = new Intent(context, WithoutSolutionSLAU.class);
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                }
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the main menu, whose upload entry is handled below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            // Opens the list of saved systems.
            if (id == R.id.upload) {
                Intent intent = new Intent(this, RecyclerViewActivityGausa.class);
                startActivity(intent);
            } else if (id == android.R.id.home) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    finish();
                }
            }
            // Handled items still fall through to the superclass, whose result is returned.
            return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer entry starts its own screen on top of this one; this activity is not
        // finished.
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
            } else if (id == R.id.btntrans) {
                Intent intent = new Intent(this, transponation.class);
                startActivity(intent);
            } else if (id == R.id.btndeter) {
                Intent intent = new Intent(this, determinant.class);
                startActivity(intent);
            } else if (id == R.id.btnobern) {
                Intent intent = new Intent(this, inverse.class);
                startActivity(intent);
            } else if (id == R.id.btnstep) {
                Intent intent = new Intent(this, degree.class);
                startActivity(intent);
            } else if (id == R.id.btnrang) {
                Intent intent = new Intent(this, rank.class);
                startActivity(intent);
            } else if (id == R.id.btnme) {
                Intent intent = new Intent(this, matrixEquations.class);
                startActivity(intent);
            } else if (id == R.id.btng) {
                Intent intent = new Intent(this, gausa.class);
                startActivity(intent);
            } else if (id == R.id.settings) {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            }
        // The drawer is closed whichever entry was chosen, including ones not matched above, and
        // true marks the selection as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



}
