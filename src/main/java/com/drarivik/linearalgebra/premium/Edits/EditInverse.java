/*
 * Lets the user reopen a saved square matrix for inversion, edit it cell by cell, and then either
 * save the changes or go straight to a result screen. The launching intent supplies size, title,
 * method and each cell as numerator, denominator and sign extras. The size spinner's listener
 * rebuilds the grid and fills it from those extras, putting a FractionViewEdit in place of the
 * EditText wherever a value is not a whole number. Pressing btnrozv parses every cell and compares
 * it with the loaded values to set is_edit; if the matrix changed, it asks whether to overwrite
 * the "saved" row before starting the decimal, fraction or WithoutSolutionInverse screen chosen by
 * howShowResult and method. Copy and paste move the matrix through a JSON string in shared
 * preferences, and a paste of another size changes the spinner and relies on isCopyA so that the
 * listener calls setFraction1 after rebuilding.
 */
package com.drarivik.linearalgebra.premium.Edits;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.InverseDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.InverseGaussResult;
import com.drarivik.linearalgebra.premium.DecimalResults.InverseJordanResult;
import com.drarivik.linearalgebra.premium.DecimalResults.inverseResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverse;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverseGauss;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverseJordan;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityInverse;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionInverse;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the solve, copy and paste buttons and as the drawer's item
 * listener, so all three buttons are dispatched by view id in onClick.
 */
