/*
 * Lets the user edit, solve and save the product of matrix A (n×m) and matrix B (m×k), with each
 * size set from 1 to 6 by three spinners. Cells arrive in the intent extras as numerator,
 * denominator and sign triples. They fill two GridLayouts, where each cell is an EditText or, for
 * a non-integer fraction, a FractionViewEdit. Each rebuild hands the new grids to the shared
 * custom keyboard. Copy and paste move one matrix as JSON through preferences, and a paste that
 * resizes a matrix is finished by the spinner listeners via isCopyA and isCopyB. Solving parses
 * the cells, may overwrite the saved row, then opens a result screen.
 */
package com.drarivik.linearalgebra.premium.Edits;

import android.annotation.SuppressLint;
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboardMultiplication;
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMultiplication;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityMultiplication;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMultiplication;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the click listener for the solve, copy and paste buttons and the navigation
 * drawer's item listener. onClick and onNavigationItemSelected therefore dispatch on view and item
 * ids.
 */
public class EditMultiplication extends AppCompatActivity implements View.OnClickListener
	,NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Current sizes: A is n×m and B is m×k, so m is shared and a change to it rebuilds both grids.
	 * All three start at 6, the largest spinner choice, because the constructor sizes the per-cell
	 * arrays from them.
	 */
	int n = 6;
	int m = 6;
	int k=6;
	// угол поворота значка переключения (для анимации)
	int currentRotation=0;
	// переключение между матрицами
	ImageView imChange;
	// кнопки вызова решения, копировать, вставить
	Button btnrozv,btnCopyA,btnCopyB,btnPasteA,btnPasteB;
	// сравнения
	Boolean is_edit=false;
	// содержание для матрицы имеющих строку n и столбика m; k;
	final EditText editTexts[][];
	/**
	 * Both cell pools are fixed at 6×6 and used at every size; only the top-left n×m (A) or m×k
	 * (B) part is placed in a grid. The array references are final, but setFraction1 and
	 * setFraction2 replace their elements with new EditTexts.
	 */
	final EditText editTexts1[][];
	// знак операции
	TextView tvSign;
	// контейнеры для матриц и результата
	LinearLayout llMain1,llMain2,llRezult;
	// кастомная клавиатура для матриц
	CustomKeyboardMultiplication mCustomKeyboard;
	// для выбора размерности
	Spinner spinner,spinner1,spinner2;
	// для зиминения содержания грида при измении размерности
	GridLayout gridLayout,gridLayout1;
	// для чтения настроек
	SharedPreferences settings;
	// для вывода решения
	int howShowResult=1;
	/**
	 * The anonymous listeners and dialog callbacks below use this captured Context, because inside
	 * them this refers to the listener object.
	 */
	Context context = this;
	// параметры размещения полей ввода
	GridLayout.LayoutParams paramEditText[][];
	/**
	 * Per-cell GridLayout params for the EditTexts of A and B. Each grid build reallocates them at
	 * the current n×m or m×k size, with FILL gravity and 5-pixel margins.
	 */
	GridLayout.LayoutParams paramEditText1[][];
	// обработка дробей
	FractionViewEdit[][] fractionViewEdit;
	/**
	 * Spare fraction editors, one per cell. Each stays out of the grid until its cell's value is a
	 * non-integer fraction; it then replaces the EditText at the same child index and takes its
	 * id.
	 */
	FractionViewEdit[][] fractionViewEdit1;
	FractionOperations fractionOperations;
	/**
	 * Fraction form of A and B, built by the solve button in modes 2 and 3. The save dialog's
	 * callbacks read these fields at click time, after onClick has returned.
	 */
	FractionObject foNum1[][],foNum2[][];
	/**
	 * Matrix A parsed from a paste buffer. setFraction1 reads it, possibly later from a spinner
	 * listener, so it must stay set until that refill has run.
	 */
	FractionObject foNumCopy1[][];
	/**
	 * Matrix B parsed from a paste buffer, read by setFraction2 under the same timing as
	 * foNumCopy1.
	 */
	FractionObject foNumCopy2[][];
	/**
	 * Params for the spare fraction editors. They are made together with the editors, so a
	 * swapped-in editor gets the same FILL gravity and margins as the EditText it replaces.
	 */
	GridLayout.LayoutParams paramEditFraction[][];
	GridLayout.LayoutParams paramEditFraction1[][];
	// формат вывода чисел
	DecimalFormat df;
	// исходные данные
	double num1_upload[][],num1_upload_denumerator[][],num1_upload_sign[][];
    /**
     * Triples of the matrices loaded from the intent: the value or numerator, the denominator, and
     * the sign (0 plain decimal, 1 positive, anything else negative). They are sized by the
     * uploaded dimensions, and the solve button compares against them to decide whether a saved
     * matrix was edited.
     */
    double num2_upload[][],num2_upload_denumerator[][],num2_upload_sign[][];
    /**
     * Dimensions read from the intent, each defaulting to 1. They cap the reload loops, because
     * the upload arrays are only this large.
     */
    int n_upload,m_upload,k_upload;

    /**
     * The first preferences file holds the result mode under its key. A second file holds the JSON
     * copy buffers for A and B under two keys.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";

    // исходные данные (которые ввел пользователь)
    double[][] num1,num2;
	// заголовок окна
	String title;
	// размерность для выбора
	String data[] = { "1", "2", "3", "4", "5", "6"};
	// лимит данных ввода использую в классе
	int maxLength = 8;
	// исползуется для фикса повторного запуска обработчика наколейров
	int visitedCount;
	// сколько раз применить вставку из буфера после смены размерности
	int isCopyA=0;
	/**
	 * BtnPasteA and BtnPasteB set these counters to the number of spinners they move. Each of
	 * those spinner listeners refills from the buffer once and decrements the counter, so the
	 * pasted values land after the grid has been rebuilt at the new size.
	 */
	int isCopyB=0;
	/**
	 * Field initializers run before this body, so n and m are still 6 here. Every per-cell array
	 * is therefore allocated at the 6×6 maximum the spinners allow, and later sizes use only its
	 * top-left part.
	 */
	public EditMultiplication() {
		super();
		editTexts=new EditText[n][m];
		editTexts1=new EditText[n][m];
		fractionViewEdit=new FractionViewEdit[n][m];
        fractionViewEdit1=new FractionViewEdit[n][m];
    }
	/**
	 * Builds the views and the 6×6 cell pools, reads sizes and matrices from the intent, and
	 * installs the three spinner listeners. No grid is added to a container here; the spinner
	 * listeners put the grids into llMain1 and llMain2.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiplication);
		// иницилизация и заполнение меню
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener( this);
        // Marks the fourth drawer item as the current screen.
        navigationView.getMenu().getItem(3).setChecked(true);
        // заполнение спинера (для выбора размерности)
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
		// One adapter over the choices 1 to 6 is shared by all three spinners, so spinner position
		// p means size p+1.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setAdapter(adapter);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner1.setAdapter(adapter);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner2.setAdapter(adapter);

        LinearLayout[] linearLayout1 = new LinearLayout[6];
        LinearLayout[] linearLayout=new LinearLayout[6];
		for(int i=0;i<6;i++){
			linearLayout[i]=new LinearLayout(this);
			linearLayout1[i]=new LinearLayout(this);
			linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
			linearLayout1[i].setOrientation(LinearLayout.HORIZONTAL);
		}
		llMain1 =(LinearLayout) findViewById(R.id.llMain1);
		llMain2 =(LinearLayout) findViewById(R.id.llMain2);
		llRezult =(LinearLayout) findViewById(R.id.llRezult);
		btnrozv=(Button) findViewById(R.id.btnrozv);
        btnCopyA=(Button) findViewById(R.id.btnCopyA);
        btnCopyB=(Button) findViewById(R.id.btnCopyB);
        btnPasteA=(Button) findViewById(R.id.btnPasteA);
        btnPasteB=(Button) findViewById(R.id.btnPasteB);
        imChange = (ImageView) findViewById(R.id.imChange);
		// All four buttons route to onClick, which switches on the view id.
		btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnCopyB.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        btnPasteB.setOnClickListener(this);
		tvSign=(TextView) findViewById(R.id.tvSign);
		// Placeholder grids. The spinner listeners and setFraction methods discard and recreate
		// them, so any reference held elsewhere must be refreshed after a rebuild.
		gridLayout = new GridLayout(this);
		gridLayout1 = new GridLayout(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// The keyboard gets a view id and an XML key layout. Later code sets its dimensions, grids
		// and cell arrays directly through its fields and registers each cell id with it.
		this.mCustomKeyboard = new CustomKeyboardMultiplication(this, R.id.keyboardview, R.xml.hexkbd);
        paramEditFraction= new
				GridLayout.LayoutParams[n][m];
		paramEditFraction1= new
				GridLayout.LayoutParams[n][m];
		// A cell ids follow 10·(i+1)+(j+1). Row 0 gets 11 to 16, and the row-end step subtracts
		// the row length and adds 10 (16-6+10=20), so row 1 starts at 21.
		int id=10;
		for(int i=0;i<n;i++)		{
			for(int j=0;j<m;j++){
				editTexts[i][j]=new EditText(context);
				editTexts[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
				editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                id++;
				editTexts[i][j].setId(id);
				editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
				editTexts[i][j].setGravity(Gravity.CENTER);
				// setElevation exists only from API 21, hence the version check.
				if(android.os.Build.VERSION.SDK_INT>=21){
					editTexts[i][j].setElevation (10);
				}
				editTexts[i][j].setPadding(20,2,20,2);
				// Each cell also gets a spare FractionViewEdit, styled like the EditText but not
				// yet placed in a grid.
				fractionViewEdit[i][j]=new FractionViewEdit(this);
				fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
				fractionViewEdit[i][j].setPadding(0,0,30,0);
				if(android.os.Build.VERSION.SDK_INT>=21){
					fractionViewEdit[i][j].setElevation (10);
				}
				paramEditFraction[i][j]  = new GridLayout.LayoutParams();
				paramEditFraction[i][j].setGravity( Gravity.FILL);
				paramEditFraction[i][j].setMargins( 5, 5, 5, 5 );
				fractionViewEdit[i][j].setLayoutParams( paramEditFraction[i][j] );
			}
			id=id-n+10;
		}
		// B cell ids follow 100·(i+1)+10·(j+1). Row 0 is 110 to 160, and the row-end step
		// 160-60+100 gives 200, so row 1 starts at 210. For sizes up to 6 the A and B ids, and
		// their +1000, +10000 and +100000 offsets, never overlap.
		id=100;
		for(int i=0;i<n;i++) {
			for (int j = 0; j < m; j++) {

				editTexts1[i][j] = new EditText(context);

				editTexts1[i][j].setGravity(Gravity.CENTER);
				editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
				editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                id += 10;
				editTexts1[i][j].setId(id);
				editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
				if(android.os.Build.VERSION.SDK_INT>=21){
					editTexts1[i][j].setElevation (10);
				}
				editTexts1[i][j].setPadding(20,2,20,2);
				fractionViewEdit1[i][j]=new FractionViewEdit(this);
				fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
				fractionViewEdit1[i][j].setPadding(0,0,30,0);
				if(android.os.Build.VERSION.SDK_INT>=21){
					fractionViewEdit1[i][j].setElevation (10);
				}
				paramEditFraction1[i][j]  = new GridLayout.LayoutParams();
				paramEditFraction1[i][j].setGravity( Gravity.FILL);
				paramEditFraction1[i][j].setMargins( 5, 5, 5, 5 );
				fractionViewEdit1[i][j].setLayoutParams( paramEditFraction1[i][j] );
			}
			id=id-n*10+100;
		}

		// Formats with at most six decimals and drops trailing zeros, so 2.5 prints as 2.5 and 1/3
		// as 0.333333. In locales with a decimal comma the output is 0,333333, which each use here
		// turns back into a dot.
		df=new DecimalFormat("#.######");

		Intent intent=getIntent();
		// Each size defaults to 1 when the intent lacks it.
		n_upload=intent.getIntExtra("n",1);
		m_upload=intent.getIntExtra("m",1);
		k_upload=intent.getIntExtra("k",1);

		// The upload arrays match the uploaded sizes, not the current ones, which is why the
		// reload loops clamp to them.
		num1_upload=new double[n_upload][m_upload];
		num2_upload = new double[m_upload][k_upload];

        num1_upload_denumerator=new double[n_upload][m_upload];
        num2_upload_denumerator = new double[m_upload][k_upload];
        num1_upload_sign=new double[n_upload][m_upload];
        num2_upload_sign = new double[m_upload][k_upload];
		// The title is the window title and the name of the saved row. It also decides whether
		// edits are checked: any title other than the default multiplication title enables the
		// check.
		title=intent.getStringExtra("title");
		setTitle(title);

		tvSign=(TextView) findViewById(R.id.tvSign);
		tvSign.setGravity(Gravity.CENTER_VERTICAL);
		// The newline before the operator moves the sign one line down inside the TextView.
		tvSign.append("\n");
		tvSign.append("*");


		// Spinner positions are sizes minus one. An uploaded 3×2 times 2×4 selects positions 2, 1
		// and 3.
		spinner.setSelection(n_upload-1);
		spinner1.setSelection(m_upload-1);
		spinner2.setSelection(k_upload-1);
		// A change to A's row count rebuilds only A's grid at n×m from the pooled EditTexts and
		// hands the new grid to the keyboard. From the second counted visit on, it also refills
		// both matrices from the intent.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			@SuppressLint("ResourceType")
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each size change resets the solve button's text and size.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Clearing the old grid detaches the pooled EditTexts and fraction editors.
                // Android requires this before addView can give those views a new parent.
                llMain1.removeAllViews();
				gridLayout.removeAllViews();
				n = position + 1;
                // Only this listener and the k listener count visits; the m listener reloads
                // without checking.
                visitedCount++;
                mCustomKeyboard.n=n;
				gridLayout = new GridLayout(context);
				gridLayout.setRowCount(n);
				gridLayout.setColumnCount(m);
				llMain1.addView(gridLayout);

				paramEditText= new GridLayout.LayoutParams[n][m];
				for(int i=0;i<n;i++)		{
					for(int j=0;j<m;j++){
						paramEditText[i][j]  = new GridLayout.LayoutParams();
						paramEditText[i][j].setGravity( Gravity.FILL);
						paramEditText[i][j].setMargins( 5, 5, 5, 5 );
						editTexts[i][j].setLayoutParams( paramEditText[i][j] );
						gridLayout.addView(editTexts[i][j]);
						// Registration is repeated on every rebuild with the same ids, so the
						// keyboard keeps serving each visible cell.
						mCustomKeyboard.registerEditText( editTexts[i][j].getId() );
					}
				}
                // The keyboard keeps its own references to the grids and arrays. After gridLayout
                // is replaced it must be given the new object, or it would still refer to the
                // detached grid.
                mCustomKeyboard.n=n;
                mCustomKeyboard.m=m;
                mCustomKeyboard.k=k;
                mCustomKeyboard.numberMatrix=2;
				mCustomKeyboard.editTexts=editTexts;
				mCustomKeyboard.editTexts1=editTexts1;
				mCustomKeyboard.gridLayout=gridLayout;
                mCustomKeyboard.gridLayout1=gridLayout1;
                mCustomKeyboard.fractionViewEdit=fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1=fractionViewEdit1;


                // Skips the intent refill on the first counted visit. Once visitedCount exceeds 1,
                // each change of n restores the uploaded values into both grids and overwrites
                // typed values in the overlapping cells.
                if(visitedCount>1) {
                    // This local gets the same getIntent() result that onCreate read.
                    Intent intent=getIntent();


                    int n_temp;
                    int m_temp;
                    int k_temp;
                    // Clamps to the smaller of the current and uploaded size, so indices stay
                    // inside the upload arrays. With n_upload=3, n=5 reads 3 rows and n=2 reads 2.
                    if(n>=n_upload){
                        n_temp=n_upload;
                    }
                    else {
                        n_temp=n;
                    }
                    if(m>=m_upload){
                        m_temp=m_upload;
                    }
                    else {
                        m_temp=m;
                    }
                    if(k>=k_upload){
                        k_temp=k_upload;
                    }
                    else {
                        k_temp=k;
                    }
                    for (int i = 0; i < n_temp; i++) {
                        for (int j = 0; j < m_temp; j++) {
                            // Keys join a prefix with the two indices, so row 1, column 2 gives
                            // num112. Sizes up to 6 keep both indices single digits, so keys
                            // cannot clash. A missing key reads 1 for value, denominator and sign,
                            // so the cell shows 1.
                            num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                            num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                            num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);

                            // Sign 0 marks a value stored as a plain decimal, which is shown as
                            // formatted.
                            if (num1_upload_sign[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                            } else {
                                // A zero numerator shows as 0 whatever the denominator.
                                if (num1_upload[i][j] == 0) {
                                    editTexts[i][j].setText("0");
                                } else {
                                    if (num1_upload_sign[i][j] == 1) {
                                        // Whole quotients go into the EditText, so 6 over 3 shows
                                        // 2. A value such as 5 over 3 instead replaces the cell
                                        // with its fraction editor.
                                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                                        } else {
                                            // Index (i+1)·m-(m-(j+1))-1 simplifies to i·m+j, the
                                            // row-major child index. For i=1, j=2, m=3 it gives
                                            // 6-0-1=5.
                                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                            // The fraction editor takes the cell's id so both
                                            // stand for the same cell. The keyboard also registers
                                            // the id plus 1000, 10000 and 100000; for cell id 12
                                            // that is 1012, 10012 and 100012.
                                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 100000);

                                            // Clearing the sign text ensures an editor reused from
                                            // an earlier negative value shows no minus.
                                            fractionViewEdit[i][j].signTv.setText("");
                                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                        }
                                    } else {
                                        // Any sign other than 0 or 1 is negative. 6 over 3 shows
                                        // -2, while 5 over 3 becomes a fraction editor with a
                                        // minus in its sign field.
                                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                            editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                        } else {
                                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 100000);

                                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].signTv.setText("-");

                                        }
                                    }
                                }
                            }
                        }
                    }

                    // B follows the same rules with k as its column count, writing into whatever
                    // gridLayout1 currently holds, because this listener does not rebuild B.
                    for (int i = 0; i < m_temp; i++) {
                        for (int j = 0; j < k_temp; j++) {

                            num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j, 1);
                            num2_upload_denumerator[i][j] = intent.getDoubleExtra("num2_denumerater" + i + j, 1);
                            num2_upload_sign[i][j] = intent.getDoubleExtra("num2_sign" + i + j, 1);

                            if (num2_upload_sign[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                            } else {
                                if (num2_upload[i][j] == 0) {
                                    editTexts1[i][j].setText("0");
                                } else {
                                    if (num2_upload_sign[i][j] == 1) {
                                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                            editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                                        } else {
                                            gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 100000);

                                            fractionViewEdit1[i][j].signTv.setText("");
                                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                        }
                                    } else {
                                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                            editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                        } else {
                                            gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 100000);

                                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].signTv.setText("-");

                                        }
                                    }
                                }
                            }

                        }
                    }

                }

                // After the rebuild, a pending paste is applied: setFraction1 rebuilds A from the
                // buffer, overwriting the intent values just written, and the counter drops by
                // one.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
                if(isCopyB>0){
                    setFraction2();
                    isCopyB--;
                }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// A change to m, the size both matrices share, rebuilds A as n×m and B as m×k. Unlike the
		// n listener, it neither counts visits nor checks them, and it always refills both
		// matrices from the intent.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			@SuppressLint("ResourceType")
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
				llMain2.removeAllViews();
				gridLayout.removeAllViews();
				gridLayout1.removeAllViews();
				m = position + 1;
                mCustomKeyboard.m=m;
				gridLayout = new GridLayout(context);
				gridLayout.setRowCount(n);
				gridLayout.setColumnCount(m);
				llMain1.addView(gridLayout);

				gridLayout1 = new GridLayout(context);
				gridLayout1.setRowCount(m);
				gridLayout1.setColumnCount(k);
				llMain2.addView(gridLayout1);
				// New params are made for every cell of both rebuilt grids.
				paramEditText= new GridLayout.LayoutParams[n][m];
				paramEditText1= new GridLayout.LayoutParams[m][k];
				for(int i=0;i<n;i++)		{
					for(int j=0;j<m;j++){
						paramEditText[i][j]  = new GridLayout.LayoutParams();
						paramEditText[i][j].setGravity( Gravity.FILL);
						paramEditText[i][j].setMargins( 5, 5, 5, 5 );
						editTexts[i][j].setLayoutParams( paramEditText[i][j] );
						gridLayout.addView(editTexts[i][j]);
						mCustomKeyboard.registerEditText( editTexts[i][j].getId() );
					}
				}

				for(int i=0;i<m;i++)		{
					for(int j=0;j<k;j++){
						paramEditText1[i][j]  = new GridLayout.LayoutParams();
						paramEditText1[i][j].setGravity( Gravity.FILL);
						paramEditText1[i][j].setMargins( 5, 5, 5, 5 );
						editTexts1[i][j].setLayoutParams( paramEditText1[i][j] );
						gridLayout1.addView(editTexts1[i][j]);
						mCustomKeyboard.registerEditText( editTexts1[i][j].getId() );
					}
				}

                mCustomKeyboard.n=n;
                mCustomKeyboard.m=m;
                mCustomKeyboard.k=k;
                mCustomKeyboard.numberMatrix=2;
				mCustomKeyboard.editTexts=editTexts;
				mCustomKeyboard.editTexts1=editTexts1;
				mCustomKeyboard.gridLayout=gridLayout;
                mCustomKeyboard.gridLayout1=gridLayout1;
                mCustomKeyboard.fractionViewEdit=fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1=fractionViewEdit1;

					// There is no visit check here, so every change of m restores the uploaded
					// values into the overlapping cells.
					Intent intent=getIntent();
					int n_temp;
					int m_temp;
					int k_temp;
					// Same clamp as in the n listener, keeping reads inside the upload arrays.
					if(n>=n_upload){
						n_temp=n_upload;
					}
					else {
						n_temp=n;
					}
					if(m>=m_upload){
						m_temp=m_upload;
					}
					else {
						m_temp=m;
					}
					if(k>=k_upload){
						k_temp=k_upload;
					}
					else {
						k_temp=k;
					}
					for (int i = 0; i < n_temp; i++) {
						for (int j = 0; j < m_temp; j++) {
                            num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                            num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                            num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);

                            if (num1_upload_sign[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                            } else {
                                if (num1_upload[i][j] == 0) {
                                    editTexts[i][j].setText("0");
                                } else {
                                    if (num1_upload_sign[i][j] == 1) {
                                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                                        } else {
                                            // Same i·m+j child index, now into the A grid just
                                            // rebuilt above.
                                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 100000);

                                            fractionViewEdit[i][j].signTv.setText("");
                                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                        }
                                    } else {
                                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                            editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                        } else {
                                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 100000);

                                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].signTv.setText("-");

                                        }
                                    }
                                }
                            }
                        }
					}
					// B is refilled into the grid rebuilt above at m×k, with k as its column
					// count.
					for (int i = 0; i < m_temp; i++) {
						for (int j = 0; j < k_temp; j++) {

                            num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j, 1);
                            num2_upload_denumerator[i][j] = intent.getDoubleExtra("num2_denumerater" + i + j, 1);
                            num2_upload_sign[i][j] = intent.getDoubleExtra("num2_sign" + i + j, 1);

                            if (num2_upload_sign[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                            } else {
                                if (num2_upload[i][j] == 0) {
                                    editTexts1[i][j].setText("0");
                                } else {
                                    if (num2_upload_sign[i][j] == 1) {
                                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                            editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                                        } else {
                                            gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 100000);

                                            fractionViewEdit1[i][j].signTv.setText("");
                                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                        }
                                    } else {
                                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                            editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                        } else {
                                            gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 100000);

                                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].signTv.setText("-");

                                        }
                                    }
                                }
                            }

                        }
					}

                // The pending paste counters are consumed here too. A paste that changes both n
                // and m moves this spinner and the n one, and each uses one count.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
                if(isCopyB>0){
                    setFraction2();
                    isCopyB--;
                }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// A change to k rebuilds only B at m×k and counts a visit. Like the m listener, it then
		// refills both matrices from the intent without a visit check.
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			@SuppressLint("ResourceType")
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Counting here means an early k selection also unlocks the refill in the n
                // listener.
                visitedCount++;
				llMain2.removeAllViews();
				gridLayout1.removeAllViews();
				k = position + 1;
				gridLayout1 = new GridLayout(context);
				gridLayout1.setRowCount(m);
				gridLayout1.setColumnCount(k);
				llMain2.addView(gridLayout1);
				paramEditText1= new GridLayout.LayoutParams[m][k];
				for(int i=0;i<m;i++)		{
					for(int j=0;j<k;j++){
						paramEditText1[i][j]  = new GridLayout.LayoutParams();
						paramEditText1[i][j].setGravity( Gravity.FILL);
						paramEditText1[i][j].setMargins( 5, 5, 5, 5 );
						editTexts1[i][j].setLayoutParams( paramEditText1[i][j] );
						gridLayout1.addView(editTexts1[i][j]);
						mCustomKeyboard.registerEditText( editTexts1[i][j].getId() );
					}
				}
                mCustomKeyboard.n=n;
                mCustomKeyboard.m=m;
                mCustomKeyboard.k=k;
                mCustomKeyboard.numberMatrix=2;
				mCustomKeyboard.editTexts=editTexts;
				mCustomKeyboard.editTexts1=editTexts1;
				mCustomKeyboard.gridLayout=gridLayout;
                mCustomKeyboard.gridLayout1=gridLayout1;
                mCustomKeyboard.fractionViewEdit=fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1=fractionViewEdit1;


					// The refill runs unconditionally, as in the m listener.
					Intent intent=getIntent();
					int n_temp;
					int m_temp;
					int k_temp;
					if(n>=n_upload){
						n_temp=n_upload;
					}
					else {
						n_temp=n;
					}
					if(m>=m_upload){
						m_temp=m_upload;
					}
					else {
						m_temp=m;
					}
					if(k>=k_upload){
						k_temp=k_upload;
					}
					else {
						k_temp=k;
					}
					for (int i = 0; i < n_temp; i++) {
						for (int j = 0; j < m_temp; j++) {
                            num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                            num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                            num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);

                            if (num1_upload_sign[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                            } else {
                                if (num1_upload[i][j] == 0) {
                                    editTexts[i][j].setText("0");
                                } else {
                                    if (num1_upload_sign[i][j] == 1) {
                                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                                        } else {
                                            // A is refilled into its existing grid, which this
                                            // listener did not rebuild, using m as the column
                                            // count.
                                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 100000);

                                            fractionViewEdit[i][j].signTv.setText("");
                                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                        }
                                    } else {
                                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                            editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                        } else {
                                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 100000);

                                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                            fractionViewEdit[i][j].signTv.setText("-");

                                        }
                                    }
                                }
                            }
                        }
					}
					for (int i = 0; i < m_temp; i++) {
						for (int j = 0; j < k_temp; j++) {
                            // The same default of one for absent keys, written as 1.0.
                            num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j, 1.0);
                            num2_upload_denumerator[i][j] = intent.getDoubleExtra("num2_denumerater" + i + j, 1.0);
                            num2_upload_sign[i][j] = intent.getDoubleExtra("num2_sign" + i + j, 1.0);

                            if (num2_upload_sign[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                            } else {
                                if (num2_upload[i][j] == 0) {
                                    editTexts1[i][j].setText("0");
                                } else {
                                    if (num2_upload_sign[i][j] == 1) {
                                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                            editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                                        } else {
                                            gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 100000);

                                            fractionViewEdit1[i][j].signTv.setText("");
                                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                        }
                                    } else {
                                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                            editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                        } else {
                                            gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                                            mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 100000);

                                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                            fractionViewEdit1[i][j].signTv.setText("-");

                                        }
                                    }
                                }
                            }

                        }
					}

                // A paste of B that changed k is applied once this rebuild is done.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
                if(isCopyB>0){
                    setFraction2();
                    isCopyB--;
                }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

        // Result mode: 1 opens multiplicationResult with doubles, while 2 and 3 open
        // FractionMultiplication and WithoutSolutionMultiplication with fraction objects. The mode
        // is read only here, so a later settings change takes effect on the next onCreate.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        fractionOperations=new FractionOperations();
	}
    // обмен матриц местами (только для квадратных матриц одного размера)
	@SuppressLint("ResourceType")
	public void onChange(View v) {
		// All three sizes must match because the swap walks A, B and the scratch grid with one
		// index built from m; otherwise a notice is shown and nothing moves.
		if (n == m&&n==k){

			// A scratch grid holds A's cells while A is overwritten from B. It is never attached
			// to the window.
			GridLayout gridLayoutTemp = new GridLayout(this);
			gridLayoutTemp.setRowCount(n);
			gridLayoutTemp.setColumnCount(m);
			EditText editTextTemp[][] = new EditText[n][m];
			FractionViewEdit fractionViewEditTemp[][]=new FractionViewEdit[n][m];
			// B's window position gives the x offset that the slide animations use.
			int[] location1 = new int[2];
			// вычесления отступов для анимации
			gridLayout1.getLocationInWindow(location1);

			// A starts shifted right by B's x position and slides back, while B starts shifted
			// left by the same amount. Fill-after keeps both at their final positions.
			TranslateAnimation animation = new TranslateAnimation(location1[0], 0, 0, 0);
			animation.setDuration(300);
			animation.setFillAfter(true);
			gridLayout.startAnimation(animation);

			TranslateAnimation animation1 = new TranslateAnimation(-location1[0], 0, 0, 0);
			animation1.setDuration(300);
			animation1.setFillAfter(true);
			gridLayout1.startAnimation(animation1);
			turn();
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < m; j++) {
					// Each cell takes three steps: copy A's cell into the scratch grid, overwrite
					// A's cell from B, then overwrite B's cell from the scratch copy. A focusable
					// child is treated as the EditText and any other child as a FractionViewEdit.
					if(gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
						editTextTemp[i][j] = new EditText(this);
						// Only texts move, so the pooled EditTexts and fraction editors stay with
						// their own matrix.
						editTextTemp[i][j].setText(editTexts[i][j].getText());
						gridLayoutTemp.addView(editTextTemp[i][j]);
					}
					else {
						fractionViewEditTemp[i][j]=new FractionViewEdit(this);
						fractionViewEditTemp[i][j].signTv.setText(fractionViewEdit[i][j].signTv.getText());
						fractionViewEditTemp[i][j].nominatorTv.setText(fractionViewEdit[i][j].nominatorTv.getText());
						fractionViewEditTemp[i][j].denominatorTv.setText(fractionViewEdit[i][j].denominatorTv.getText());
						gridLayoutTemp.addView(fractionViewEditTemp[i][j]);
					}

					// B is n×n here, so m also serves as its column count.
					if(gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
						// Removing and re-adding at the same index keeps row-major order while the
						// child switches between EditText and fraction editor.
						gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
						editTexts[i][j].setText(editTexts1[i][j].getText());
						gridLayout.addView(editTexts[i][j], (i + 1) * m - (m - (j + 1)) - 1);
					}
					else {
						gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
						fractionViewEdit[i][j].signTv.setText(fractionViewEdit1[i][j].signTv.getText());
						fractionViewEdit[i][j].nominatorTv.setText(fractionViewEdit1[i][j].nominatorTv.getText());
						fractionViewEdit[i][j].denominatorTv.setText(fractionViewEdit1[i][j].denominatorTv.getText());
						gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
						// A fraction editor that receives B's value takes A's cell id and its
						// three derived keyboard ids.
						fractionViewEdit[i][j].setId(editTexts[i][j].getId());
						mCustomKeyboard.registerEditText(editTexts[i][j].getId()+1000);
						mCustomKeyboard.registerEditText(editTexts[i][j].getId()+10000);
						mCustomKeyboard.registerEditText(editTexts[i][j].getId()+100000);
					}

					// The scratch grid was filled in row-major order, so the same index finds A's
					// old cell.
					if(gridLayoutTemp.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
						gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
						editTexts1[i][j].setText(editTextTemp[i][j].getText());
						gridLayout1.addView(editTexts1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
					}
					else {
						gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
						fractionViewEdit1[i][j].signTv.setText(fractionViewEditTemp[i][j].signTv.getText());
						fractionViewEdit1[i][j].nominatorTv.setText(fractionViewEditTemp[i][j].nominatorTv.getText());
						fractionViewEdit1[i][j].denominatorTv.setText(fractionViewEditTemp[i][j].denominatorTv.getText());
						gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
						fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
						mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+1000);
						mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+10000);
						mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+100000);
					}
				}
			}
		}
		else
		{
		Toast toast = Toast.makeText(getApplicationContext(),
				getString(R.string.notSquareMatrices), Toast.LENGTH_SHORT);
		toast.show();
		}
	}
	// запуск анимации поворота на 180 градусов при кажом клике на кнопку
	public void turn(){
		// The icon turns from the current angle by 180 degrees around its centre. currentRotation
		// alternates between 0 and 180: the first turn goes 0→180, and the second goes 180→360,
		// stored as 0.
		RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation+180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		currentRotation=(currentRotation + 180)%360;

		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(300);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		imChange.startAnimation(anim);

	}
	// обработка нажатия на кнопку назад: закрытие меню, клавиатуры или активити
	@Override
	public void onBackPressed() {

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			if(mCustomKeyboard.isCustomKeyboardVisible()){
				mCustomKeyboard.hideCustomKeyboard();
			}
			else{
				finish();
			}
		}

	}
	// обработка нажатия на кнопки (сохранения, решить, копировать в буфер, вставить с буфера)
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public void onClick(View v) {
		// Both toasts are built once per click: toast for a malformed entry, toast1 for a blank
		// cell.
		Toast toast = Toast.makeText(getApplicationContext(),
				getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
		Toast toast1 = Toast.makeText(getApplicationContext(),
				getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // Fresh arrays at the current sizes. The result intents read them, including from dialog
        // callbacks that run after this method returns.
        num1=new double[n][m];
		num2 = new double[m][k];
		switch (v.getId()) {
            // A is copied only if every cell parses. getFractData1 fills this local array, which
            // shadows the field of the same name, and shows its own toast on failure.
            case R.id.btnCopyA: {
                FractionObject foNum1[][] = new FractionObject[n][m];
                if (getFractData1(foNum1) != 0) {
                    // Each cell becomes an int array [numerator, denominator, sign]. The array
                    // constructor of JSONArray needs API 19, which matches the KITKAT annotation.
                    JSONArray[][] masA = new JSONArray[n][m];
                    try {
                        for (int i = 0; i < n; i++)
                            for (int j = 0; j < m; j++)
                                masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The buffer layout is n, m, then keys 1 to n·m in row-major order. For a 2×2
                    // matrix, keys 1 and 2 hold row 0 and keys 3 and 4 hold row 1.
                    JSONObject objectA = new JSONObject();
                    try {
                        int iteration = 0;
                        objectA.put("n", n);
                        objectA.put("m", m);
                        for (int i = 0; i < n; i++)
                            for (int j = 0; j < m; j++) {
                                iteration++;
                                objectA.put("" + iteration, masA[i][j]);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strA = objectA.toString();
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a paste right after this sees the buffer.
                    SharedPreferences.Editor editorCacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();

                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // B is stored in the same shape as A: its row count m goes under n and its column
            // count k under m. Either buffer can therefore be pasted into either matrix.
            case R.id.btnCopyB: {
                FractionObject foNum2[][] = new FractionObject[m][k];
                if (getFractData2(foNum2) != 0) {
                    JSONArray[][] masB = new JSONArray[m][k];
                    try {

                        for (int i = 0; i < m; i++)
                            for (int j = 0; j < k; j++)
                                masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject objectB = new JSONObject();
                    try {
                        int iteration = 0;
                        objectB.put("n", m);
                        objectB.put("m", k);

                        for (int i = 0; i < m; i++)
                            for (int j = 0; j < k; j++) {

                                iteration++;
                                objectB.put("" + iteration, masB[i][j]);
                            }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strB = objectB.toString();
                    SharedPreferences.Editor editorCacheB = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheB.putString(APP_CACHE_B, strB);
                    editorCacheB.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixB), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // Chooses the source buffer. If neither is stored, a notice is shown; if both are
            // stored, a dialog asks which; otherwise the one present is used. A key that was never
            // written reads back as the empty default.
            case R.id.btnPasteA: {
                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cachePasteA.getString(APP_CACHE_A, "").equals("") && cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                }
                else if (!cachePasteA.getString(APP_CACHE_A, "").equals("") && !cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    // The positive button pastes buffer B (argument 2) and the negative button
                    // buffer A (argument 1). setCancelable(false) blocks back presses and outside
                    // taps.
                    mDialogBuilder.setCancelable(false)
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
                else if (!cachePasteA.getString(APP_CACHE_A, "").equals("")){
                    BtnPasteA(1);
                }
                else {
                    BtnPasteA(2);
                }
                break;
            }


            // Same choice of source buffer, pasting into B.
            case R.id.btnPasteB: {
                SharedPreferences cachePasteB = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cachePasteB.getString(APP_CACHE_A, "").equals("") && cachePasteB.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                }
                else  if (!cachePasteB.getString(APP_CACHE_A, "").equals("") &&!cachePasteB.getString(APP_CACHE_B, "").equals("")){
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    mDialogBuilder.setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteB(2);
                                        }
                                    })
                            .setNegativeButton(getString(R.string.pasteMatrixA),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteB(1);
                                        }
                                    });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                }
                else if (!cachePasteB.getString(APP_CACHE_A, "").equals("")){
                    BtnPasteB(1);
                }
                else {
                    BtnPasteB(2);
                }
                break;
            }

            // Reads every cell into the form the result mode needs, stopping at the first blank or
            // malformed cell with a toast.
            case R.id.btnrozv: {
			// Mode 1 converts each cell to a double. A mode other than 1, 2 or 3 leaves the button
			// without effect.
			if (howShowResult==1) {
				for (int i = 0; i < n; i++) {
					for (int j = 0; j < m; j++) {
                        double result;
						try {
                            // A focusable child is the EditText; otherwise the cell holds a
                            // fraction editor.
                            if(gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()){
                                if (editTexts[i][j].getText().toString().isEmpty()) {
                                    toast1.show();
                                    return;
                                }
                                else {
                                    // Slashes are counted: exactly one means an a/b entry, and
                                    // more than one is rejected.
                                    char[] strToArray=editTexts[i][j].getText().toString().toCharArray();
                                    int count=0;
                                    char fraction='/';
                                    for(int t=0;t<strToArray.length;t++){

                                        if(fraction==strToArray[t])
                                        {
                                            // после '/' должна идти цифра, иначе NumberFormatException
                                            if(t<strToArray.length-1){
                                                double posle=Double.parseDouble(String.valueOf(strToArray[t+1]));
                                            }

                                            count++;
                                        }
                                    }
                                    if (count>0){
                                        if(count>1) {
                                            toast.show();
                                            return;
                                        }
                                        else {
                                            String[] fract;
                                            // Splitting "3/4" gives [3, 4]. "3/" gives only [3]
                                            // and is rejected. "/4" gives an empty first part,
                                            // which parseDouble rejects through the catch below.
                                            fract = editTexts[i][j].getText().toString().split("[/]");
                                            if(fract.length<2){
                                                toast.show();
                                                return;
                                            }
                                            else {
                                                double numerator = Double.parseDouble(fract[0]);
                                                double denominator = Double.parseDouble(fract[1]);
                                                // A zero denominator is stored as 0 rather than
                                                // rejected.
                                                if (denominator == 0) {
                                                    num1[i][j] = 0;
                                                } else {
                                                    result = numerator / denominator;
                                                    num1[i][j] = result;
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        // Without a slash the whole text is parsed, so forms
                                        // Double accepts, such as 2.5 or -3, pass.
                                        result = Double.parseDouble(editTexts[i][j].getText().toString());
                                        num1[i][j] = result;
                                    }
                                }
                            }
                            else{
                                // getFract reports sign 0 for an empty part and -10 for text that
                                // is not an integer. Any other result becomes numerator over
                                // denominator, negated for sign -1, and a zero denominator gives
                                // 0.
                                FractionObject foNum;
                                foNum=getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));

                                if(foNum.sign==0){
                                    toast1.show();
                                    return;
                                }
                                else {
                                    if(foNum.sign==-10){
                                        toast.show();
                                        return;
                                    }
                                    else {
                                        if (foNum.denominator==0){
                                            num1[i][j]=0;
                                        }
                                        else {
                                            num1[i][j]= foNum.numerator/ foNum.denominator;
                                        }
                                        if (foNum.sign==-1){
                                            num1[i][j]= num1[i][j]*-1;
                                        }
                                    }
                                }
                            }
                        } catch (NumberFormatException ex) { // обрабатываем ошибку если не число
                            // Any parse failure aborts the whole solve with the malformed-entry
                            // toast.
                            toast.show();
                            return;
						}
					}
				}

				// B is read with the same rules over m×k, with k as the grid's column count.
				for (int i = 0; i < m; i++) {
					for (int j = 0; j < k; j++) {
                        double result;
						try {
							if(gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1).isFocusable()){
                                if (editTexts1[i][j].getText().toString().isEmpty()) {
									toast1.show();
									return;

								}
								else {
                                    char[] strToArray=editTexts1[i][j].getText().toString().toCharArray();
                                    int count=0;
                                    char fraction='/';
                                    for(int t=0;t<strToArray.length;t++){

                                        if(fraction==strToArray[t])
                                        {
                                            count++;
                                        }
                                    }
                                    if (count>0){
                                        if(count>1) {
                                            toast.show();
                                            return;
                                        }
                                        else {
                                            String[] fract;
                                            fract = editTexts1[i][j].getText().toString().split("[/]");
                                            if(fract.length<2){
                                                toast.show();
                                                return;
                                            }
                                            else {
                                                double numerator = Double.parseDouble(fract[0]);
                                                double denominator = Double.parseDouble(fract[1]);
                                                if (denominator == 0) {
                                                    num2[i][j] = 0;
                                                } else {
                                                    result = numerator / denominator;
                                                    num2[i][j] = result;
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        result = Double.parseDouble(editTexts1[i][j].getText().toString());
                                        num2[i][j] = result;
                                    }
								}
							}
							else{
                                FractionObject foNum;
                                foNum=getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1));

                                if(foNum.sign==0){
                                    toast1.show();
                                    return;
                                }
                                else {
                                    if(foNum.sign==-10){
                                        toast.show();
                                        return;
                                    }
                                    else {
                                        if (foNum.denominator==0){
                                            num2[i][j]=0;
                                        }
                                        else {
                                            num2[i][j]= foNum.numerator/ foNum.denominator;
                                        }
                                        if (foNum.sign==-1){
                                            num2[i][j]= num2[i][j]*-1;
                                        }
                                    }
                                }
                            }
                        } catch (NumberFormatException ex) { // обрабатываем ошибку если не число
							toast.show();
							return;
						}
					}
				}
				// Edits are checked only when the title differs from the default multiplication
				// title. Any change of size from the uploaded sizes counts as an edit outright.
				if(!title.equals(getString(R.string.MultiplicationMatrix))) {
					if (n == n_upload && m == m_upload&&k==k_upload) {
						for (int i = 0; i < n; i++) {
							for (int j = 0; j < m; j++) {
								// Each parsed double is compared with its uploaded triple
								// converted by uploadValue. break leaves only the inner loop, and
								// is_edit stays true. is_edit is a field that nothing here resets,
								// so once set it stays set for later clicks.
								if (num1[i][j] != uploadValue(num1_upload[i][j], num1_upload_denumerator[i][j], num1_upload_sign[i][j])) {
									is_edit = true;
									break;
								}
							}
						}
						for (int i = 0; i < m; i++) {
							for (int j = 0; j < k; j++) {
								if (num2[i][j] != uploadValue(num2_upload[i][j], num2_upload_denumerator[i][j], num2_upload_sign[i][j])) {
									is_edit = true;
									break;
								}
							}
						}
					} else {
						is_edit = true;
					}
				}
				// An edited matrix triggers a question about saving before the result is shown.
				// Both answers lead to the result screen, though on Yes only when re-reading the
				// fractions succeeds.
				if(is_edit) {
					LayoutInflater li = LayoutInflater.from(this);
					View promptsView = li.inflate(R.layout.edit_dialog, null);
					AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
					mDialogBuilder.setView(promptsView);
					mDialogBuilder.setCancelable(false)
							.setPositiveButton(R.string.Yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											// Looks up the first saved row with this title. If
											// none exists, id_overwrite stays 0 and the later
											// delete targets _id 0.
											int id_overwrite=0;
											// The timestamp gives weekday, day, month, year and
											// 24-hour time in the default locale. This local df
											// shadows the number-format field.
											DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
											String date = df.format(Calendar.getInstance().getTime());
											MultiplicationDBHelper dbHelper= new MultiplicationDBHelper(context);
											SQLiteDatabase db = dbHelper.getWritableDatabase();
											ContentValues cv=new ContentValues();
											Cursor c=db.query("saved",null,"name = ?",new String[]{title},null,null,null);
											if(c.moveToFirst()){
												int Index= c.getColumnIndex("_id");
												id_overwrite=c.getInt(Index);

											}
											c.close();

											FractionObject[][] foNum1=new FractionObject[n][m];
											FractionObject[][] foNum2=new FractionObject[m][k];
											// The fields are read again as fractions for storage.
											// If either matrix fails, a toast is shown, the saved
											// row stays, and neither the insert nor the result
											// screen follows.
											if (getFractData1(foNum1)!=0) {
												if (getFractData2(foNum2)!=0) {
                                                    // The num column holds both matrices as one JSON
                                                    // object built by parseMatrices.
                                                    String str_matrices=parseMatrices(foNum1,foNum2);
													cv.put("name",title);
													cv.put("n",n);
													cv.put("m",m);
													cv.put("k",k);
													cv.put("date",date);
													cv.put("num",str_matrices);
													// Deleting the old row and inserting a new one
													// replaces it with a row carrying the current sizes,
													// date and values under the same name.
													db.delete("saved","_id = ?",new String[]{String.valueOf(id_overwrite)});
													db.insert("saved",null,cv);
													Toast toast = Toast.makeText(getApplicationContext(),
															getString(R.string.ChangesIn) +" "+title +" "+ getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
													toast.show();
													// The decimal result screen receives the three sizes
													// and one double per cell, keyed like the input
													// extras (num1ij, num2ij).
													Intent intent = new Intent(context, multiplicationResult.class);
													intent.putExtra("n", n);
													intent.putExtra("m", m);
													intent.putExtra("k", k);
													for (int i = 0; i < n; i++)
														for (int j = 0; j < m; j++)
															intent.putExtra("num1" + i + j, num1[i][j]);
													for (int i = 0; i < m; i++)
														for (int j = 0; j < k; j++)
															intent.putExtra("num2" + i + j, num2[i][j]);
													startActivity(intent);
												}

											}
											// The helper is closed whether or not the insert ran.
											dbHelper.close();

										}
									})
							.setNegativeButton(getString(R.string.No),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// No skips saving and opens the result for the current
											// values.
											Intent intent = new Intent(context, multiplicationResult.class);
											intent.putExtra("n", n);
											intent.putExtra("m", m);
											intent.putExtra("k", k);
											for (int i = 0; i < n; i++)
												for (int j = 0; j < m; j++)
													intent.putExtra("num1" + i + j, num1[i][j]);
											for (int i = 0; i < m; i++)
												for (int j = 0; j < k; j++)
													intent.putExtra("num2" + i + j, num2[i][j]);
											startActivity(intent);
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = mDialogBuilder.create();
					alertDialog.show();
				}
				else {
					// Unedited input, or input under the default title, goes straight to the
					// result.
					Intent intent = new Intent(this, multiplicationResult.class);
					intent.putExtra("n", n);
					intent.putExtra("m", m);
					intent.putExtra("k", k);
					for (int i = 0; i < n; i++)
						for (int j = 0; j < m; j++)
							intent.putExtra("num1" + i + j, num1[i][j]);
					for (int i = 0; i < m; i++)
						for (int j = 0; j < k; j++)
							intent.putExtra("num2" + i + j, num2[i][j]);
					startActivity(intent);
				}
			}

	   /*     RESULT WITHOUT SOLUTIONS AND RESULT WITH FRACTION SOLUTIONS*/
			else if(howShowResult==2||howShowResult==3){

				// These are fields rather than locals so the dialog callbacks below can read them
				// after this method returns.
				foNum1=new FractionObject[n][m];
				foNum2=new FractionObject[m][k];


				for (int i = 0; i < n; i++) {
					for (int j = 0; j < m; j++) {
						// Each cell starts as a 0/0 placeholder with sign 1, which the branch that
						// parses the cell overwrites.
						foNum1[i][j]=new FractionObject(0,0,1);
                        double result,numerator=0,denominator=0;
						try {
                            if(gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()){
                                if (editTexts[i][j].getText().toString().isEmpty()) {
                                    toast1.show();
                                    return;
                                }

                                else {
                                    char[] strToArray=editTexts[i][j].getText().toString().toCharArray();
                                    // Decimal points are counted too. An entry with both a point
                                    // and a slash, such as 1.5/2, is rejected, because a fraction
                                    // here needs integer parts.
                                    int count=0,countPoint=0;
                                    char fraction='/',point='.';
                                    for(int t=0;t<strToArray.length;t++){

                                        if(fraction==strToArray[t])
                                        {
                                            count++;
                                        }
                                        if(point==strToArray[t]) {
                                            countPoint++;
                                        }
                                    }
                                    if (countPoint>0&&count>0)
                                    {
                                        toast.show();
                                        return;
                                    }
                                    else {
                                        if(count>0){
                                            if(count>1) {
                                                toast.show();
                                                return;
                                            }
                                            else {
                                                String[] fract;
                                                fract = editTexts[i][j].getText().toString().split("[/]");
                                                if(fract.length<2){
                                                    toast.show();
                                                    return;
                                                }
                                                else {
                                                    // The sign follows the quotient and the numerator is
                                                    // stored positive, so -3/4 gives 3/4 with sign -1.
                                                    // Both parts are truncated to int, and a zero
                                                    // denominator is kept as 0.
                                                    numerator = Double.parseDouble(fract[0]);
                                                    denominator = Double.parseDouble(fract[1]);
                                                    result = numerator / denominator;
                                                    num1[i][j] = result;
                                                    if (num1[i][j]>=0) {
                                                        foNum1[i][j].numerator=(int) numerator;
                                                        foNum1[i][j].sign=1;
                                                    }
                                                    else {
                                                        foNum1[i][j].numerator=(int)numerator*-1;
                                                        foNum1[i][j].sign=-1;
                                                    }

                                                    foNum1[i][j].denominator=(int) denominator;
                                                }
                                            }
                                        }
                                        else {
                                            result = Double.parseDouble(editTexts[i][j].getText().toString());
                                            num1[i][j] = result;
                                            // Whole numbers become n/1: -4 gives numerator 4,
                                            // denominator 1, sign -1.
                                            if (result % 1==0){
                                                if (result>=0) {
                                                    foNum1[i][j].numerator=(int) result;
                                                    foNum1[i][j].sign=1;
                                                }
                                                else
                                                {
                                                    foNum1[i][j].numerator=(int) result*-1;
                                                    foNum1[i][j].sign=-1;
                                                }
                                                foNum1[i][j].denominator=1;
                                            }
                                            else {
                                                if(result>=0) {
                                                    // Decimals become an unreduced power-of-ten
                                                    // fraction. 2.25 splits into 2 and 25, the
                                                    // denominator is 10²=100, and the numerator is
                                                    // 25+2·100=225. toPlainString avoids exponent
                                                    // notation such as 1E-5 for small values.
                                                    String[] numStr = BigDecimal.valueOf(result).stripTrailingZeros().toPlainString().split("[.]");
                                                    int numerator1 = Integer.parseInt(numStr[1]);
                                                    char[] denominatorChar = numStr[1].toCharArray();
                                                    int denominator1 = 1;
                                                    for (int q = 0; q < denominatorChar.length; q++) {
                                                        denominator1 = denominator1 * 10;
                                                    }
                                                    numerator = numerator1 + (Integer.parseInt(numStr[0]) * denominator1);
                                                    foNum1[i][j].numerator=(int) numerator;
                                                    foNum1[i][j].denominator=denominator1;
                                                    foNum1[i][j].sign=1;
                                                }
                                                else{
                                                    // Negative decimals are converted from their
                                                    // absolute value, so -0.5 gives 5/10 with sign -1.
                                                    double value=result*-1;
                                                    String[] numStr = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString().split("[.]");
                                                    int numerator1 = Integer.parseInt(numStr[1]);
                                                    char[] denominatorChar = numStr[1].toCharArray();
                                                    int denominator1 = 1;
                                                    for (int q = 0; q < denominatorChar.length; q++) {
                                                        denominator1 = denominator1 * 10;
                                                    }
                                                    numerator = numerator1 + (Integer.parseInt(numStr[0]) * denominator1);
                                                    foNum1[i][j].numerator=(int) numerator;
                                                    foNum1[i][j].denominator=denominator1;
                                                    foNum1[i][j].sign=-1;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            else{

                                // A fraction editor's result is kept as getFract returns it, after
                                // the blank and malformed checks.
                                foNum1[i][j] =getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));

                                if(foNum1[i][j].sign==0){
                                    toast1.show();
                                    return;
                                }
                                else {
                                    if(foNum1[i][j].sign==-10){
                                        toast.show();
                                        return;
                                    }
                                }
                            }
                        } catch (NumberFormatException ex) { // обрабатываем ошибку если не число
							toast.show();
							return;
						}
					}
				}

				// B gets the same conversion over m×k, with k as the column count of gridLayout1.
				for (int i = 0; i < m; i++) {
					for (int j = 0; j < k; j++) {

						foNum2[i][j]=new FractionObject(0,0,1);
                        double result,numerator=0,denominator=0;
						try {
                            if(gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1).isFocusable()){
                                if (editTexts1[i][j].getText().toString().isEmpty()) {
                                    toast1.show();
                                    return;
                                }
                                else {
                                    char[] strToArray=editTexts1[i][j].getText().toString().toCharArray();
                                    int count=0,countPoint=0;
                                    char fraction='/',point='.';
                                    for(int t=0;t<strToArray.length;t++){

                                        if(fraction==strToArray[t])
                                        {
                                            count++;
                                        }
                                        if(point==strToArray[t]) {
                                            countPoint++;
                                        }
                                    }
                                    if (countPoint>0&&count>0)
                                    {
                                        toast.show();
                                        return;
                                    }
                                    else {
                                        if(count>0){
                                            if(count>1) {
                                                toast.show();
                                                return;
                                            }
                                            else {
                                                String[] fract;
                                                fract = editTexts1[i][j].getText().toString().split("[/]");
                                                if(fract.length<2){
                                                    toast.show();
                                                    return;
                                                }
                                                else {
                                                    numerator = Double.parseDouble(fract[0]);
                                                    denominator = Double.parseDouble(fract[1]);
                                                    result = numerator / denominator;
                                                    num2[i][j] = result;
                                                    if (num2[i][j]>=0) {
                                                        foNum2[i][j].numerator= (int) numerator;
                                                        foNum2[i][j].sign=1;
                                                    }
                                                    else {
                                                        foNum2[i][j].numerator= (int) numerator*-1;
                                                        foNum2[i][j].sign=-1;

                                                    }

                                                    foNum2[i][j].denominator=(int) denominator;
                                                }
                                            }
                                        }
                                        else {
                                            result = Double.parseDouble(editTexts1[i][j].getText().toString());
                                            num2[i][j] = result;
                                            if (result % 1==0){
                                                if (result>=0) {
                                                    foNum2[i][j].numerator=(int) result;
                                                    foNum2[i][j].sign=1;
                                                }
                                                else
                                                {
                                                    foNum2[i][j].numerator=(int) result*-1;
                                                    foNum2[i][j].sign=-1;
                                                }
                                                foNum2[i][j].denominator=1;
                                            }
                                            else {
                                                if(result>=0) {
                                                    String[] numStr = BigDecimal.valueOf(result).stripTrailingZeros().toPlainString().split("[.]");
                                                    int numerator1 = Integer.parseInt(numStr[1]);
                                                    char[] denominatorChar = numStr[1].toCharArray();
                                                    int denominator1 = 1;
                                                    for (int q = 0; q < denominatorChar.length; q++) {
                                                        denominator1 = denominator1 * 10;
                                                    }
                                                    numerator = numerator1 + (Integer.parseInt(numStr[0]) * denominator1);
                                                    foNum2[i][j].numerator=(int) numerator;
                                                    foNum2[i][j].denominator=denominator1;
                                                    foNum2[i][j].sign=1;
                                                }
                                                else{
                                                    double value=result*-1;
                                                    String[] numStr = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString().split("[.]");
                                                    int numerator1 = Integer.parseInt(numStr[1]);
                                                    char[] denominatorChar = numStr[1].toCharArray();
                                                    int denominator1 = 1;
                                                    for (int q = 0; q < denominatorChar.length; q++) {
                                                        denominator1 = denominator1 * 10;
                                                    }
                                                    numerator = numerator1 + (Integer.parseInt(numStr[0]) * denominator1);
                                                    foNum2[i][j].numerator=(int) numerator;
                                                    foNum2[i][j].denominator=denominator1;
                                                    foNum2[i][j].sign=-1;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            else{
                                foNum2[i][j] =getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1));

                                if(foNum2[i][j].sign==0){
                                    toast1.show();
                                    return;
                                }
                                else {
                                    if(foNum2[i][j].sign==-10){
                                        toast.show();
                                        return;
                                    }
                                }
                            }
                        } catch (NumberFormatException ex) { // обрабатываем ошибку если не число
							toast.show();
							return;
						}
					}
				}
				// This edit check compares the fraction triples themselves, so a value written
				// differently counts as edited. Typing 0.5 over an uploaded 1/2 gives 5/10, which
				// differs.
				if(!title.equals(getString(R.string.MultiplicationMatrix))) {
					if (n == n_upload && m == m_upload && k == k_upload) {
						for (int i = 0; i < n; i++) {
							for (int j = 0; j < m; j++) {
								if (foNum1[i][j].numerator != num1_upload[i][j]||foNum1[i][j].denominator!=num1_upload_denumerator[i][j]||foNum1[i][j].sign!=num1_upload_sign[i][j]) {
									is_edit = true;
								}
							}
						}
						for (int i = 0; i < m; i++) {
							for (int j = 0; j < k; j++) {
								if (foNum2[i][j].numerator != num2_upload[i][j]||foNum2[i][j].denominator!=num2_upload_denumerator[i][j]||foNum2[i][j].sign!=num2_upload_sign[i][j]) {
									is_edit = true;
								}
							}
						}
					} else {
						is_edit = true;
					}
				}
				if(is_edit) {
					LayoutInflater li = LayoutInflater.from(this);
					View promptsView = li.inflate(R.layout.edit_dialog, null);
					AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
					mDialogBuilder.setView(promptsView);
					mDialogBuilder.setCancelable(false)
							.setPositiveButton(R.string.Yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											int id_overwrite=0;
											DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
											String date = df.format(Calendar.getInstance().getTime());
											MultiplicationDBHelper dbHelper= new MultiplicationDBHelper(context);
											SQLiteDatabase db = dbHelper.getWritableDatabase();
											ContentValues cv=new ContentValues();
											Cursor c=db.query("saved",null,"name = ?",new String[]{title},null,null,null);
											if(c.moveToFirst()){
												int Index= c.getColumnIndex("_id");
												id_overwrite=c.getInt(Index);

											}
											c.close();
											// Here the old row is deleted before the new data is
											// encoded; the cells were already validated above.
											db.delete("saved","_id = ?",new String[]{String.valueOf(id_overwrite)});
                                            // parseMatrices reads the foNum1 and foNum2 fields
                                            // filled by this click.
                                            String str_matrices=parseMatrices(foNum1,foNum2);
                                            cv.put("name",title);
                                            cv.put("n",n);
                                            cv.put("m",m);
                                            cv.put("k",k);
                                            cv.put("date",date);
                                            cv.put("num",str_matrices);
                                            db.insert("saved",null,cv);
                                            dbHelper.close();
											Toast toast = Toast.makeText(getApplicationContext(),
													getString(R.string.ChangesIn) +" "+title +" "+ getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
											toast.show();
                                            Intent intent;
                                            // Mode 2 opens FractionMultiplication and mode 3
                                            // WithoutSolutionMultiplication. Both receive the
                                            // sizes and one FractionObject extra per cell.
                                            if(howShowResult==2){
                                                intent = new Intent(context, FractionMultiplication.class);
                                            }
                                            else
                                            {
                                                intent = new Intent(context, WithoutSolutionMultiplication.class);
                                            }
											intent.putExtra("n", n);
											intent.putExtra("m", m);
											intent.putExtra("k", k);
											for (int i = 0; i < n; i++)
												for (int j = 0; j < m; j++)
													intent.putExtra("num1" + i + j, foNum1[i][j]);
											for (int i=0;i<m;i++)
												for (int j = 0; j < k; j++)
													intent.putExtra("num2" + i + j, foNum2[i][j]);
											startActivity(intent);
										}
									})
							.setNegativeButton(getString(R.string.No),
									new DialogInterface.OnClickListener() {
										// No skips saving and opens the chosen fraction result
										// screen.
										public void onClick(DialogInterface dialog, int id) {
                                            Intent intent;
                                            if(howShowResult==2){
                                                intent = new Intent(context, FractionMultiplication.class);
                                            }
                                            else
                                            {
                                                intent = new Intent(context, WithoutSolutionMultiplication.class);
                                            }

											intent.putExtra("n", n);
											intent.putExtra("m", m);
											intent.putExtra("k", k);
											for (int i = 0; i < n; i++)
												for (int j = 0; j < m; j++)
													intent.putExtra("num1" + i + j, foNum1[i][j]);
											for (int i = 0; i < m; i++)
												for (int j = 0; j < k; j++)
													intent.putExtra("num2" + i + j, foNum2[i][j]);
											startActivity(intent);
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = mDialogBuilder.create();
					alertDialog.show();
				}
				else {
                    // When nothing counts as edited, the chosen result screen opens directly.
                    Intent intent;
                    if(howShowResult==2){
                        intent = new Intent(context, FractionMultiplication.class);
                    }
                    else
                    {
                        intent = new Intent(context, WithoutSolutionMultiplication.class);
                    }
					intent.putExtra("n", n);
					intent.putExtra("m", m);
					intent.putExtra("k", k);
					for (int i = 0; i < n; i++)
						for (int j = 0; j < m; j++)
							intent.putExtra("num1" + i + j, foNum1[i][j]);
					for (int i = 0; i < m; i++)
						for (int j = 0; j < k; j++)
							intent.putExtra("num2" + i + j, foNum2[i][j]);
					startActivity(intent);
				}
			}
			break;

        }
		}

	}


	/**
	 * Encodes both matrices as one JSON object: A's cells under A1 to A(n·m) and B's under B1 to
	 * B(m·k), each an int array [numerator, denominator, sign] in row-major order. For 2×2 by 2×3
	 * the keys are A1 to A4 and B1 to B6. It sizes by the current n, m and k, so the arrays passed
	 * in must be at least that large.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(FractionObject[][] foNum1,FractionObject[][] foNum2){
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[m][k];
        try {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++)
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});

            for (int i = 0; i < m; i++)
                for (int j = 0; j < k; j++)
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {

                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            iteration = 0;
            for (int i = 0; i < m; i++)
                for (int j = 0; j < k; j++) {

                    iteration++;
                    object.put("B" + iteration, masB[i][j]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

	/**
	 * Pastes buffer A (argument 1) or buffer B (argument 2) into matrix A. The buffer's row and
	 * column counts become n and m.
	 */
	public void BtnPasteA(int isMatrixCopy) {
        JSONObject obj = null;
        String str;
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        if (isMatrixCopy == 1) {
            str = cache.getString(APP_CACHE_A, "");
        } else {
            str = cache.getString(APP_CACHE_B, "");
        }
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The old sizes are kept to decide which spinners must move.
        int n_previous = n;
        int m_previous = m;
        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        foNumCopy1 = new FractionObject[n][m];
        int iteration = 0;
        try {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    iteration++;
                    String s1 = obj.getString("" + iteration);
                    // Each entry reads back as text such as [3,4,1]. The regex strips the outer
                    // brackets, and the comma split yields numerator, denominator and sign.
                    String s = s1.replaceAll("^\\[|\\]$", "");
                    String[] st = s.split(",");
                    foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If both sizes changed, two spinners move and each listener applies the paste once. If
        // one changed, one spinner moves with one count. If neither changed, the grid already has
        // the right shape and is refilled now.
        if (n != n_previous && m != m_previous) {
            isCopyA = 2;
            spinner.setSelection(n - 1);
            spinner1.setSelection(m - 1);
        } else if (n == n_previous && m != m_previous) {
            isCopyA = 1;
            spinner1.setSelection(m - 1);
        } else if (n != n_previous && m == m_previous) {
            isCopyA = 1;
            spinner.setSelection(n - 1);
        } else {
            setFraction1();
        }
    }

	/**
	 * Pastes into B, whose rows are m and columns k, so the buffer's n becomes m and its m becomes
	 * k. Changing m also resizes A's columns through the m listener.
	 */
	public void BtnPasteB(int isMatrixCopy) {
        JSONObject obj = null;
        String str;
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        if (isMatrixCopy == 1) {
            str = cache.getString(APP_CACHE_A, "");
        } else {
            str = cache.getString(APP_CACHE_B, "");
        }
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int m_previous = m;
        int k_previous = k;
        try {
            m = Integer.parseInt(obj.getString("n"));
            k = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        foNumCopy2 = new FractionObject[m][k];
        int iteration = 0;
        try {
            for (int i = 0; i < m; i++)
                for (int j = 0; j < k; j++) {
                    iteration++;
                    String s1 = obj.getString("" + iteration);
                    String s = s1.replaceAll("^\\[|\\]$", "");
                    String[] st = s.split(",");
                    foNumCopy2[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same spinner scheme for B, counted through isCopyB.
        if (m != m_previous && k != k_previous) {
            isCopyB = 2;
            spinner1.setSelection(m - 1);
            spinner2.setSelection(k - 1);
        } else if (m == m_previous && k != k_previous) {
            isCopyB = 1;
            spinner2.setSelection(k - 1);
        } else if (m != m_previous && k == k_previous) {
            isCopyB = 1;
            spinner1.setSelection(m - 1);
        } else {
            setFraction2();
        }
    }
	/**
	 * Rebuilds A from scratch at n×m with new EditTexts and fraction editors in the pools, then
	 * fills it from foNumCopy1 by the same display rules as the intent refill.
	 */
	@SuppressLint("ResourceType")
	public void setFraction1(){
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);


        // The id sequence restarts from the A scheme, so the new views reuse the ids of the views
        // they replace.
        int idEdit=10;
        paramEditFraction= new
                GridLayout.LayoutParams[n][m];
       paramEditText= new GridLayout.LayoutParams[n][m];
        for(int i=0;i<n;i++)		{
            for(int j=0;j<m;j++){
                editTexts[i][j]=new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                idEdit++;
                editTexts[i][j].setId(idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if(android.os.Build.VERSION.SDK_INT>=21){
                    editTexts[i][j].setElevation (10);
                }
                editTexts[i][j].setPadding(20,2,20,2);
                fractionViewEdit[i][j]=new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if(android.os.Build.VERSION.SDK_INT>=21){
                    fractionViewEdit[i][j].setElevation (10);
                }
                paramEditFraction[i][j]  = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity( Gravity.FILL);
                paramEditFraction[i][j].setMargins( 5, 5, 5, 5 );
                fractionViewEdit[i][j].setLayoutParams( paramEditFraction[i][j] );
                paramEditText[i][j]  = new GridLayout.LayoutParams();
                paramEditText[i][j].setGravity( Gravity.FILL);
                paramEditText[i][j].setMargins( 5, 5, 5, 5 );
                editTexts[i][j].setLayoutParams( paramEditText[i][j] );
                gridLayout.addView(editTexts[i][j]);
                mCustomKeyboard.registerEditText( editTexts[i][j].getId());
            }
            // The row step subtracts m, the row length, so row i still starts at 10·(i+1)+1.
            idEdit=idEdit-m+10;
        }

        // Only A's references go to the keyboard; B's are left as they were.
        mCustomKeyboard.n=n;
        mCustomKeyboard.m=m;
        mCustomKeyboard.numberMatrix=2;
        mCustomKeyboard.editTexts=editTexts;
        mCustomKeyboard.gridLayout=gridLayout;
        mCustomKeyboard.fractionViewEdit=fractionViewEdit;

        // These locals shadow the upload fields, so a paste never changes what the solve button
        // compares against.
        double[][] num1_upload=new double[n][m];
        double[][] num1_upload_denumerator=new double[n][m];
        double[][] num1_upload_sign=new double[n][m];
        DecimalFormat df=new DecimalFormat("#.######");
        for(int i=0;i<n;i++) {
            for (int j = 0; j < m; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;
                // Same rules as the intent refill: sign 0 shows the plain value, a zero numerator
                // shows 0, a whole quotient goes into the EditText, and anything else becomes a
                // fraction editor with a minus for a negative sign.
                if (num1_upload_sign[i][j] ==0) {
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                } else
                {
                    if(num1_upload[i][j]==0) {
                        editTexts[i][j].setText("0");
                    }else {
                        if (num1_upload_sign[i][j]==1) {
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                            } else {
                                // Row-major index i·m+j into the new A grid.
                                gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                mCustomKeyboard.registerEditText(editTexts[i][j].getId()+1000);
                                mCustomKeyboard.registerEditText(editTexts[i][j].getId()+10000);
                                mCustomKeyboard.registerEditText(editTexts[i][j].getId()+100000);

                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));


                            }
                        } else {
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1).replace(",", ".")));
                            } else {
                                gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                mCustomKeyboard.registerEditText(editTexts[i][j].getId()+1000);
                                mCustomKeyboard.registerEditText(editTexts[i][j].getId()+10000);
                                mCustomKeyboard.registerEditText(editTexts[i][j].getId()+100000);

                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].signTv.setText("-");
                            }
                        }
                    }
                }
            }
        }

	}
	/**
	 * Same rebuild and refill for B at m×k, reading foNumCopy2.
	 */
	@SuppressLint("ResourceType")
	public void setFraction2() {
	    llMain2.removeAllViews();
        gridLayout1.removeAllViews();
        gridLayout1 = new GridLayout(context);
        gridLayout1.setRowCount(m);
        gridLayout1.setColumnCount(k);
        llMain2.addView(gridLayout1);
        // B ids restart at the B scheme, so row 0 runs 110, 120 and so on, with the row step using
        // k.
        int idEdit1=100;
        paramEditFraction1= new
                GridLayout.LayoutParams[m][k];
        paramEditText1= new GridLayout.LayoutParams[m][k];
        for(int i=0;i<m;i++)		{
            for(int j=0;j<k;j++){

                editTexts1[i][j]=new EditText(context);

                editTexts1[i][j].setGravity( Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                idEdit1+=10;
                editTexts1[i][j].setId(idEdit1);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if(android.os.Build.VERSION.SDK_INT>=21){
                    editTexts1[i][j].setElevation (10);
                }
                editTexts1[i][j].setPadding(20,2,20,2);
                fractionViewEdit1[i][j]=new FractionViewEdit(this);
                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0,0,30,0);
                if(android.os.Build.VERSION.SDK_INT>=21){
                    fractionViewEdit1[i][j].setElevation (10);
                }

                paramEditFraction1[i][j]  = new GridLayout.LayoutParams();
                paramEditFraction1[i][j].setGravity( Gravity.FILL);
                paramEditFraction1[i][j].setMargins( 5, 5, 5, 5 );
                fractionViewEdit1[i][j].setLayoutParams( paramEditFraction1[i][j] );


                paramEditText1[i][j]  = new GridLayout.LayoutParams();
                paramEditText1[i][j].setGravity( Gravity.FILL);
                paramEditText1[i][j].setMargins( 5, 5, 5, 5 );
                editTexts1[i][j].setLayoutParams( paramEditText1[i][j] );
                gridLayout1.addView(editTexts1[i][j]);
                mCustomKeyboard.registerEditText( editTexts1[i][j].getId() );

            }
            idEdit1=idEdit1-k*10+100;
        }
        // Only B's references go to the keyboard.
        mCustomKeyboard.m=m;
        mCustomKeyboard.k=k;
        mCustomKeyboard.numberMatrix=2;
        mCustomKeyboard.editTexts1=editTexts1;
        mCustomKeyboard.gridLayout1=gridLayout1;
        mCustomKeyboard.fractionViewEdit1=fractionViewEdit1;

        // Locals again, leaving the uploaded B triples untouched.
        double[][] num2_upload = new double[m][k];
        double[][] num2_upload_denumerator = new double[m][k];
        double[][] num2_upload_sign = new double[m][k];
        DecimalFormat df=new DecimalFormat("#.######");
        for(int i=0;i<m;i++) {
            for (int j = 0; j < k; j++) {
                num2_upload[i][j] = foNumCopy2[i][j].numerator;
                num2_upload_denumerator[i][j] = foNumCopy2[i][j].denominator;
                num2_upload_sign[i][j] = foNumCopy2[i][j].sign;
                if (num2_upload_sign[i][j] ==0) {
                    editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",",".")));
                } else
                {
                    if(num2_upload[i][j]==0) {
                        editTexts1[i][j].setText("0");
                    }else {
                        if (num2_upload_sign[i][j]==1) {
                            if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                            } else {
                                // Row-major index i·k+j into the new B grid.
                                gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                                gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                                fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+1000);
                                mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+10000);
                                mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+100000);

                                fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));


                            }
                        } else {
                            if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1).replace(",", ".")));
                            } else {
                                gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                                gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                                fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+1000);
                                mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+10000);
                                mCustomKeyboard.registerEditText(editTexts1[i][j].getId()+100000);

                                fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].signTv.setText("-");

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads A into caller-supplied fractions of at least n×m, using the rules the solve button
     * applies in modes 2 and 3. Returns 1 when every cell parsed, or 0 after showing the toast for
     * the first blank or malformed cell. Cells after a failing one keep whatever the caller's
     * array held.
     */
    public int getFractData1(FractionObject[][] foNum1){

        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // The doubles only decide each sign; this local shadows the num1 field.
        double[][] num1 = new double[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j]=new FractionObject(0,0,1);
                double result,numerator=0,denominator=0;
                try {
                    if(gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()){
                        if (editTexts[i][j].getText().toString().isEmpty()) {
                            toast1.show();
                            return 0;
                        }

                        else {
                            char[] strToArray=editTexts[i][j].getText().toString().toCharArray();
                            int count=0,countPoint=0;
                            char fraction='/',point='.';
                            for(int t=0;t<strToArray.length;t++){

                                if(fraction==strToArray[t])
                                {
                                    count++;
                                }
                                if(point==strToArray[t]) {
                                    countPoint++;
                                }
                            }
                            // An entry with both a point and a slash is rejected.
                            if (countPoint>0&&count>0)
                            {
                                toast.show();
                                return 0;
                            }
                            else {
                                if(count>0){
                                    if(count>1) {
                                        toast.show();
                                        return 0;
                                    }
                                    else {
                                        String[] fract;
                                        fract = editTexts[i][j].getText().toString().split("[/]");
                                        // A trailing slash leaves fewer than two parts and is
                                        // rejected.
                                        if(fract.length<2){
                                            toast.show();
                                            return 0;
                                        }
                                        else {
                                            numerator = Double.parseDouble(fract[0]);
                                            denominator = Double.parseDouble(fract[1]);
                                            result = numerator / denominator;
                                            num1[i][j] = result;
                                            // The sign comes from the quotient, and the numerator
                                            // is made positive: -3/4 gives 3/4 with sign -1.
                                            if (num1[i][j]>=0) {
                                                foNum1[i][j].numerator=(int) numerator;
                                                foNum1[i][j].sign=1;
                                            }
                                            else {
                                                foNum1[i][j].numerator=(int)numerator*-1;
                                                foNum1[i][j].sign=-1;

                                            }

                                            foNum1[i][j].denominator=(int) denominator;
                                        }
                                    }
                                }
                                else {
                                    result = Double.parseDouble(editTexts[i][j].getText().toString());
                                    num1[i][j] = result;
                                    // Whole numbers map to n/1 with the sign split off.
                                    if (result % 1==0){
                                        if (result>=0) {
                                            foNum1[i][j].numerator=(int) result;
                                            foNum1[i][j].sign=1;
                                        }
                                        else
                                        {
                                            foNum1[i][j].numerator=(int) result*-1;
                                            foNum1[i][j].sign=-1;
                                        }
                                        foNum1[i][j].denominator=1;
                                    }
                                    else {
                                        if(result>=0) {
                                            // A decimal becomes a power-of-ten fraction: 0.125
                                            // gives 125/1000. The 8-character input filter caps
                                            // the fractional part at 7 digits, as in .1234567, and
                                            // 10^7 still fits an int.
                                            String[] numStr = BigDecimal.valueOf(result).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator1 = Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator1 = 1;
                                            for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator1 = denominator1 * 10;
                                            }
                                            numerator = numerator1 + (Integer.parseInt(numStr[0]) * denominator1);
                                            foNum1[i][j].numerator=(int) numerator;
                                            foNum1[i][j].denominator=denominator1;
                                            foNum1[i][j].sign=1;
                                        }
                                        else{
                                            // Negative decimals use the absolute value and sign
                                            // -1, so -1.5 gives 15/10.
                                            double value=result*-1;
                                            String[] numStr = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator1 = Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator1 = 1;
                                            for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator1 = denominator1 * 10;
                                            }
                                            numerator = numerator1 + (Integer.parseInt(numStr[0]) * denominator1);
                                            foNum1[i][j].numerator=(int) numerator;
                                            foNum1[i][j].denominator=denominator1;
                                            foNum1[i][j].sign=-1;
                                        }
                                    }
                                }
                            }

                        }
                    }
                    else{
                        // Fraction editors are read by getFract and keep its sign codes.
                        foNum1[i][j]=getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                        if(foNum1[i][j].sign==0){
                            toast1.show();
                            return 0;
                        }
                        else {
                            if(foNum1[i][j].sign==-10){
                                toast.show();
                                return 0;
                            }
                        }
                    }
                } catch (NumberFormatException ex) { // обрабатываем ошибку если не число
                    // Any parse failure returns 0 after the malformed-entry toast.
                    toast.show();
                    return 0;
                }
            }
        }
        // Reached only when every cell of A parsed.
        return 1;
    }
    /**
     * Same as getFractData1 for B over m×k, reading gridLayout1 with k as its column count.
     */
    public int getFractData2(FractionObject[][] foNum2){

        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num2 = new double[m][k];

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                foNum2[i][j]=new FractionObject(0,0,1);
                double result,numerator=0,denominator=0;
                try {
                    if(gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1).isFocusable()){
                        if (editTexts1[i][j].getText().toString().isEmpty()) {
                            toast1.show();
                            return 0;
                        }
                        else {
                            char[] strToArray=editTexts1[i][j].getText().toString().toCharArray();
                            int count=0,countPoint=0;
                            char fraction='/',point='.';
                            for(int t=0;t<strToArray.length;t++){

                                if(fraction==strToArray[t])
                                {
                                    count++;
                                }
                                if(point==strToArray[t]) {
                                    countPoint++;
                                }
                            }
                            if (countPoint>0&&count>0)
                            {
                                toast.show();
                                return 0;
                            }
                            else {
                                if(count>0){
                                    if(count>1) {
                                        toast.show();
                                        return 0;
                                    }
                                    else {
                                        String[] fract;
                                        fract = editTexts1[i][j].getText().toString().split("[/]");
                                        if(fract.length<2){
                                            toast.show();
                                            return 0;
                                        }
                                        else {
                                            numerator = Double.parseDouble(fract[0]);
                                            denominator = Double.parseDouble(fract[1]);
                                            result = numerator / denominator;
                                            num2[i][j] = result;
                                            if (num2[i][j]>=0) {
                                                foNum2[i][j].numerator=(int) numerator;
                                                foNum2[i][j].sign=1;
                                            }
                                            else {
                                                foNum2[i][j].numerator=(int)numerator*-1;
                                                foNum2[i][j].sign=-1;
                                            }

                                            foNum2[i][j].denominator=(int) denominator;
                                        }
                                    }
                                }
                                else {
                                    result = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    num2[i][j] = result;
                                    if (result % 1==0){
                                        if (result>=0) {
                                            foNum2[i][j].numerator=(int) result;
                                            foNum2[i][j].sign=1;
                                        }
                                        else
                                        {
                                            foNum2[i][j].numerator=(int) result*-1;
                                            foNum2[i][j].sign=-1;
                                        }
                                            foNum2[i][j].denominator=1;
                                    }
                                    else {
                                        if(result>=0) {
                                            String[] numStr = BigDecimal.valueOf(result).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator1 = Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator1 = 1;
                                            for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator1 = denominator1 * 10;
                                            }
                                            numerator = numerator1 + (Integer.parseInt(numStr[0]) * denominator1);
                                            foNum2[i][j].numerator=(int) numerator;
                                            foNum2[i][j].denominator=denominator1;
                                            foNum2[i][j].sign = 1;
                                        }
                                        else{
                                            double value=result*-1;
                                            String[] numStr = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator1 = Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator1 = 1;
                                            for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator1 = denominator1 * 10;
                                            }
                                            numerator = numerator1 + (Integer.parseInt(numStr[0]) * denominator1);
                                            foNum2[i][j].numerator=(int) numerator;
                                            foNum2[i][j].denominator=denominator1;
                                            foNum2[i][j].sign = -1;
                                        }
                                    }
                                }
                            }

                        }
                    }
                    else{
                        foNum2[i][j]=getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1));

                        if(foNum2[i][j].sign==0){
                            toast1.show();
                            return 0;
                        }
                        else {
                            if(foNum2[i][j].sign==-10){
                                toast.show();
                                return 0;
                            }
                        }
                    }
                } catch (NumberFormatException ex) { // обрабатываем ошибку если не число
                    toast.show();
                    return 0;
                }
            }
        }
        return 1;
    }
    /**
     * Turns a fraction editor into numerator, denominator and sign. Sign 0 flags an empty
     * numerator or denominator, and -10 flags text that is not an integer. The sign field holds
     * either a lone minus or an integer whole part that is folded into the numerator.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit){
        FractionObject fractionObject=new FractionObject(0,0,1);
        int number=0;
        int numerator,denumerator;

        // An empty numerator or denominator gives (0,0,0), which callers test as sign 0, a blank
        // field.
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            fractionObject=new FractionObject(0,0,0);
            return fractionObject;
        }
        else {
            if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
                fractionObject=new FractionObject(0,0,0);
                return fractionObject;
            }
            else {
                // A lone minus only sets the sign. Any other sign text must parse as an integer
                // whole part, or the result is the malformed code.
                if(!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())){
                    char[] strToArray1=fractionViewEdit.signTv.getText().toString().toCharArray();
                    if(strToArray1.length==1&&strToArray1[0]=='-'){
                        fractionObject.sign=-1;
                    }
                    else  {
                        try {
                            number=Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                        }
                        catch (NumberFormatException ex) { // обрабатываем ошибку если не число

                            fractionObject=new FractionObject(0,0,-10);
                            return fractionObject;
                        }
                    }
                }
                // A denominator shown as ∞ yields 0/1 with sign 1, which is zero, and the other
                // fields are ignored.
                if(fractionViewEdit.denominatorTv.getText().toString().equals("∞")){

                    fractionObject=new FractionObject(0,1,1);
                    return fractionObject;
                }
                else {
                    try {
                        // Both parts must be integers; decimals here give the malformed code.
                        numerator=Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                        denumerator=Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                    } catch (NumberFormatException ex) { // обрабатываем ошибку если не число
                        fractionObject=new FractionObject(0,0,-10);
                        return fractionObject;
                    }
                    // Whole parts fold in as a mixed number: 2 with 1/3 gives 1+2·3=7, so 7/3, and
                    // -2 with 1/3 gives 7/3 with sign -1. A whole part of 0 changes nothing.
                    if(number>0){
                        numerator=numerator+(number*denumerator);
                    }
                    if(number<0){
                        numerator=numerator+(number*-1*denumerator);
                        fractionObject.sign=-1;
                    }
                    fractionObject.numerator=numerator;
                    fractionObject.denominator=denumerator;
                    return fractionObject;
                }
            }
        }
    }
    /**
     * Value of an uploaded triple: sign 0 returns the number itself, a zero denominator gives 0,
     * sign 1 gives the quotient and any other sign its negation. (6, 4, -1) gives -1.5.
     */
    private double uploadValue(double num, double den, double sign) {
        if (sign == 0) return num;
        double v = den == 0 ? 0 : num / den;
        return sign == 1 ? v : -v;
    }
    /**
     * Adds the main menu, whose upload item onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * The upload item opens RecyclerViewActivityMultiplication. The home arrow closes an open
     * drawer or else finishes. Every item then falls through to the superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityMultiplication.class);
            startActivity(intent);
        }
        else if ( id == android.R.id.home )
        {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens the screen for the chosen drawer item, a browser view of the store page for the rate
     * item, or the history and settings screens.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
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
        else if (id == R.id.rateApp) {
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after every item, including unknown ids, so a tap never leaves it
        // open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
