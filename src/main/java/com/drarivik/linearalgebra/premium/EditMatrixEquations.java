/*
 * Lets the user edit a saved matrix equation, with matrix A in one grid and B in a second grid
 * around a " * X  =  " label, and then opens a screen that shows the solution. onCreate builds two
 * six-by-six pools of text cells once and fills their top-left block from the launching intent's
 * extras. The size spinner's listener lays out an n-by-n view of those same cells and hands them
 * to the custom keyboard. Pressing "=" parses every visible cell as a decimal or a single a/b
 * fraction, restores exact stored values for cells left as loaded, and compares the result with
 * the loaded data. If anything differs, a dialog offers to save to the database before the result
 * screen chosen by the saved display mode starts; otherwise that screen starts directly.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Fields carry state shared by onCreate, the spinner listener and onClick: the current size, the
 * two cell pools, the parsed values and the loaded values used to detect edits.
 */
public class EditMatrixEquations extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * n and m are the current grid size. They start at 6 so that onCreate sizes every pool for the
     * largest spinner choice, and the spinner listener always sets them equal. n_upload and
     * m_upload are the dimensions of the loaded equation.
     */
    int n = 6, m = 6, n_upload, m_upload;
    Button btnrozv;
    GridLayout gridLayout,gridLayout1;
    GridLayout.LayoutParams [][] paramEditText;
    GridLayout.LayoutParams [][] paramEditText1;
    /**
     * Parsed doubles for the two matrices, sized six-by-six so any spinner size fits; only the
     * top-left n×m block is meaningful after "=". The _upload arrays keep the loaded values at
     * n_upload×m_upload for comparison and exact restoring.
     */
    double[][] num1 = new double[n][m],num1_upload,
            num2 = new double[n][m],num2_upload;
    /**
     * Spinner labels; position p stands for size p+2, so "4*4" at position 2 gives n = m = 4.
     */
    String [] data = {"2*2","3*3","4*4", "5*5", "6*6"};
    /**
     * toast reports unparsable input and toast1 reports a blank cell; both are built once in
     * onCreate and reused by every validation step.
     */
    Toast toast,toast1;
    LinearLayout llMain1,llMain2;
    /**
     * Cell pools for the first and second matrix, created once. Resizing only changes how many
     * cells are attached, so text typed in a cell survives a size change.
     */
    EditText [][] editTexts =  new EditText[n][m];
    EditText [][] editTexts1 =  new EditText[n][m];
    LinearLayout [] linearLayout1 = new LinearLayout[n];
    LinearLayout [] linearLayout = new LinearLayout[n];
    CustomKeyboard mCustomKeyboard;
    TextView tvX;
    SharedPreferences settings;
    /**
     * Maximum characters per cell, enforced by each cell's LengthFilter and mirrored in
     * storedIfUnchanged so the comparison text matches what the cell holds.
     */
    int maxLength = 8;
    String title;
    /**
     * Set to true when "=" finds a change. Nothing in this class sets it back to false, so after
     * one detected change every later press also shows the save dialog.
     */
    Boolean is_edit = false;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Display mode read from preferences: 1 sends doubles to matrixEquationsResult; 2 and 3 send
     * fraction cells to FractionMatrixEquations or WithoutSolutionMatrixEquation. Any other value
     * makes "=" start nothing.
     */
    int howShowResult=1;
    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.matrixEquationsResult";
    /**
     * Assigned by onClick and by the dialog listeners just before starting the result screen; the
     * anonymous listeners use this field because they cannot assign an enclosing local.
     */
    Intent intent = null;
    FractionOperations fractionOperations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_equations);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer item at zero-based index 9 as checked, so this screen's entry shows as
        // current.
        navigationView.getMenu().getItem(9).setChecked(true);

        // initialise variables
        btnrozv =  findViewById(R.id.btnrozv);
        llMain1 =  findViewById(R.id.llMain1);
        llMain2 =  findViewById(R.id.llMain2);
        tvX = findViewById(R.id.tvX);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toast = Toast.makeText(getApplicationContext(),getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(),getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // create Spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // spinner1 and spinner are looked up by the same id, so they are one view and the adapter
        // is simply set on it twice.
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner);
        spinner1.setAdapter(adapter);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);

        // The keyboard is created before any cell exists; the cells are registered with it later,
        // each time the spinner listener builds the grids.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        gridLayout = new GridLayout(context);
        gridLayout1 = new GridLayout(context);

        for (int o=0;o<n;o++){
            linearLayout[o] = new LinearLayout(context);
            linearLayout1[o] = new LinearLayout(context);
            linearLayout[o].setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1[o].setOrientation(LinearLayout.HORIZONTAL);
        }

        // set properties editText
        int id = 10;
        // First-matrix ids run 11..16 for row 0, then the reset below makes row i use 10(i+1)+1 ..
        // 10(i+1)+6, so row 2 is 31..36. Distinct ids matter because the keyboard registers cells
        // by id.
        for(int i =0; i < n; i++)
        {
            for(int j= 0; j < m; j++)
            {
                editTexts[i][j] = new EditText(context);
                // The LengthFilter also clips text set from code, not only typed text, so a long
                // loaded value is cut to 8 characters. storedIfUnchanged reproduces this cut.
                editTexts[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                id++;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // setElevation exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20,2,20,2);
            }
            // With n = 6, id is 16 after row 0, so 16 - 6 + 10 = 20 and the next row starts at 21.
            id = id - n + 10;
        }

        // Second-matrix ids step by 10: row i gets 100(i+1)+10 .. 100(i+1)+60, so row 0 is
        // 110..160. None of them coincide with the first matrix's 11..66.
        id = 100;
        for(int i =0; i < n; i++)
        {
            for(int j= 0; j < m; j++)
            {
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                id += 10;
                editTexts1[i][j].setId(id);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts1[i][j].setElevation(10);
                }
                editTexts1[i][j].setPadding(20,2,20,2);
            }
            // After row 0 id is 160, so 160 - 60 + 100 = 200 and row 1 starts at 210.
            id = id - n*10 + 100;
        }

        // This local shadows the intent field, which stays null until "=" is handled.
        Intent intent = getIntent();
        // Shows at most six decimals and drops trailing zeros: 2.0 becomes "2" and 1/3 becomes
        // "0.333333". Values loaded this way are only kept to six places; a cell whose text is left
        // as loaded gets its exact stored value back on "=".
        final DecimalFormat df = new DecimalFormat("#.######");

        // initialise variables for upload data
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m",1);
        num1_upload = new double[n_upload][m_upload];
        num2_upload = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");

        // change values in editTexts on values from database
        for(int i =0; i < n_upload; i++)
        {
            for(int j= 0; j <m_upload; j++)
            {
                // The key is "num1" followed by row and column with no separator, so row 1, column
                // 2 is "num112". The keys stay distinct because indices never exceed one digit.
                num1_upload[i][j] = intent.getDoubleExtra("num1"+i+""+j,1);
                // In locales with a comma decimal separator, 0.5 formats as "0,5". Replacing the
                // comma keeps the text readable by Double.parseDouble on "=" and equal to the text
                // rebuilt in storedIfUnchanged.
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                num2_upload[i][j]=intent.getDoubleExtra("num2"+i+""+j,1);
                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
            }
        }

        //Set in Spinner value on a base from database
        spinner.setSelection(n_upload-2);
        spinner1.setSelection(m_upload-2);

        setTitle(title);

        // listener for Spinner
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // if change value in spinner create matrix
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected,
                                       int selectedItemPosition, long selectedid) {
                btnrozv.setTextSize(20);   // set the size of the button text - "="
                btnrozv.setText("=");      // return the name of the button
                // The same EditText objects are reused, so they must be detached from the old
                // grids before being added to new ones. Android throws if a view that already has
                // a parent is added to another parent.
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                tvX.setText("");
                // Both dimensions come from the one selected position, so the grid is always
                // square.
                n = selectedItemPosition+2;
                m = selectedItemPosition+2;
                //create and set grid for editTexts
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                // Each cell gets its own LayoutParams, with FILL gravity and 5-pixel margins on
                // every side.
                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];

                for(int i =0; i < n; i++)
                {
                    for(int j= 0; j < m; j++)
                    {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();

                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);

                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);

                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);

                        // Cells are registered by id, which is why the id schemes above keep the
                        // two grids' ids apart.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }

                tvX.setTextSize(20);
                tvX.setGravity(Gravity.CENTER_VERTICAL);
                // tvX was cleared above, so append leaves exactly one " * X  =  " between the
                // grids after each resize.
                tvX.append(" * X  =  ");

                // Gives the keyboard the current size and both pools, so it works on the cells now
                // shown; it must be refreshed on every resize.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // if not setting before
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // The mode is read only here, so a change made in settings takes effect when this activity
        // is created again. Without a saved value it stays 1.
        if(settings.contains(APP_SHOW_RESULT))
            howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();
        btnrozv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the "=" button is registered with this listener, so only its id is handled.
        switch (v.getId())
        {
            // button "="
            case R.id.btnrozv:
            {
                // Mode 1 parses each cell into a double only.
                if(howShowResult==1) {
                    // check data
                    for(int i = 0; i < n; i++)
                    {
                        for(int j = 0; j < m; j++)
                        {
                            // Cells are checked position by position, A's cell before B's. The
                            // first blank or bad cell shows a toast and returns without starting
                            // anything, leaving earlier cells already parsed in num1/num2.
                            if(TextUtils.isEmpty(editTexts[i][j].getText().toString()))
                            {
                                toast1.show();
                                return;
                            }
                            if(TextUtils.isEmpty(editTexts1[i][j].getText().toString()))
                            {
                                toast1.show();
                                return;
                            }
                            try
                            {
                                //check on char '/'
                                char[] retval = editTexts[i][j].getText().toString().toCharArray();
                                // Counting slashes decides the form: none means a plain number,
                                // one means a fraction a/b, and more than one is rejected.
                                int count = 0;
                                char a = '/';
                                for(int k = 0; k < retval.length; k++)
                                {
                                    if (a == retval[k])
                                        count++;
                                }
                                if(count > 0)
                                {
                                    if (count>1){
                                        toast.show();
                                        return;
                                    }
                                    // split drops trailing empty strings, so "3/" yields one part
                                    // and is rejected here. "/3" yields an empty first part, which
                                    // parseDouble rejects in the catch below.
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if(fract.length < 2)
                                    {
                                        toast.show();
                                        return;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    // Example: "3/4" gives 0.75. This is double division, so a
                                    // zero denominator gives infinity or NaN rather than an
                                    // exception.
                                    num1[i][j] = numerator / denominator;
                                }
                                else
                                {
                                    // Anything parseDouble cannot read, such as "1,5" or "abc",
                                    // lands in the NumberFormatException handler.
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                }
                                // The cell of the second matrix at the same position is parsed
                                // with the same rules.
                                retval = editTexts1[i][j].getText().toString().toCharArray();
                                count = 0;
                                a = '/';
                                for(int k = 0; k < retval.length; k++)
                                {
                                    if (a == retval[k])
                                        count++;
                                }
                                if(count > 0)
                                {
                                    if (count>1){
                                        toast.show();
                                        return;
                                    }
                                    String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                    if(fract.length < 2)
                                    {
                                        toast.show();
                                        return;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    num2[i][j] = numerator / denominator;
                                }

                                else
                                {
                                    num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                }
                            }
                            catch (NumberFormatException e)
                            {
                                toast.show();
                                return;
                            }
                        }
                    }

                    // For cells present in both the current grid and the loaded data, a cell whose
                    // text still matches what onCreate displayed takes the exact loaded value.
                    // Display rounding alone therefore never counts as an edit. The bounds keep
                    // indices inside the smaller _upload arrays.
                    for (int i = 0; i < n && i < n_upload; i++) {
                        for (int j = 0; j < m && j < m_upload; j++) {
                            num1[i][j] = storedIfUnchanged(editTexts[i][j], num1[i][j], num1_upload[i][j]);
                            num2[i][j] = storedIfUnchanged(editTexts1[i][j], num2[i][j], num2_upload[i][j]);
                        }
                    }

                    // check whether the data was edited
                    if (n==n_upload&& m==m_upload){
                        // With the loaded size, each cell is compared exactly with its loaded
                        // value and any difference marks an edit. A different size counts as an
                        // edit without comparing.
                        for(int i = 0; i < n; i++)
                        {
                            for(int j = 0; j < m; j++)
                            {
                                if (num1[i][j]!=num1_upload[i][j]||num2[i][j]!=num2_upload[i][j]) {
                                    is_edit = true;
                                }
                            }}
                    }
                    else {
                        is_edit = true;
                    }

                    // if edit yes new intent
                    if (is_edit){
                        // The dialog cannot be dismissed by back or an outside touch, so the user
                        // must pick Yes or No.
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                // Yes saves the current n×m values under the loaded
                                                // title through editDataBase, confirms with a toast,
                                                // then starts the result screen like No does.
                                                InitializationBaseData db = new InitializationBaseData();
                                                MatrixEquationDBHelper mDB = new MatrixEquationDBHelper(context);
                                                SQLiteDatabase sqLiteDatabase = mDB.getWritableDatabase();
                                                db.editDataBase(n, m,
                                                        num1, num2, title, sqLiteDatabase);
                                                Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title +" "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast1.show();
                                                // Result extras use the same key scheme as the load
                                                // loop: "n", "m" and "num1"/"num2" followed by row
                                                // and column.
                                                intent = new Intent(EditMatrixEquations.this.context, matrixEquationsResult.class);
                                                intent.putExtra("n",n);
                                                intent.putExtra("m",m);
                                                for(int i=0;i<n;i++){
                                                    for (int j=0;j<m;j++){
                                                        intent.putExtra("num1"+ i + "" + j, num1[i][j]);
                                                        intent.putExtra("num2"+ i + "" + j,num2[i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                // No starts the result screen with the edited values
                                                // without saving them.
                                                intent = new Intent(EditMatrixEquations.this.context, matrixEquationsResult.class);

                                                intent.putExtra("n",n);
                                                intent.putExtra("m",m);
                                                for(int i=0;i<n;i++){
                                                    for (int j=0;j<m;j++){
                                                        intent.putExtra("num1" + i + "" + j,  num1[i][j]);
                                                        intent.putExtra("num2" + i + "" + j, num2[i][j]);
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
                        // Unchanged data skips the dialog and opens the result screen directly.
                        intent = new Intent(context, matrixEquationsResult.class);

                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + "" + j, num1[i][j]);
                                intent.putExtra("num2" + i + "" + j, num2[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                }

                else if (howShowResult==2||howShowResult==3){

                    // object fraction numbers
                    FractionObject num1 [][] = new FractionObject[n][m];
                    // These locals shadow the double fields of the same names. In this branch
                    // num1/num2 mean FractionObject cells, and the doubles are reached through
                    // this.num1/this.num2 or EditMatrixEquations.this.
                    FractionObject num2 [][] = new FractionObject[n][m];

                    // check data
                    for(int i = 0; i < n; i++)
                    {
                        for(int j = 0; j < m; j++)
                        {
                            num1[i][j]=new FractionObject(0,0,1);
                            num2[i][j]=new FractionObject(0,0,1);
                            if(TextUtils.isEmpty(editTexts[i][j].getText().toString()))
                            {
                                toast1.show();
                                return;
                            }
                            if(TextUtils.isEmpty(editTexts1[i][j].getText().toString()))
                            {
                                toast1.show();
                                return;
                            }
                            try
                            {
                                //check on char '/'
                                char[] retval = editTexts[i][j].getText().toString().toCharArray();
                                int count = 0;
                                int count1 = 0;
                                char a = '/';
                                char b = '.';
                                for(char c: retval)
                                {
                                    if (a == c)
                                        count++;
                                    if (b == c)
                                        count1++;
                                }
                                // A cell mixing '.' and '/', such as "1.5/2", is rejected, because
                                // the fraction parts are cast to int below and would lose their
                                // decimals.
                                if(count1 > 0 && count > 0)
                                {
                                    toast.show();
                                    return;
                                }
                                if(count > 0)
                                {
                                    if (count>1){
                                        toast.show();
                                        return;
                                    }
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if(fract.length < 2)
                                    {
                                        toast.show();
                                        return;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    // The double value is stored in the field too, for edit
                                    // detection and saving.
                                    double result = numerator / denominator;
                                    this.num1[i][j] = result;
                                    // The sign comes from the value and the numerator is stored as
                                    // a magnitude. For "-3/4" the result is -0.75, giving
                                    // numerator 3, sign -1 and denominator 4. The int cast applies
                                    // before multiplying by -1.
                                    if(this.num1[i][j] >= 0)
                                    {
                                        num1[i][j].numerator = (int)numerator;
                                        num1[i][j].sign = 1;
                                    }
                                    else
                                    {
                                        num1[i][j].numerator = (int)numerator*(-1);
                                        num1[i][j].sign = -1;
                                    }
                                    num1[i][j].denominator = (int)denominator;
                                }
                                else
                                {
                                    this.num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    // A decimal cell is turned into a fraction by convertToFract,
                                    // replacing the default cell created above.
                                    num1[i][j] = fractionOperations.convertToFract(this.num1[i][j]);
                                }

                                // The second matrix's cell follows the same rules, including the
                                // '.'/'/' mix check.
                                retval = editTexts1[i][j].getText().toString().toCharArray();
                                count = 0;
                                count1 = 0;
                                a = '/';
                                b = '.';
                                for(char c: retval)
                                {
                                    if (a == c)
                                        count++;
                                    if (b == c)
                                        count1++;
                                }
                                if(count1 > 0 && count > 0)
                                {
                                    toast.show();
                                    return;
                                }
                                if(count > 0)
                                {
                                    if (count>1){
                                        toast.show();
                                        return;
                                    }
                                    String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                    if(fract.length < 2)
                                    {
                                        toast.show();
                                        return;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    double result = numerator / denominator;
                                    this.num2[i][j] = result;
                                    if(this.num2[i][j] >= 0)
                                    {
                                        num2[i][j].numerator = (int)numerator;
                                        num2[i][j].sign = 1;
                                    }
                                    else
                                    {
                                        num2[i][j].numerator = (int)numerator*(-1);
                                        num2[i][j].sign = -1;
                                    }
                                    num2[i][j].denominator = (int)denominator;
                                }
                                else
                                {
                                    this.num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    num2[i][j] = fractionOperations.convertToFract(this.num2[i][j]);
                                }
                            }
                            catch (NumberFormatException e)
                            {
                                toast.show();
                                return;
                            }
                        }
                    }

                    // Only the double fields take exact loaded values; the FractionObject cells
                    // keep what was parsed from the text.
                    for (int i = 0; i < n && i < n_upload; i++) {
                        for (int j = 0; j < m && j < m_upload; j++) {
                            this.num1[i][j] = storedIfUnchanged(editTexts[i][j], this.num1[i][j], num1_upload[i][j]);
                            this.num2[i][j] = storedIfUnchanged(editTexts1[i][j], this.num2[i][j], num2_upload[i][j]);
                        }
                    }
                    // check whether the data was edited
                    if (n==n_upload&& m==m_upload){
                        // Same exact comparison as in mode 1, on the double fields.
                        for(int i = 0; i < n; i++)
                        {
                            for(int j = 0; j < m; j++)
                            {
                                if (this.num1[i][j]!=num1_upload[i][j]||this.num2[i][j]!=num2_upload[i][j]) {
                                    is_edit = true;
                                }
                            }}
                    }
                    else {
                        is_edit = true;
                    }

                    // if edit yes new intent
                    if (is_edit){
                        // Same non-cancelable save prompt as in mode 1; only the target screen and
                        // the extras differ.
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                InitializationBaseData db = new InitializationBaseData();
                                                MatrixEquationDBHelper mDB = new MatrixEquationDBHelper(context);
                                                SQLiteDatabase sqLiteDatabase = mDB.getWritableDatabase();
                                                // Saving uses the double fields, qualified with
                                                // EditMatrixEquations.this because the local
                                                // FractionObject arrays shadow the plain names here.
                                                db.editDataBase(n, m,
                                                        EditMatrixEquations.this.num1, EditMatrixEquations.this.num2, title, sqLiteDatabase);
                                                Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title +" "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast1.show();

                                                // Mode 2 opens FractionMatrixEquations; any other
                                                // mode reaching here, which is 3, opens
                                                // WithoutSolutionMatrixEquation.
                                                if (howShowResult==2)
                                                    intent = new Intent(EditMatrixEquations.this.context, FractionMatrixEquations.class);
                                                else
                                                    intent = new Intent(EditMatrixEquations.this.context, WithoutSolutionMatrixEquation.class);
                                                intent.putExtra("n",n);
                                                intent.putExtra("m",m);
                                                for(int i=0;i<n;i++){
                                                    for (int j=0;j<m;j++){
                                                        // Here num1/num2 resolve to the local FractionObject
                                                        // arrays, so the extras carry fraction cells, not
                                                        // doubles.
                                                        intent.putExtra("num1"+ i + "" + j, num1[i][j]);
                                                        intent.putExtra("num2"+ i + "" + j,num2[i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                if (howShowResult==2)
                                                    intent = new Intent(EditMatrixEquations.this.context, FractionMatrixEquations.class);
                                                else
                                                    intent = new Intent(EditMatrixEquations.this.context, WithoutSolutionMatrixEquation.class);

                                                intent.putExtra("n",n);
                                                intent.putExtra("m",m);
                                                for(int i=0;i<n;i++){
                                                    for (int j=0;j<m;j++){
                                                        intent.putExtra("num1" + i + "" + j,  num1[i][j]);
                                                        intent.putExtra("num2" + i + "" + j, num2[i][j]);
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
                        // No change was found, so the screen for the current mode starts without a
                        // prompt.
                        if (howShowResult==2)
                            intent = new Intent(context, FractionMatrixEquations.class);
                        else
                            intent = new Intent(context, WithoutSolutionMatrixEquation.class);

                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + "" + j, num1[i][j]);
                                intent.putExtra("num2" + i + "" + j, num2[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                }
            }
            break;
        }
    }

    /**
     * Rebuilds the text onCreate put in a cell for the stored value: same pattern, comma turned to
     * dot, cut to maxLength as the LengthFilter did. If the cell still shows that text, the exact
     * stored value is returned, otherwise the parsed one. Example: 1/3 shows "0.333333", so an
     * untouched cell yields 0.3333333333… instead of 0.333333. Example: 12345.678901 shows
     * "12345.67" after the cut; without the cut the strings would differ and the rounded value
     * would count as an edit.
     */
    private double storedIfUnchanged(EditText editText, double parsed, double stored) {
        String shown = new DecimalFormat("#.######").format(stored).replace(",", ".");
        if (shown.length() > maxLength)
            shown = shown.substring(0, maxLength);
        return editText.getText().toString().equals(shown) ? stored : parsed;
    }

    /**
     * Back closes the drawer first, then the custom keyboard, and finishes the activity only when
     * neither is open.
     */
    @Override
    public void onBackPressed() {
        // close drawer, custom keyboard or activity
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard(); else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Upload opens the saved-equation list; home closes an open drawer or otherwise finishes.
     * Every item also goes to the superclass, whose result is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // if press in options menu item upload
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityMatrixEquation.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home)
        {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item starts the matching calculator screen; unmatched ids start nothing.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd)
        {
            Intent intent = new Intent(this,addition.class);
            startActivity(intent);
        }
        else if (id == R.id.btnvid)
        {
            Intent intent = new Intent(this,substraction.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnojch)
        {
            Intent intent = new Intent(this,multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj)
        {
            Intent intent = new Intent(this,multiplication.class);
            startActivity(intent);
        }
        else if (id == R.id.btntrans)
        {
            Intent intent = new Intent(this,transponation.class);
            startActivity(intent);
        }
        else if (id == R.id.btndeter)
        {
            Intent intent = new Intent(this,determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern)
        {
            Intent intent = new Intent(this,inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep)
        {
            Intent intent = new Intent(this,degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang)
        {
            Intent intent = new Intent(this,rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme)
        {
            Intent intent = new Intent(this,matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng)
        {
            Intent intent = new Intent(this,gausa.class);
            startActivity(intent);
        }
        else if (id == R.id.settings)
        {
            Intent intent = new Intent(this,SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer closes after any item, matched or not, and returning true shows the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