public class EditInverse extends AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the cells of the current matrix in row-major order, so the child at index i*n+j is
     * cell (i, j). It is replaced by a new GridLayout on every rebuild, so anything holding a
     * reference, such as the keyboard, must be handed the new object.
     */
    GridLayout gridLayout;
    LinearLayout llMain1;
    Spinner spinner;
    /**
     * Current matrix size, 2 to 6 through the spinner. It starts at 6, so the fixed arrays below
     * are allocated for the largest size and every later n fits inside them.
     */
    int n=6;
    /**
     * Decimal cell values filled by the decimal branch of onClick and sent as extras. Only the
     * top-left n×n part is written, and only that part is read.
     */
    double[][] num1=new double[n][n];
    /**
     * Size sent by the launching intent. The three upload arrays are sized from it, which is why
     * every read of them is bounded by n_upload or guarded by n==n_upload.
     */
    int n_upload;
    double[][] num1_upload;
    /**
     * Parallel to num1_upload. A sign of 0 means num1_upload holds a plain decimal value for that
     * cell rather than a fraction numerator; the loaders and the edit check both branch on this
     * first.
     */
    double[][] num1_upload_denumerator;
    double[][] num1_upload_sign;
    /**
     * Method stored with the matrix. If spinner1 ends on a different method, the matrix counts as
     * edited even when no cell changed.
     */
    int method_upload=0;
    Context context=this;
    String nameMethod="com.drarivik.linearalgebra.premium.DecimalResults.inverseResult";
    /**
     * Kept as a field so the anonymous dialog listeners in onClick can assign the result intent
     * they start.
     */
    Intent intent = null;
    /**
     * Set when the grid differs from what was loaded. Nothing in this class sets it back to false,
     * so once set it stays true for later presses of btnrozv in the same activity.
     */
    Boolean is_edit=false;
    /**
     * Name of the saved entry from the intent. It is shown as the activity title and used as the
     * name key when looking up the "saved" row to overwrite.
     */
    String title;
    /**
     * Output mode read from settings. 1 sends decimals to the decimal result screens, 2 sends
     * FractionObject cells to the fraction screens, and 3 sends them to WithoutSolutionInverse.
     * With any other value, btnrozv starts nothing.
     */
    int howShowResult=1;
    /**
     * Built once in onCreate and reused. toast reports malformed input and toast1 reports an empty
     * cell.
     */
    Toast toast;
    Toast toast1;
    SharedPreferences settings;
    /**
     * APP_SETTINGS names the preferences file and APP_SHOW_RESULT the key in it that holds
     * howShowResult.
     */
    public final static String APP_SHOW_RESULT="result";
    public final static String APP_SETTINGS="settings";
    Button btnrozv;
    /**
     * Formats loaded values with at most six decimals and no trailing zeros, e.g. 2.0 becomes "2"
     * and 0.3333333 becomes "0.333333". It is created in onCreate before the spinner listener
     * first uses it.
     */
    DecimalFormat df;

    CustomKeyboard mCustomKeyboard;
    FractionOperations fractionOperations;

    /**
     * Set to 1 by BtnPasteA when a pasted matrix has a different size. The spinner listener
     * consumes it by calling setFraction1 after its own rebuild and then decrementing it back to
     * 0.
     */
    int isCopyA=0;
    /**
     * Cells parsed by BtnPasteA and read by setFraction1, so it must be filled before setFraction1
     * runs.
     */
    FractionObject[][] foNumCopy1;
    Button btnCopyA, btnPasteA;
    /**
     * APP_CACHE names the preferences file for the copy buffers. Matrix A is written under
     * APP_CACHE_A by the copy button; a missing entry for either key counts as an empty buffer in
     * the paste branch.
     */
    public final static String APP_CACHE = "cache";
    public final static String APP_CACHE_A = "cacheA";
    public final static String APP_CACHE_B = "cacheB";

    /**
     * Character cap applied to every EditText through an InputFilter.LengthFilter.
     */
    int maxLength=8;

    /**
     * Index chosen in spinner1. In onClick, 0 and 1 select their own result class and any other
     * value selects the Gauss class.
     */
    int method =0;
    /**
     * Spinner labels. Position p stands for size p+2, which both the listener and
     * setSelection(n_upload-2) rely on.
     */
    String[] data={"2x2","3x3","4x4","5x5","6x6"};
    /**
     * Input cells, fixed at 6×6. The spinner listener reuses them across size changes, so a cell
     * keeps its text through a rebuild; setFraction1 replaces them with new objects.
     */
    EditText[][] editTexts=new EditText[n][n];
    LinearLayout[] linearLayout =new LinearLayout[6];

    /**
     * Fraction cells that take the place of an EditText when a loaded value is not a whole number.
     * At that position they take the EditText's id.
     */
    FractionViewEdit[][] fractionViewEdit=new FractionViewEdit[n][n];
    /**
     * Layout params for each fraction cell. A view needs its own params object, so one is kept per
     * cell.
     */
    GridLayout.LayoutParams[][] paramEditFraction;
    int visitedCount=0;
    /**
     * Layout params for the EditTexts, recreated at the current n on every rebuild.
     */
    GridLayout.LayoutParams[][] paramEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates all 6×6 cells once and reads the entry from the intent. The grid itself is first
        // built by the spinner listener, not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the fifth drawer entry as the current screen.
        navigationView.getMenu().getItem(4).setChecked(true);
        btnrozv=(Button)findViewById(R.id.btnrozv);
        btnCopyA=(Button)findViewById(R.id.btnCopyA);
        btnPasteA=(Button)findViewById(R.id.btnPasteA);
        btnrozv.setOnClickListener(EditInverse.this);
        btnCopyA.setOnClickListener(EditInverse.this);
        btnPasteA.setOnClickListener(EditInverse.this);
        llMain1=(LinearLayout)findViewById(R.id.llMain1);
        gridLayout=new GridLayout(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Method labels. Their order gives the method index 0, 1, 2 that onClick maps to the
        // result classes.
        String[] data1={getString(R.string.AlgebraicComplements),getString(R.string.JordanaMatrix),getString(R.string.GaussaMatrix)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spinner=(Spinner)findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        Spinner spinner1=(Spinner)findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter1);

        // The custom keyboard handles input for registered cell ids. Its grid and array references
        // are set after each rebuild.
        mCustomKeyboard = new  CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        // The toasts are created once and shown from several validation paths in onClick.
        toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // Cell ids follow 10*(i+1)+j+1. k counts up along a row, and the reset after each row
        // jumps to the next ten, so row 0 gets 11..16 and row 1 gets 21..26. This keeps ids of
        // different rows apart while n is at most 9.
        int k=10;
        for (int j=0;j<6;j++)
        {
            linearLayout[j]=new LinearLayout(context);
            linearLayout[j].setOrientation(LinearLayout.HORIZONTAL);
        }
        paramEditFraction =new GridLayout.LayoutParams[n][n];
        // Creates every cell of the largest grid once. The spinner listener later adds only the
        // first n×n of them to the layout.
        for(int i=0;i<n;i++)
        {
            for(int j=0;j<n;j++)
            {

                editTexts[i][j]=new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength) });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                k++;
                editTexts[i][j].setId(k);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // setElevation exists only from API 21, so the call is guarded.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    editTexts[i][j].setElevation(10f);
                }
                editTexts[i][j].setPadding(20,2,20,2);

                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit[i][j].setElevation(10f);
                }
                // Each fraction cell gets its own params object because layout params cannot be
                // shared between views.
                paramEditFraction[i][j]=new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

            }
            k=k-n+10;
        }
        // Reads the entry to edit. A missing "n" extra gives n_upload 1, and a missing "method"
        // extra gives 0.
        Intent intent=getIntent();
        df = new DecimalFormat("#.######");
        n_upload=intent.getIntExtra("n",1);
        // The upload arrays are only allocated here. The spinner listener fills them and rereads
        // the extras on every size change.
        num1_upload=new double[n_upload][n_upload];
        num1_upload_denumerator=new double[n_upload][n_upload];
        num1_upload_sign=new double[n_upload][n_upload];

        title=intent.getStringExtra("title");
        method_upload=intent.getIntExtra("method",0);

        // Preselects size and method from the extras, with spinner position equal to size minus 2.
        // The spinner reports its selection after layout, so onItemSelected runs for this position
        // and builds the first grid.
        spinner.setSelection(n_upload-2);
        spinner1.setSelection(method_upload);
        setTitle(title);
        // Rebuilds the grid for the chosen size and refills it from the intent extras. It runs on
        // the first layout and on every later size change, including one triggered by BtnPasteA.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Clearing the old grid's children first detaches the shared EditTexts.
                // GridLayout.addView throws IllegalStateException for a child that still has a
                // parent.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // Spinner position 0..4 maps to size 2..6.
                n=position+2;
                visitedCount++;
                mCustomKeyboard.n=n;
                gridLayout =new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(n);
                llMain1.addView(gridLayout);
                // New params for the new size. The previous ones belong to views from the old
                // grid.
                paramEditText=new GridLayout.LayoutParams[n][n];
                for (int i=0;i<n;i++) {

                    for (int j = 0; j < n; j++) {

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // The keyboard is registered by view id, which is why cell ids must stay
                        // unique within the grid.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());

                    }
                }
                // These references point at the objects just built. gridLayout is a new object on
                // each rebuild, so the keyboard has to be reassigned each time.
                mCustomKeyboard.n =n;
                mCustomKeyboard.m =n;
                mCustomKeyboard.numberMatrix=1;
                mCustomKeyboard.editTexts=editTexts;
                mCustomKeyboard.gridLayout=gridLayout;
                mCustomKeyboard.fractionViewEdit=fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard=mCustomKeyboard;

                // Only the overlap of the chosen size and the loaded size is filled. For example,
                // with a loaded 4×4 and a chosen 3×3, the top-left 3×3 is loaded; with a chosen
                // 5×5, the 4×4 is loaded and the other cells keep whatever text they already had.
                Intent intent=getIntent();
                int n_temp=(n>=n_upload)?n_upload:n;
                int m_temp=(n>=n_upload)?n_upload:n;
                for (int i=0;i<n_temp;i++)
                {
                    for (int j=0;j<m_temp;j++)
                    {
                        // Extras are keyed by "num1" followed by the row and column digits, e.g.
                        // cell (1, 2) reads "num112". A missing extra reads as 1.
                        num1_upload[i][j]=intent.getDoubleExtra("num1"+i+j,1);
                        num1_upload_denumerator[i][j]=intent.getDoubleExtra("num1_denumerater"+i+j,1);
                        num1_upload_sign[i][j]=intent.getDoubleExtra("num1_sign"+i+j,1);
                        // Display rules. A sign of 0 shows the raw value through df. Otherwise a
                        // zero numerator shows "0", a numerator divisible by the denominator shows
                        // the quotient (6/3 with sign 1 gives "2", with sign -1 gives "-2"), and
                        // anything else becomes a fraction view, e.g. 5/3.
                        if(num1_upload_sign[i][j]==0)
                        {
                            // replace(",",".") turns a locale comma into the dot that
                            // Double.parseDouble expects when the cell is read back in onClick.
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                        }
                        else if(num1_upload[i][j]==0)
                        {
                            editTexts[i][j].setText("0");
                        }
                        else if(num1_upload_sign[i][j]==1)
                        {
                            if(num1_upload[i][j]% num1_upload_denumerator[i][j]==0)
                            {
                                editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j]/ num1_upload_denumerator[i][j])).replace(",",".")));
                            }
                            else
                            {
                                // The index (i+1)*n-(n-(j+1))-1 simplifies to i*n+j, the row-major
                                // slot; for n=3, i=1, j=2 it gives 5. The fraction view takes the
                                // EditText's slot and id, so the focusability checks in onClick
                                // and the keyboard's id lookups find it there.
                                gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * n - (n - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                // fractionViewEdit objects are reused across rebuilds by this
                                // listener, so the sign text is cleared in case a "-" was set on
                                // an earlier pass.
                                fractionViewEdit[i][j].signTv.setText("");
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format((num1_upload[i][j])).replace(",",".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format((num1_upload_denumerator[i][j])).replace(",",".")));
                            }
                        }
                        else if(num1_upload[i][j]% num1_upload_denumerator[i][j]==0)
                        {
                            editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j]/ num1_upload_denumerator[i][j]*-1)).replace(",",".")));
                        }
                        else
                        {
                            gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                            gridLayout.addView(fractionViewEdit[i][j],(i+1)*n-(n-(j+1))-1);
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard=mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format((num1_upload[i][j])).replace(",",".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format((num1_upload_denumerator[i][j])).replace(",",".")));
                            fractionViewEdit[i][j].signTv.setText("-");
                        }
                    }

                }
                // After a size-changing paste, the grid just filled from the intent is replaced by
                // the pasted values. The counter returns to 0, so later size changes load from the
                // intent again.
                if (isCopyA>0)
                {
                    setFraction1();isCopyA--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice. The method is read when btnrozv is pressed.
                method=position;
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }



        });
        // howShowResult is read once here, so a settings change takes effect only when this
        // activity is created again.
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations=new FractionOperations();


    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then hides the custom keyboard, and leaves the screen only
        // when neither is showing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if(mCustomKeyboard.isCustomKeyboardVisible()){
            mCustomKeyboard.hideCustomKeyboard();
        }
        else {
            finish();
        }
    }
    /**
     * The JSONArray constructor that takes a Java array, used in the copy branch, needs API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnrozv:
                // Decimal mode reads each cell into num1 as a double and stops at the first empty
                // or malformed cell after showing a toast.
                if(howShowResult==1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            // A focusable child is read from editTexts at this position. Any other
                            // child is cast to the FractionViewEdit that replaced it.
                            if(gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1).isFocusable())
                            {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString()))
                                {
                                    toast1.show();
                                    return;
                                }
                                try
                                {
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();

                                    // Counts slashes while checking the character after each one.
                                    // A parse failure there, as for "3/-4", reaches the catch
                                    // below as bad input.
                                    int count = 0;
                                    char c1 = '/';
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (c1 == strToArray[q]) {
                                            if (q < strToArray.length - 1) {
                                                // the character after '/' must be a digit
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                            }
                                            count++;

                                        }


                                    }
                                    // For example "3/4" gives 0.75. More than one slash shows the
                                    // bad-input toast, as does a trailing slash like "3/" whose
                                    // split has one part. "/4" fails in parseDouble on the empty
                                    // first part, and a zero denominator stores 0.
                                    if(count>0) {
                                        if (count > 1) {
                                            toast.show();
                                            return;
                                        }

                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        double chislitel = Double.parseDouble(fract[0]);
                                        double znamenatel = Double.parseDouble(fract[1]);
                                        if(znamenatel==0)
                                        {
                                            num1[i][j] = 0;
                                        }else {
                                            num1[i][j] = chislitel / znamenatel;
                                        }
                                    }
                                    else {
                                        // A plain number. Anything Double.parseDouble rejects
                                        // shows the bad-input toast.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                }
                                catch (NumberFormatException e)
                                {
                                    toast.show();
                                    return;
                                }
                            }
                            else {
                                // getFract marks a blank fraction cell with sign 0 and an
                                // unparsable one with sign -10. Otherwise the value is numerator
                                // over denominator, 0 for a zero denominator, and negated for sign
                                // -1.
                                FractionObject foNum=getFract((FractionViewEdit)gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1));
                                if(foNum.sign==0)
                                {
                                    toast1.show();
                                    return;
                                }
                                else if(foNum.sign==-10)
                                {
                                    toast.show();
                                    return;
                                }
                                else {
                                    if(foNum.denominator==0)
                                    {
                                        num1[i][j] = 0;
                                    }
                                    else {
                                        num1[i][j] = foNum.numerator / foNum.denominator;
                                    }
                                    if(foNum.sign==-1) num1[i][j]= num1[i][j]*-1;
                                }
                            }
                        }
                    }
                    // The comparison runs only when title differs from the R.string.InversMatrix
                    // text; otherwise is_edit keeps its current value.
                    if(!title.equals(getString(R.string.InversMatrix)))
                    {
                        // The cell-by-cell check needs n==n_upload to stay inside the upload
                        // arrays, and it also needs the same method. Any other combination counts
                        // as edited.
                        if(n==n_upload && method==method_upload)
                            for(int i=0;i<n;i++)
                            {
                                for (int j=0;j<n;j++)
                                {
                                    // Expected value per loaded cell: the raw value when the sign
                                    // is 0, 0 for a zero denominator, otherwise
                                    // numerator/denominator*sign, e.g. 3, 4, -1 gives -0.75. The
                                    // comparison is exact on doubles, so any difference sets
                                    // is_edit.
                                    if(num1[i][j]!=(num1_upload_sign[i][j]==0 ? num1_upload[i][j] : (num1_upload_denumerator[i][j]==0 ? 0 : num1_upload[i][j]/num1_upload_denumerator[i][j]*num1_upload_sign[i][j])))
                                    {
                                        is_edit = true;
                                    }
                                }

                            }
                        else
                        {
                            is_edit = true;
                        }
                    }

                    // An edit offers to save before showing the result. Otherwise the result
                    // screen starts directly.
                    if (is_edit)  {
                        LayoutInflater li = LayoutInflater.from(EditInverse.this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                                EditInverse.this);
                        mDialogBuilder.setView(promptsView);
                        // A non-cancelable dialog forces a choice between Yes (save, then show)
                        // and No (show only).
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Yes finds the row whose name equals title.
                                                // id_overwrite stays 0 when none matches.
                                                InverseDBHelper dbHelper = new InverseDBHelper(context);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                int id_overwrite = 0;
                                                // This local df shadows the DecimalFormat field
                                                // inside the handler.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();
                                                Cursor c = db.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if (c.moveToFirst()) {
                                                    int Index = c.getColumnIndex("_id");
                                                    id_overwrite = c.getInt(Index);
                                                }
                                                c.close();
                                                FractionObject[][] foNum1 = new FractionObject[n][n];
                                                // Re-reads the grid as fractions for storage. On
                                                // failure getFractData1 has already shown a toast,
                                                // and nothing is deleted, saved or started; only the
                                                // database is closed.
                                                if (getFractData1(foNum1) != 0) {
                                                    // The entry is replaced by deleting the old row and
                                                    // inserting a new one with the same name.
                                                    db.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                    // The "num" column holds the JSON text from
                                                    // parseMatrix; n and method have their own columns.
                                                    String str_matrix = parseMatrix(foNum1);
                                                    contentValues.put("name", title);
                                                    contentValues.put("n", n);
                                                    contentValues.put("date", date);
                                                    contentValues.put("method", method);
                                                    contentValues.put("num", str_matrix);
                                                    db.insert("saved", null, contentValues);
                                                    Toast toast1 = Toast.makeText(getApplicationContext(),
                                                            getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast1.show();

                                                    // Method 0, method 1 and any other value each open
                                                    // their own decimal result screen.
                                                    if (method == 0) {
                                                        intent = new Intent(context, inverseResult.class);
                                                    } else if (method == 1) {
                                                        intent = new Intent(context, InverseJordanResult.class);
                                                    } else {
                                                        intent = new Intent(context, InverseGaussResult.class);
                                                    }
                                                    // Result screens get "n" plus one double per cell,
                                                    // under keys built the same way as the ones read in
                                                    // the spinner listener.
                                                    intent.putExtra("n", n);

                                                    for (int i = 0; i < n; i++) {
                                                        for (int j = 0; j < n; j++) {

                                                            intent.putExtra("num1" + i + j, num1[i][j]);
                                                        }

                                                    }
                                                    context.startActivity(intent);

                                                }
                                                db.close();
                                            }

                                        })

                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // No skips saving and starts the same result screen
                                                // with the decimal values already in num1.
                                                if (method == 0) {
                                                    intent = new Intent(context, inverseResult.class);
                                                } else if (method == 1) {
                                                    intent = new Intent(context, InverseJordanResult.class);
                                                } else {
                                                    intent = new Intent(context, InverseGaussResult.class);
                                                }
                                                intent.putExtra("n", n);

                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < n; j++) {

                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                    }

                                                }
                                                context.startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    else {
                        // Unchanged matrix, so the result screen starts without a prompt.
                        if (method == 0) {
                            intent = new Intent(context, inverseResult.class);
                        } else if (method == 1) {
                            intent = new Intent(context, InverseJordanResult.class);
                        } else {
                            intent = new Intent(context, InverseGaussResult.class);
                        }
                        intent.putExtra("n", n);

                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {

                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }

                        }
                        context.startActivity(intent);
                    }

                }
                else if(howShowResult==2 || howShowResult==3)
                {
                    // Fraction modes build a FractionObject per cell in foNum1. Each cell starts
                    // as a default object, so an early return leaves no null in the rows already
                    // read.
                    FractionObject[][] foNum1=new FractionObject[n][n];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            foNum1[i][j]=new FractionObject(0,0,1);
                            if(gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1).isFocusable())
                            {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString()))
                                {
                                    toast1.show();
                                    return ;
                                }
                                try
                                {
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int count = 0;
                                    int count1=0;
                                    char c1 = '/';
                                    char c2 = '.';
                                    for (char aStrToArray : strToArray) {
                                        if (c1 == aStrToArray) {
                                            count++;
                                        }

                                        if (c2 == aStrToArray) {
                                            count1++;
                                        }
                                    }
                                    // Mixing a point and a slash, as in "1.5/2", is rejected.
                                    if(count1>0 && count>0)
                                    {
                                        toast.show();
                                        return ;
                                    }
                                    else if(count>0) {
                                        if (count > 1) {
                                            toast.show();
                                            return ;
                                        }

                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return ;
                                        }
                                        double chislitel = Double.parseDouble(fract[0]);
                                        double znamenatel = Double.parseDouble(fract[1]);
                                        // num1 is computed only to pick the sign. The parts are
                                        // then cast to int, so "-3/4" becomes numerator 3,
                                        // denominator 4, sign -1.
                                        num1[i][j] = chislitel / znamenatel;


                                        if(num1[i][j]>=0)
                                        {
                                            foNum1[i][j].numerator=(int)chislitel;
                                            foNum1[i][j].sign=1;
                                        }
                                        else
                                        {
                                            foNum1[i][j].numerator=(int)chislitel*-1;
                                            foNum1[i][j].sign=-1;
                                        }
                                        foNum1[i][j].denominator=(int)znamenatel;
                                    }
                                    else {
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        // A whole number keeps its absolute value over 1, e.g.
                                        // "-5" becomes 5/1 with sign -1.
                                        if(num1[i][j]%1==0)
                                        {
                                            if(num1[i][j]>=0)
                                            {
                                                foNum1[i][j].numerator=(int)num1[i][j];
                                                foNum1[i][j].sign=1;
                                            }
                                            else
                                            {
                                                foNum1[i][j].numerator=(int)num1[i][j]*-1;
                                                foNum1[i][j].sign=-1;
                                            }
                                            foNum1[i][j].denominator=1;
                                        }

                                        else if(num1[i][j]>=0)
                                        {
                                            // Decimal to fraction. The plain string without
                                            // trailing zeros splits at the point; the digits after
                                            // it form a numerator over 10^k, and the whole part
                                            // times 10^k is added. For example 2.25 splits into
                                            // "2" and "25", giving 25+2*100 = 225 over 100.
                                            String[] numStr = new BigDecimal(String.valueOf(num1[i][j])).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator=Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator=1;for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator=denominator*10;
                                            }
                                            numerator=numerator+(Integer.parseInt(numStr[0]))*denominator;
                                            foNum1[i][j].numerator = numerator;
                                            foNum1[i][j].denominator = denominator;
                                            foNum1[i][j].sign = 1;
                                        }
                                        else
                                        {
                                            // Negative decimals are converted from the absolute
                                            // value, e.g. -1.5 gives 15/10, and the minus goes
                                            // into the sign.
                                            String[] numStr = new BigDecimal(String.valueOf(num1[i][j]*-1)).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator=Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator=1;for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator=denominator*10;
                                            }
                                            numerator=numerator+(Integer.parseInt(numStr[0]))*denominator;
                                            foNum1[i][j].numerator = numerator;
                                            foNum1[i][j].denominator =  denominator;
                                            foNum1[i][j].sign = -1;
                                        }
                                    }
                                }
                                catch (NumberFormatException e)
                                {
                                    toast.show();
                                    return ;
                                }

                            }
                            else
                            {
                                // A fraction cell is taken as getFract returns it, after the blank
                                // (0) and invalid (-10) sign checks.
                                foNum1[i][j]=getFract((FractionViewEdit)gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1));
                                if(foNum1[i][j].sign==0)
                                {
                                    toast1.show();
                                    return ;
                                }
                                else if(foNum1[i][j].sign==-10)
                                {
                                    toast.show();
                                    return ;
                                }
                            }
                        }
                    }
                    if(!title.equals(getString(R.string.InversMatrix)))
                    {
                        if(n==n_upload && method==method_upload)
                            for(int i=0;i<n;i++)
                            {
                                for (int j=0;j<n;j++)
                                {
                                    // The check compares stored parts, not values. A loaded 4/2,
                                    // displayed as "2", is read back as 2/1 and counts as changed.
                                    if(foNum1[i][j].numerator!=num1_upload[i][j] ||foNum1[i][j].denominator!=num1_upload_denumerator[i][j]||foNum1[i][j].sign!=num1_upload_sign[i][j])
                                    {
                                        is_edit = true;
                                    }
                                }

                            }
                        else
                        {
                            is_edit = true;
                        }
                    }

                    if (is_edit)  {
                        LayoutInflater li = LayoutInflater.from(EditInverse.this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                                EditInverse.this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                InverseDBHelper dbHelper = new InverseDBHelper(context);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                int id_overwrite = 0;
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();
                                                Cursor c = db.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if (c.moveToFirst()) {
                                                    int Index = c.getColumnIndex("_id");
                                                    id_overwrite = c.getInt(Index);
                                                }
                                                c.close();
                                                db.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                FractionObject[][] foNum1 = new FractionObject[n][n];
                                                if (getFractData1(foNum1) != 0) {
                                                    String str_matrix = parseMatrix(foNum1);
                                                    contentValues.put("name", title);
                                                    contentValues.put("n", n);
                                                    contentValues.put("date", date);
                                                    contentValues.put("num", str_matrix);
                                                    contentValues.put("method", method);
                                                    db.insert("saved", null, contentValues);
                                                    Toast toast1 = Toast.makeText(getApplicationContext(),
                                                            getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast1.show();
                                                // howShowResult 2 picks the fraction screen by
                                                // method, and 3 always opens WithoutSolutionInverse.
                                                if (howShowResult == 2) {
                                                    if (method == 0) {
                                                        intent = new Intent(context, FractionInverse.class);
                                                    } else if (method == 1) {
                                                        intent = new Intent(context, FractionInverseJordan.class);
                                                    } else {
                                                        intent = new Intent(context, FractionInverseGauss.class);
                                                    }

                                                } else {
                                                    intent = new Intent(context, WithoutSolutionInverse.class);
                                                }
                                                intent.putExtra("n", n);

                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < n; j++) {
                                                        // A zero denominator, e.g. from "3/0", is sent as
                                                        // 0/1, so the result screens never receive a zero
                                                        // denominator.
                                                        if (foNum1[i][j].denominator == 0) {
                                                            foNum1[i][j].numerator = 0;
                                                            foNum1[i][j].denominator = 1;
                                                        }

                                                        // Here each cell goes out as a FractionObject extra
                                                        // under the same "num1"+i+j key as in decimal mode.
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }

                                                }
                                                context.startActivity(intent);
                                            }
                                                db.close();
                                            }
                                        })

                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // No skips saving and sends foNum1 as built before
                                                // the dialog opened.
                                                if (howShowResult == 2) {
                                                    if (method == 0) {
                                                        intent = new Intent(context, FractionInverse.class);
                                                    } else if (method == 1) {
                                                        intent = new Intent(context, FractionInverseJordan.class);
                                                    } else {
                                                        intent = new Intent(context, FractionInverseGauss.class);
                                                    }

                                                } else {
                                                    intent = new Intent(context, WithoutSolutionInverse.class);
                                                }
                                                intent.putExtra("n", n);

                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < n; j++) {
                                                        if (foNum1[i][j].denominator == 0) {
                                                            foNum1[i][j].numerator = 0;
                                                            foNum1[i][j].denominator = 1;
                                                        }

                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }

                                                }
                                                context.startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    else {
                        // Unchanged matrix, so the fraction or WithoutSolutionInverse screen
                        // starts without a prompt.
                        if (howShowResult == 2) {
                            if (method == 0) {
                                intent = new Intent(context, FractionInverse.class);
                            } else if (method == 1) {
                                intent = new Intent(context, FractionInverseJordan.class);
                            } else {
                                intent = new Intent(context, FractionInverseGauss.class);
                            }

                        } else {
                            intent = new Intent(context, WithoutSolutionInverse.class);
                        }
                        intent.putExtra("n", n);


                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {

                                if (foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator = 0;
                                    foNum1[i][j].denominator = 1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }

                        }

                        context.startActivity(intent);
                    }
                }
                break;
            // Copy validates the grid into fractions and stores them as JSON under APP_CACHE_A.
            // Invalid input leaves the buffer as it was.
            case R.id.btnCopyA:
                FractionObject[][] foNum1=new FractionObject[n][n];
                if (getFractData1(foNum1) != 0) {
                    JSONArray[][] masA = new JSONArray[n][n];
                    try {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                // Each cell becomes an int array of numerator, denominator and
                                // sign.
                                masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject objectA = new JSONObject();
                    try {
                        // "n" and "m" hold the size, and the cells follow under "1".."n*n" in
                        // row-major order, e.g. cell (1, 0) of a 3×3 is "4". BtnPasteA reads this
                        // layout.
                        objectA.put("n", n);
                        objectA.put("m", n);
                        int q = 0;
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                q++;
                                objectA.put("" + q, masA[i][j]);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String strA = objectA.toString();
                    SharedPreferences cache = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorCacheA = cache.edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    // apply() writes the preferences in the background, and the toast confirms the
                    // copy right away.
                    editorCacheA.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnPasteA:

                // With both buffers empty a toast is shown; with both filled a dialog asks which
                // to paste; otherwise the filled one is pasted.
                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
                if (cachePasteA.getString(APP_CACHE_A, "").equals("") && cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!cachePasteA.getString(APP_CACHE_A, "").equals("") && !cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    LayoutInflater li = LayoutInflater.from(EditInverse.this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                            EditInverse.this);
                    mDialogBuilder.setView(promptsView);
                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteA(2);
                                        }
                                    })

                            .setNegativeButton(getString(R.string.pasteMatrixA),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteA(1);
                                        }
                                    });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                }
                else if (!cachePasteA.getString(APP_CACHE_A, "").equals("")) {
                    BtnPasteA(1);
                }
                else {
                    BtnPasteA(2);
                }
                break;
        }
    }
    /**
     * Serializes the first n×n cells as JSON keyed "A1".."A<n*n>" in row-major order, each an int
     * array of numerator, denominator and sign. The result fills the "num" column of the saved row
     * and, unlike the copy buffer, holds no size keys because n is stored in its own column.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(FractionObject[][] foNum1)
    {
        JSONArray[][] masA=new JSONArray[n][n];
        try {
            for(int i=0;i<n;i++)
            {
                for(int j=0;j<n;j++)
                {
                    masA[i][j]=new JSONArray(new int[]{(int)foNum1[i][j].numerator,(int)foNum1[i][j].denominator,(int)foNum1[i][j].sign});
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject obj =new JSONObject();
        try{
            int q=0;
            for(int i=0;i<n;i++)
            {
                for(int j=0;j<n;j++)
                {
                    q++;
                    obj.put("A"+q,masA[i][j]);
                }
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Loads buffer A when isMatrixCopy is 1 and buffer B otherwise, checks that it is square and
     * parses it into foNumCopy1. When the size matches it fills the grid directly; otherwise it
     * changes the spinner and lets the listener finish through isCopyA.
     */
    public void BtnPasteA(int isMatrixCopy) {

        SharedPreferences cache = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String str;
        if (isMatrixCopy == 1) {
            str = cache.getString(APP_CACHE_A, "");
        } else {
            str = cache.getString(APP_CACHE_B, "");
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // n takes the pasted size before the square check, so the previous value is kept here to
        // restore it.
        int n_previous =n;
        int m = n;
        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only square matrices can be inverted, so a buffer with n different from m is refused and
        // the grid is left alone.
        if (n != m) {
            n = n_previous;
            Toast.makeText(getApplicationContext(), getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        } else {

            foNumCopy1 = new FractionObject[n][n];
            try {
                int q = 0;
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        q++;

                        // getString on an array value returns its JSON text, e.g. "[3,4,1]". The
                        // regex strips the outer brackets and the split yields numerator,
                        // denominator and sign in that order.
                        String s = obj.getString(q + "").replaceAll("^\\[|\\]$", "");
                        String[] st = s.split(",");
                        foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // setSelection to the current position does not fire onItemSelected, so a same-size
            // paste fills the grid here. A new size sets isCopyA for the listener to handle.
            if(n!=n_previous)
            {
                isCopyA=1;
                spinner.setSelection(n-2);
            }
            else
            {
                setFraction1();
            }

        }

    }

    /**
     * Rebuilds the grid with new EditText and FractionViewEdit objects for the current n and fills
     * it from foNumCopy1 with the same display rules as the spinner listener. The previous cells
     * and their text are discarded.
     */
    public void setFraction1()
    {
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout =new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(n);
        llMain1.addView(gridLayout);
        // Ids follow the same 10*(i+1)+j+1 scheme as in onCreate, so the keyboard registrations
        // line up.
        int k=10;

        paramEditFraction =new GridLayout.LayoutParams[n][n];
        paramEditText=new GridLayout.LayoutParams[n][n];
        for (int i=0;i<n;i++) {

            for (int j = 0; j < n; j++) {
                editTexts[i][j]=new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength) });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                k++;
                editTexts[i][j].setId(k);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    editTexts[i][j].setElevation(10f);
                }
                editTexts[i][j].setPadding(20,2,20,2);

                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit[i][j].setElevation(10f);
                }
                paramEditFraction[i][j]=new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);


                paramEditText[i][j] = new GridLayout.LayoutParams();
                paramEditText[i][j].setGravity(Gravity.FILL);
                paramEditText[i][j].setMargins(5, 5, 5, 5);
                editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                // Only EditTexts are added in this loop. Fraction views replace them later, slot
                // by slot, where needed.
                gridLayout.addView(editTexts[i][j]);
                mCustomKeyboard.registerEditText(editTexts[i][j].getId());

            }
            k=k-n+10;
        }

        // The keyboard gets the new cell arrays and grid, since the previous ones are no longer on
        // screen.
        mCustomKeyboard.n =n;
        mCustomKeyboard.m =n;
        mCustomKeyboard.numberMatrix=1;
        mCustomKeyboard.editTexts=editTexts;
        mCustomKeyboard.gridLayout=gridLayout;
        mCustomKeyboard.fractionViewEdit=fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard=mCustomKeyboard;

        // These local arrays shadow the upload fields, so the values loaded from the intent stay
        // intact for the edit check in onClick.
        double[][] num1_upload=new double[n][n];
        double[][] num1_upload_denumerator=new double[n][n];
        double[][] num1_upload_sign=new double[n][n];
        DecimalFormat df = new DecimalFormat("#.######");
        for(int i=0;i<n;i++)
        {
            for (int j=0;j<n;j++)
            {
                num1_upload[i][j]=foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j]=foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j]=foNumCopy1[i][j].sign;
                // For example, a pasted cell of 3, 4, -1 is not divisible, so it becomes a
                // fraction view showing 3 over 4 with a minus sign.
                if(num1_upload_sign[i][j]==0)
                {
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                }
                else if(num1_upload[i][j]==0)
                {
                    editTexts[i][j].setText("0");
                }
                else if(num1_upload_sign[i][j]==1)
                {
                    if(num1_upload[i][j]% num1_upload_denumerator[i][j]==0)
                    {
                        editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j]/ num1_upload_denumerator[i][j])).replace(",",".")));
                    }
                    else
                    {
                        gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * n - (n - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format((num1_upload[i][j])).replace(",",".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format((num1_upload_denumerator[i][j])).replace(",",".")));
                    }
                }
                else if(num1_upload[i][j]% num1_upload_denumerator[i][j]==0)
                {
                    editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j]/ num1_upload_denumerator[i][j]*-1)).replace(",",".")));
                }
                else
                {
                    gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                    gridLayout.addView(fractionViewEdit[i][j],(i+1)*n-(n-(j+1))-1);
                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                    fractionViewEdit[i][j].mCustomKeyboard=mCustomKeyboard;
                    fractionViewEdit[i][j].registerFractionEdit();
                    fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format((num1_upload[i][j])).replace(",",".")));
                    fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format((num1_upload_denumerator[i][j])).replace(",",".")));
                    fractionViewEdit[i][j].signTv.setText("-");
                }
            }

        }
    }
    /**
     * Validates every cell of the current grid and writes a FractionObject per cell into foNum1,
     * which must be at least n×n. It returns 1 on success, or shows a toast and returns 0 at the
     * first empty or malformed cell, leaving later cells unset. Parsing matches the fraction
     * branch of onClick.
     */
    public int getFractData1(FractionObject[][] foNum1)
    {
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // This local array shadows the num1 field, so the decimal values onClick sends are not
        // changed by this call.
        double[][] num1=new double[n][n];
        for(int i=0;i<n;i++)
        {
            for (int j=0;j<n;j++)
            {
                foNum1[i][j]=new FractionObject(0,0,1);
                if(gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1).isFocusable())
                {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString()))
                    {
                        toast1.show();
                        return 0;
                    }
                    try
                    {
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        int count = 0;
                        int count1=0;
                        char c1 = '/';
                        char c2 = '.';
                        for (char aStrToArray : strToArray) {
                            if (c1 == aStrToArray) {
                                count++;
                            }

                            if (c2 == aStrToArray) {
                                count1++;
                            }
                        }
                        // A point together with a slash is rejected, and so is more than one
                        // slash.
                        if(count1>0 && count>0)
                        {
                            toast.show();
                            return 0;
                        }
                        else if(count>0) {
                            if (count > 1) {
                                toast.show();
                                return 0;
                            }

                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }
                            double chislitel = Double.parseDouble(fract[0]);
                            double znamenatel = Double.parseDouble(fract[1]);
                            // The quotient only decides the sign. "-3/4" becomes numerator 3,
                            // denominator 4 and sign -1; a zero denominator is stored as is.
                            num1[i][j] = chislitel / znamenatel;


                            if(num1[i][j]>=0)
                            {
                                foNum1[i][j].numerator=(int)chislitel;
                                foNum1[i][j].sign=1;
                            }
                            else
                            {
                                foNum1[i][j].numerator=(int)chislitel*-1;
                                foNum1[i][j].sign=-1;
                            }
                            foNum1[i][j].denominator=(int)znamenatel;
                        }
                        else {
                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            if(num1[i][j]%1==0)
                            {
                                if(num1[i][j]>=0)
                                {
                                    foNum1[i][j].numerator=(int)num1[i][j];
                                    foNum1[i][j].sign=1;
                                }
                                else
                                {
                                    foNum1[i][j].numerator=(int)num1[i][j]*-1;
                                    foNum1[i][j].sign=-1;
                                }
                                foNum1[i][j].denominator=1;
                            }

                            else if(num1[i][j]>=0)
                            {
                                // Same conversion as in onClick: 2.25 becomes 225 over 100 with
                                // sign 1.
                                String[] numStr = new BigDecimal(String.valueOf(num1[i][j])).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator=Integer.parseInt(numStr[1]);
                                char[] denominatorChar = numStr[1].toCharArray();
                                int denominator=1;for (int q = 0; q < denominatorChar.length; q++) {
                                    denominator=denominator*10;
                                }
                                numerator=numerator+(Integer.parseInt(numStr[0]))*denominator;
                                foNum1[i][j].numerator = numerator;
                                foNum1[i][j].denominator = denominator;
                                foNum1[i][j].sign = 1;
                            }
                            else
                            {
                                // Converts the absolute value, e.g. -0.5 gives 5/10 with sign -1.
                                double num=(num1[i][j]*-1);
                                String[] numStr = new BigDecimal(String.valueOf(num)).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator=Integer.parseInt(numStr[1]);
                                char[] denominatorChar = numStr[1].toCharArray();
                                int denominator=1;for (int q = 0; q < denominatorChar.length; q++) {
                                    denominator=denominator*10;
                                }
                                numerator=numerator+(Integer.parseInt(numStr[0]))*denominator;
                                foNum1[i][j].numerator = numerator;
                                foNum1[i][j].denominator =  denominator;
                                foNum1[i][j].sign = -1;
                            }
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        toast.show();
                        return 0;
                    }

                }
                else
                {
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1));
                    if (foNum1[i][j].sign == 0) {
                        toast1.show();
                        return 0;
                    } else if (foNum1[i][j].sign == -10) {
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }
    /**
     * Reads a FractionViewEdit into a FractionObject. A missing numerator or denominator gives
     * sign 0. A sign text that is neither "-" nor an integer, or a non-integer numerator or
     * denominator, gives sign -10. Otherwise a whole part typed in signTv is folded into the
     * numerator.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {

        int numerator;
        int denumerator;
        // Whole part from signTv. It stays 0 when the text is empty or a lone "-".
        int number = 0;

        FractionObject fractionObject = new FractionObject(0,0,1);
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            // sign 0 marks a blank field
            fractionObject = new FractionObject(0,0,0);
        } else if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0,0,0);
        } else {
            // A lone "-" only sets the sign. Any other text must parse as an integer whole part,
            // possibly negative.
            if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                if (strToArray.length == 1 && strToArray[0] == '-') {
                    fractionObject.sign = -1;

                } else {
                    try {
                        number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (NumberFormatException e) {
                        // sign -10 marks invalid input
                        fractionObject = new FractionObject(0,0,-10);

                        return fractionObject;
                    }
                }

            }
            // This denominator text yields 0/1 with sign 1 and replaces any sign read above.
            if (fractionViewEdit.denominatorTv.getText().toString().equals("\u221E")) {
                fractionObject = new FractionObject(0,1,1);
            } else {

                try {
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                    denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());

                } catch (NumberFormatException e) {
                    fractionObject = new FractionObject(0,0,-10);
                    return fractionObject;
                }
                // The whole part is folded in: "2" with 1/3 gives 1+2*3 = 7/3, and "-2" with 1/3
                // gives 7/3 with sign -1.
                if (number > 0) {
                    numerator = numerator + (number * denumerator);
                }
                if (number < 0) {
                    numerator = numerator + number * -1 * denumerator;
                    fractionObject.sign = -1;
                }

                fractionObject.numerator = numerator;
                fractionObject.denominator = denumerator;
            }
        }



        return fractionObject;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The upload item opens RecyclerViewActivityInverse. The home arrow closes an open drawer
        // and otherwise finishes.
        int id = item.getItemId();


        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityInverse.class);
            startActivity(intent);

        } else if (id== android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }

        }

        // The superclass call runs for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry starts its own activity without finishing this one, so Back returns
        // here.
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
        }
        else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }
        else if(id==R.id.settings)
        {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if(id==R.id.rateApp)
        {
            // rateApp starts an ACTION_VIEW intent for a web address instead of an activity of
            // this app.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if(id==R.id.history)
        {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);

        }


        // The drawer is closed after any entry, and returning true shows the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
