/*
 * Builds an input form for a square linear system of 2 to 6 equations, checks and converts what
 * the user typed, and hands the coefficients to one of several result screens. The size spinner
 * rebuilds a GridLayout of n rows. Each row holds n coefficient fields with x labels between them
 * and a free-term field at the end. The same arrays and grid are handed to the custom keyboard.
 * The "=" button reads every cell as a double or as a FractionObject, depending on the stored
 * result setting, saves the system as JSON in a history table and opens the screen chosen by the
 * method spinner.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboardSLAU;
import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.gausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.jordanagausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.krameraResult;
import com.drarivik.linearalgebra.premium.DecimalResults.slauInverseResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionCramer;
import com.drarivik.linearalgebra.premium.FractionResults.FractionGauss;
import com.drarivik.linearalgebra.premium.FractionResults.FractionJordan;
import com.drarivik.linearalgebra.premium.FractionResults.FractionSlauInverse;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityGausa;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionSLAU;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//система лінійних алгебраїчних рівнянь.
//Приймає всю необхідну інформацію від спинера розміру матриці і спинера методів, формує певний вигляд поля для вводу даних.
//Поля вводу приймають дійсні числа(дроб, ціле або десяткове).
//Після натиску на кнопку "=" перевіряє  1.Правилність вводу 2.Перетворює введені дані в зручний вигляд(десяткове число або дріб)
//У випадку правильного введення даних активность переходить на активність з результатом, яку обирають за методом і налаштуванням howShowResult
public class gausa extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Name of the SharedPreferences file read in onCreate. APP_SHOW_RESULT is the int key in it
     * whose value picks the decimal screens (1), the fraction screens (2) or WithoutSolutionSLAU
     * (3) in onClick.
     */
    public static final String APP_SETTINGS ="settings";
    public static final String APP_SHOW_RESULT ="result";
    Button btnrozv;
    /**
     * n is the number of equations and unknowns, and m = n+1 is the column count of the augmented
     * matrix including the free term. Both start at 6 so the arrays below are sized for the
     * largest choice. The size spinner overwrites both, and every later loop reads them.
     */
    int n = 6,m=n+1;
    LinearLayout llMain1,llMainskop;
    Context context = this;
    ImageView iv1;
    GridLayout gridLayout;
    /**
     * Per-cell layout parameters, allocated again at the current n and m each time the grid is
     * rebuilt.
     */
    GridLayout.LayoutParams[][] paramEditFraction,paramEditText,paramTextView;
    SharedPreferences settings;
    /**
     * Allocated once at 6 by 7, the largest size. Each rebuild fills only the top-left n by m
     * block, so cells outside it keep views from an earlier, larger choice.
     */
    FractionViewEdit fractionViewEdit[][] = new FractionViewEdit[n][m];
    /**
     * howShowResult stays 1 until onCreate reads the preference. maxLength is the character limit
     * put on every entry field.
     */
    int howShowResult = 1,maxLength=8;
    /**
     * Size choices for the first spinner. Position p gives n = p+2, so these strings must stay in
     * step with that formula.
     */
    String[] data = {"2", "3", "4","5","6"};
    CustomKeyboardSLAU mCustomKeyboard;
    //0 - Метод Гауса
    //1 - Метод Крамера
    //2 - Метод Жордана-Гауса
    //3 - Матричний метод
    int method=0;
    /**
     * Same 6 by 7 sizing as fractionViewEdit. After every rebuild this same array object is
     * assigned to the keyboard, so the keyboard works on the fields that are on screen.
     */
    EditText[][] editTexts = new EditText[n][m];
    /**
     * One label per coefficient. Entry j of a row reads x with subscript j+1, followed by "+", or
     * by "=" for the last unknown.
     */
    TextView[][] textView = new TextView[n][n];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gausa);
        setTitle(getString(R.string.MethodGauss));
        //здесь базовая настройка навигационного drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar. syncState sets its icon to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Item 10 of the drawer menu is marked as the current screen. The selection handler below
        // treats R.id.btng as this activity.
        navigationView.getMenu().getItem(10).setChecked(true);
        //тип зависимостей
        btnrozv = (Button) findViewById(R.id.btnrozv);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        llMainskop = (LinearLayout) findViewById(R.id.llMainskop);
        //Включаем у тулбара кнопку HOME и текст возле неё
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Placeholder grid, so the size handler can call removeAllViews on it the first time. The
        // handler then replaces it with a fresh one.
        gridLayout = new GridLayout(this);

        //формирование спинеров и его текстовых данных
        String[] data1 = {getString(R.string.GaussaMatrix),getString(R.string.KrameraMatrix), getString(R.string.JordanaMatrix),getString(R.string.SlauInverseMatrix)};
        // adapter holds the size strings and adapter1 the four method names. The position chosen
        // in adapter1 becomes the method field.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter1);

        //формируем наш клавиатурный объект
        mCustomKeyboard= new CustomKeyboardSLAU(this, R.id.keyboardview,R.xml.hexkbd);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //начальный вью - видимый при загрузке
        iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.fs1);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        llMainskop.addView(iv1,0,param);
        //стандартное значение спинера
        spinner.setSelection(1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //закидываем размер матрицы
                n = position+2;
                m=n+1;
                //Формирование элементов будущего gridLayout по параметрам(position+2) спинера.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // The old grid and its views are dropped before a new one is built. Row and column
                // counts change with n, so a fresh grid is made each time.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                // Each row has n coefficient fields, n labels and one free-term field, that is
                // 2n+1 = m+n children, which is why the width is m+n.
                gridLayout.setColumnCount(m+n);
                llMain1.addView(gridLayout);
                //добавление текстовых елементов
                for(int i=0;i<n;i++){
                    for (int j=0;j<n;j++) {
                        textView[i][j]= new TextView(context);
                        textView[i][j].setTextColor(Color.BLACK);
                        textView[i][j].setGravity(Gravity.CENTER);
                        int poz = j+1;
                        if(j<n-1) {
                            textView[i][j].append(Html.fromHtml("x<sub>" + poz + "</sub>"));
                            textView[i][j].append("+");
                        }
                        else {
                            textView[i][j].append(Html.fromHtml("x<sub>" + poz + "</sub>"));
                            textView[i][j].append("=");
                        }
                    }
                }
                // Ids come in blocks of ten per row: row i uses 10(i+1)+1 up to 10(i+1)+m. For n =
                // 3 and m = 4, the rows get 11-14, 21-24 and 31-34. With m at most 7 the blocks
                // never overlap.
                int idEdit = 10;
                //формование гридлейаута заданных размеров. Матрицу которую вводит пользователь.
                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditText = new GridLayout.LayoutParams[n][m];
                paramTextView = new GridLayout.LayoutParams[n][n];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++)
                    {
                        //добавление edittex-a и задание ему свойств
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        idEdit = idEdit+1;
                        editTexts[i][j].setId(idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        // setElevation exists only from API 21, so older devices skip it.
                        if(Build.VERSION.SDK_INT >=21)editTexts[i][j].setElevation(10);
                        editTexts[i][j].setPadding(20, 2, 20, 2);
                        //закинул fraction
                        fractionViewEdit[i][j] = new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                        if(Build.VERSION.SDK_INT >=21) fractionViewEdit[i][j].setElevation(10);
                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
                        //добавление будущих параметров eddittextov
                        if(j<n) {
                            paramEditText[i][j] = new GridLayout.LayoutParams();
                            paramEditText[i][j].setGravity(Gravity.FILL);
                            paramEditText[i][j].setMargins(5, 5, 5, 5);
                            editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                            gridLayout.addView(editTexts[i][j]);
                            //регестрируем для кастомной клавы
                            mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                            //добавление текстовых данных у n -1
                                paramTextView[i][j] = new GridLayout.LayoutParams();
                                paramTextView[i][j].setGravity(Gravity.FILL);
                                paramTextView[i][j].setMargins(5, 5, 5, 5);
                                textView[i][j].setLayoutParams(paramTextView[i][j]);
                                gridLayout.addView(textView[i][j]);
                        }
                        else{
                            paramEditText[i][j] = new GridLayout.LayoutParams();
                            paramEditText[i][j].setGravity(Gravity.FILL);
                            paramEditText[i][j].setMargins(5, 5, 5, 5);
                            editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                            gridLayout.addView(editTexts[i][j]);
                            mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        }
                    }
                    // Moves the counter to the start of the next row's block of ten. After row 0
                    // with m = 4 the counter is 14, and 14 - 4 + 10 = 20, so row 1 starts at 21.
                    idEdit=idEdit-m+10;
                }
                // The new size, field arrays and grid are handed to the keyboard after every
                // rebuild, so its picture of the form matches the screen.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix=1;
                mCustomKeyboard.editTexts=editTexts;
                //Передача массива с fraction данных кастомной клавиатуре для её обработки.
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.gridLayout = gridLayout;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //по заданной настройки в параметре spinnera которому попадоет номер записи который был выбран
        //закидываем в "method" значение, которое превит активность или её отсутствия происходит в методе btnrozv
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            //параметр spinera position

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored as is. onClick treats 0, 1 and 2 as specific methods and
                // any other value as the last choice, slauInverseResult or FractionSlauInverse.
                method = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        btnrozv.setOnClickListener(this);
        // The result mode is read only here, so a change in settings takes effect once this
        // activity is created again.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult=settings.getInt(APP_SHOW_RESULT,1);
    }
    //Переопределенный метод при нажатии кнопки назад
    @Override
    public void onBackPressed() {
        // Back closes, in this order, the drawer and then the custom keyboard. It asks about
        // leaving only when both are already closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        //если навигационное меню открыто то закрываем его
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        //если открыта наша кастомная клавиатура при нажатии кнопки назад мы её закрываем
        } else if(mCustomKeyboard.isCustomKeyboardVisible()) {
                mCustomKeyboard.hideCustomKeyboard();
            }

            // Если и её нету то вывод Дилоговое окошко о выборе дальнейших действий.
        else {
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.dialog_exit, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setView(promptsView);
            mDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //если согласился то уходим
                            moveTaskToBack(true);
                            System.exit(0);
                        }
                    }).setNegativeButton(getString(R.string.Cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel dismisses the dialog and leaves the activity as it was.
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
    }
    //обработка нажатия кнопки "=": проверка ввода и переход к активности с результатом
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        //для парсинга числительного заданого n
        double[][] num1 = new double[n][m];
        //создание toasta который будет показывать сообщения об неправиьном введении
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry),Toast.LENGTH_SHORT);
        // создание toasta который будет спонукать ввод данных
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField),Toast.LENGTH_SHORT);
        // The label on the switch lets any rejected cell leave the whole handler with break outer,
        // right after its toast. No intent is built and nothing is saved in that case.
        outer:switch (v.getId()) {
            case R.id.btnrozv:
                // Mode 1 sends plain doubles. The loop walks every grid column but handles only
                // the even ones, which are the entry cells. j/2 is then the matrix column, so j =
                // 0, 2, 4, 6 map to columns 0 to 3 of a row with 3 unknowns.
                if(howShowResult==1){
                    for (int i = 0; i < n; i++) {
                        //запускаем цикл for
                        for(int j=0;j<m+n;j++){
                        // j%2==0 для преобразования в числительное кроме дроба
                            if(j%2==0){
                                // The child index simplifies to i*(m+n)+j, the row start plus the
                                // column. For n = 3 (row width 7), i = 1 and j = 4 give child 11.
                                // A focusable child is read through editTexts, and any other child
                                // is cast to FractionViewEdit in the else branch.
                                if((gridLayout.getChildAt((i+1)*(m+n)-(m+n-(j+1))-1).isFocusable()))
                                {
                                    if(TextUtils.isEmpty(editTexts[i][j/2].getText().toString()))
                                    {
                                        toast1.show();
                                        break outer;
                                    } else
                                {
                                    try {
                                        char strToArray[] = editTexts[i][j/2].getText().toString().toCharArray();
                                        int countFractions=0;
                                        // Counts slashes and, for each one, parses the single
                                        // character after it. A character there that is not a
                                        // number, as in "1/-2" or "1/.5", throws
                                        // NumberFormatException and ends in the bad-input toast. A
                                        // slash at the very end is left to the split check below.
                                        for(int k=0;k<strToArray.length;k++)
                                        {
                                            char fraction = '/';
                                            if(fraction==strToArray[k]) {
                                                if(k<strToArray.length-1)
                                                    Double.parseDouble(String.valueOf(strToArray[k+1]));
                                                countFractions++;
                                            }
                                        }
                                        if(countFractions>0) {
                                            // More than one slash, as in "1/2/3", is rejected.
                                            if(countFractions>1) {
                                                toast.show();
                                                break outer;
                                            }
                                           // split drops a trailing empty piece, so "3/" yields
                                           // one part and is rejected. "/3" yields an empty first
                                           // part, which fails to parse.
                                           String[] fract = editTexts[i][j/2].getText().toString().split("[/]");
                                            if(fract.length<2) {
                                                toast.show();
                                                break outer;
                                            }
                                            // Both parts may carry decimals in this mode, so
                                            // "1.5/3" gives 0.5.
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            // A zero denominator is stored as 0 instead of
                                            // dividing, so "5/0" becomes 0.0, while "3/4" gives
                                            // 0.75.
                                            if(denominator==0)
                                                num1[i][j/2] = 0;
                                            else
                                            num1[i][j/2] = numerator/denominator;
                                        }
                                        else
                                        num1[i][j/2] = Double.parseDouble(editTexts[i][j/2].getText().toString());
                                    }
                                    catch (NumberFormatException e){
                                        toast.show();
                                        break outer; }}
                                }else
                                {
                                    // getFract reports problems through the sign: 0 means a part
                                    // was left empty, -10 means some text did not parse.
                                    FractionObject foNum = getFract
                                        ((FractionViewEdit)gridLayout.getChildAt((i+1)*(m+n)-(m+n-(j+1))-1));
                                    if(foNum.sign==0){
                                        toast1.show();
                                        break outer;
                                    }else
                                    if(foNum.sign==-10){
                                        toast.show();
                                        break outer;
                                    }else
                                    {
                                        if(foNum.denominator==0)
                                        num1[i][j/2] = 0;
                                        else
                                        num1[i][j/2] = (foNum.numerator/foNum.denominator);
                                        // Sign -1 negates the quotient after the division. A zero
                                        // denominator has already been turned into 0 above.
                                        if(foNum.sign==-1) num1[i][j/2]*=-1;
                                    }
                                }}}}
                    //закидываем данные в одну из 4 активностей в зависимости от метода
                    Intent intent;
                    if(method == 0 ){
                        intent = new Intent(this, gausaResult.class);
                    } else
                    if(method == 1){
                        intent = new Intent(this,  krameraResult.class);
                    } else
                    if(method == 2 ){
                        intent = new Intent(this, jordanagausaResult.class);
                    }
                    else
                    {
                        intent = new Intent(this, slauInverseResult.class);
                    }
                    // Each cell is stored under "num1" followed by its row and column digits, so
                    // row 1, column 2 becomes "num112". With n at most 6 and m at most 7 both
                    // indices are single digits, so the keys stay distinct.
                    intent.putExtra("n",n);
                    intent.putExtra("m",m);
                    for (int i = 0; i < n; i++) {
                        for(int j=0;j<m;j++){
                            intent.putExtra("num1"+i+j, num1[i][j]);
                        }
                    }
                    // History is written before the result screen opens. saveInHistory parses all
                    // fields again on its own.
                    saveInHistory();
                    startActivity(intent);
                }
                else
                if(howShowResult==2 || howShowResult ==3) {
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    for (int i = 0; i < n; i++) {
                        for(int j=0;j<m+n;j++){
                            if(j%2==0){
                                // Every cell starts as FractionObject(0,0,1). It is then filled in
                                // place by the text parser or replaced by getFract's result.
                                foNum1[i][j/2] = new FractionObject(0,0,1);
                                if((gridLayout.getChildAt((i+1)*(m+n)-(m+n-(j+1))-1).isFocusable())) {
                                    //перевірка на заповненність пустого поля
                                    if(TextUtils.isEmpty(editTexts[i][j/2].getText().toString()))
                                    {
                                        toast1.show();
                                        break outer;
                                    } else {

                                        try {
                                            char strToArray[] = editTexts[i][j / 2].getText().toString().toCharArray();
                                            int countFractions = 0,countPoint = 0;
                                            for (char fraction : strToArray) {
                                                if ('/' == fraction) {
                                                    countFractions++;
                                                }
                                                if('.'==fraction)
                                                    countPoint++;
                                            }
                                            //обробка помилки нехорошого уведения в поле
                                            if(countPoint>0&&countFractions>0) {
                                                toast.show();
                                                break outer;
                                            }
                                            if (countFractions > 0) {

                                                //Работает исключительно с дробчиками элемента
                                                //подсчитываем задействованные дроби перед числом
                                                if(countFractions>1) {
                                                    toast.show();
                                                    break outer;
                                                }
                                                // This mode has no check on the character after the
                                                // slash. The split and parse rules are otherwise the
                                                // same as in mode 1.
                                                String[] fract = editTexts[i][j / 2].getText().toString().split("[/]");
                                                if(fract.length<2) {
                                                    toast.show();
                                                    break outer;
                                                }
                                                double numerator = Double.parseDouble(fract[0]);
                                                double denominator = Double.parseDouble(fract[1]);
                                                num1[i][j / 2] = numerator / denominator;
                                                // The sign comes from the quotient: a negative one
                                                // sets sign -1 and flips the numerator. For "-3/4"
                                                // the quotient is -0.75, giving numerator 3,
                                                // denominator 4 and sign -1. Both parts are cast to
                                                // int.
                                                if(num1[i][j / 2] >=0) {
                                                    foNum1[i][j / 2].numerator = (int) numerator;
                                                    foNum1[i][j / 2].sign = 1;
                                                } else {
                                                    foNum1[i][j / 2].numerator = (int) numerator* -1;
                                                    foNum1[i][j / 2].sign = -1;
                                                }
                                                // "5/0" passes here with quotient Infinity, sign 1
                                                // and denominator 0. It becomes 0/1 only just before
                                                // sending.
                                                foNum1[i][j / 2].denominator = (int) denominator;
                                            }
                                            else
                                            {
                                                num1[i][j / 2] = Double.parseDouble(editTexts[i][j / 2].getText().toString());
                                                //если есть число не вместе с точкой(десятичной частью дробной)
                                                if(num1[i][j / 2] %1==0)
                                                {
                                                    if(num1[i][j / 2] >=0){
                                                        foNum1[i][j / 2].numerator = (int) num1[i][j / 2];
                                                        foNum1[i][j / 2].sign = 1;}
                                                    else
                                                    {
                                                        foNum1[i][j / 2].numerator = (int) num1[i][j / 2]*-1;
                                                        foNum1[i][j / 2].sign = -1;
                                                    }
                                                        foNum1[i][j / 2].denominator = 1;
                                                }
                                                else
                                                {
                                                    if(num1[i][j / 2] >=0){
                                                    // This local n is a string array and hides the size
                                                    // field inside this block. The decimal is turned
                                                    // into an exact fraction from its printed digits.
                                                    // For example, 2.25 prints as "2.25", giving
                                                    // denominator 100 and numerator 25+2*100=225.
                                                    // toPlainString keeps a small value such as 0.0001
                                                    // out of exponent form.
                                                    String[] n = BigDecimal.valueOf(num1[i][j / 2]).stripTrailingZeros().toPlainString().split("[.]");
                                                    int numerator = Integer.parseInt(n[1]);
                                                    char denominatorString[] = n[1].toCharArray();
                                                    int denominator=1;
                                                    for(int q=0;q<denominatorString.length;q++)
                                                    {
                                                        denominator = denominator*10;
                                                    }
                                                    numerator +=Integer.parseInt(n[0])*denominator;
                                                    foNum1[i][j / 2].numerator = numerator;
                                                    foNum1[i][j / 2].denominator = denominator;
                                                    foNum1[i][j / 2].sign = 1;}
                                                    else
                                                    {
                                                        // Negative decimals are converted from their
                                                        // absolute value. -1.25 prints as "1.25", giving
                                                        // denominator 100 and numerator 25 + 1*100 = 125,
                                                        // with sign -1.
                                                        String[] n = BigDecimal.valueOf(num1[i][j / 2] * -1).stripTrailingZeros().toPlainString().split("[.]");
                                                        int numerator = Integer.parseInt(n[1]);
                                                        char denominatorString[] = n[1].toCharArray();
                                                        int denominator=1;
                                                        for(int q=0;q<denominatorString.length;q++)
                                                        {
                                                            denominator = denominator*10;
                                                        }
                                                        numerator +=Integer.parseInt(n[0])*denominator;
                                                        foNum1[i][j / 2].numerator = numerator;
                                                        foNum1[i][j / 2].denominator = denominator;
                                                        foNum1[i][j / 2].sign = -1;
                                                    }
                                                }
                                            }
                                        }
                                        catch (NumberFormatException e){
                                            // Any parse failure, including Integer.parseInt on the
                                            // decimal digits, ends in the bad-input toast and
                                            // leaves the handler.
                                            toast.show();
                                            break outer;
                                        }
                                    }} else {
                                    //Если это обычный дроб то исползуем обычный метод конвертации
                                    foNum1[i][j/2] = getFract((FractionViewEdit)gridLayout.getChildAt((i+1)*(m+n)-(m+n-(j+1))-1));
                                    // Only the error signs are checked here. A valid result keeps
                                    // whatever denominator getFract set, including 0, and the
                                    // sending loop below corrects that case.
                                    if(foNum1[i][j/2].sign==0){
                                        toast1.show();
                                        break outer;
                                    }else if(foNum1[i][j/2].sign ==-10) {
                                        toast.show();
                                        break outer;
                                    }
                                }
                            }
                        }
                    }
                    Intent intent;
                    //если показывать результат в дробном виде
                    if(howShowResult==2) {
                        //в зависимости от вида метода выбираем активность
                        if(method == 0 ){
                            intent = new Intent(this, FractionGauss.class);
                        } else
                        if(method == 1){
                            intent = new Intent(this,  FractionCramer.class);
                        } else
                        if(method == 2 ){
                            intent = new Intent(this, FractionJordan.class);
                        }
                        else
                        {
                            intent = new Intent(this, FractionSlauInverse.class);
                        }
                        //если показывать без рішення
                    }else {
                        intent= new Intent(this, WithoutSolutionSLAU.class);
                    }
                    intent.putExtra("n",n);
                    intent.putExtra("m",m);
                    // Any cell left with a zero denominator, such as a typed "5/0", becomes 0/1
                    // before being sent, so no sent FractionObject has a zero denominator. Its
                    // sign is left unchanged. Keys follow the same "num1" row-column scheme as
                    // mode 1.
                    for (int i = 0; i < n; i++) {
                        for(int j=0;j<m;j++){
                            if(foNum1[i][j].denominator==0)
                            {
                                foNum1[i][j].numerator = 0;
                                foNum1[i][j].denominator = 1;
                            }
                            intent.putExtra("num1"+i+j, foNum1[i][j]);
                        }
                    }
                    saveInHistory();
                    startActivity(intent);
                }
        }
    }
    /**
     * Stores the current system as one row in the "saved" table. The fields are parsed again into
     * FractionObject values by getFractData1. When that succeeds, each cell becomes a [numerator,
     * denominator, sign] JSON array inside an object that also holds n and method. The database is
     * opened before parsing, and the helper is closed on both paths.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory()
    {
        HistoryDBHelper historyDBHelper=new HistoryDBHelper(this);
        final SQLiteDatabase bd= historyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Weekday, day, month name, year and 24-hour time, formatted in the default locale. The
        // lint warning about SimpleDateFormat's locale is suppressed above.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        // Filled by getFractData1. Its contents are used only when that call returns 1.
        FractionObject[][] foNum1 = new FractionObject[n][m];
        // On a parse failure getFractData1 shows its toast and returns 0, and no row is inserted.
        // The caller in onClick still opens the result screen afterwards.
        if(getFractData1(foNum1)!=0)
        {
            JSONArray masA[][] = new JSONArray[n][m];
            try
            {
                for (int i = 0; i < n; i++) {
                    for(int j=0;j<m;j++){
                        // The JSONArray constructor that takes an array needs API 19, which
                        // matches the KITKAT requirement on this method. Every value is cast to
                        // int.
                        masA[i][j] = new JSONArray(new int[]{(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                    }
                }
            }
            catch (JSONException e){e.printStackTrace();}
            // This local m hides the column-count field, so the loop below reaches the field as
            // this.m.
            JSONObject m = new JSONObject();
            try
            {m.put("n",n);
                m.put("method",method);
                // Cells are numbered from 1 in row-major order. With n = 2 and m = 3, row 0 gives
                // A1 to A3 and row 1 gives A4 to A6, so A6 is the second free term.
                int iteration = 0;
                for (int i = 0; i < n; i++) {
                    for(int j=0;j<this.m;j++) {
                        iteration++;
                        m.put("A"+iteration, masA[i][j]);
                    }
                }}
            catch (JSONException e){e.printStackTrace();}
            // The whole object is stored as one string in the body column, next to type 10 and the
            // formatted date.
            String toJson = m.toString();
            contentValues.put("type", 10);
            contentValues.put("body", toJson);
            contentValues.put("date", date);
            bd.insert("saved",null,contentValues);
    }
        historyDBHelper.close();
    }

    /**
     * Applies the same text and fraction parsing rules as the fraction branch of onClick, filling
     * the caller's array. It returns 1 when every cell parses. At the first rejected cell it
     * returns 0, after the blank-field toast for empty input or the bad-input toast otherwise.
     * foNum1 must be at least n by m.
     */
    public int getFractData1(FractionObject[][] foNum1){
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        // создание toasta который будет спонукать ввод данных
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // Holds each cell's double just long enough to test its sign and whether it is whole. It
        // is never returned.
        double[][] num1 = new double[n][m];
        for (int i = 0; i < n; i++) {
            for(int j=0;j<m+n;j++){
                if(j%2==0){
                    foNum1[i][j/2] = new FractionObject(0,0,1);
                    // Same child index as in onClick, i*(m+n)+j. Focusable children are read
                    // through editTexts, and others are cast to FractionViewEdit.
                    if((gridLayout.getChildAt((i+1)*(m+n)-(m+n-(j+1))-1).isFocusable())) {
                        //перевірка на заповненність пустого поля
                        if(TextUtils.isEmpty(editTexts[i][j/2].getText().toString()))
                        {
                            toast1.show();
                            return 0;
                        } else {

                            try {
                                char strToArray[] = editTexts[i][j / 2].getText().toString().toCharArray();
                                int countFractions = 0,countPoint = 0;
                                for (char fraction : strToArray) {
                                    if ('/' == fraction) {
                                        countFractions++;
                                    }
                                    if('.'==fraction)
                                        countPoint++;
                                }
                                //обробка помилки нехорошого уведения в поле
                                if(countPoint>0&&countFractions>0) {
                                    toast.show();
                                    return 0;
                                }
                                if (countFractions > 0) {

                                    //Работает исключительно с дробчиками элемента
                                    //подсчитываем задействованные дроби перед числом
                                    if(countFractions>1) {
                                        toast.show();
                                        return 0;
                                    }
                                    String[] fract = editTexts[i][j / 2].getText().toString().split("[/]");
                                    if(fract.length<2) {
                                        toast.show();
                                        return 0;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    num1[i][j / 2] = numerator / denominator;
                                    if(num1[i][j / 2] >=0) {
                                        foNum1[i][j / 2].numerator = (int) numerator;
                                        foNum1[i][j / 2].sign = 1;
                                    } else {
                                        foNum1[i][j / 2].numerator = (int) numerator* -1;
                                        foNum1[i][j / 2].sign = -1;
                                    }
                                    foNum1[i][j / 2].denominator = (int) denominator;
                                }
                                else
                                {
                                    num1[i][j / 2] = Double.parseDouble(editTexts[i][j / 2].getText().toString());
                                    //если есть число не вместе с точкой(десятичной частью дробной)
                                    if(num1[i][j / 2] %1==0)
                                    {
                                        if(num1[i][j / 2] >=0){
                                            foNum1[i][j / 2].numerator = (int) num1[i][j / 2];
                                            foNum1[i][j / 2].sign = 1;}
                                        else
                                        {
                                            foNum1[i][j / 2].numerator = (int) num1[i][j / 2]*-1;
                                            foNum1[i][j / 2].sign = -1;
                                        }
                                        foNum1[i][j / 2].denominator = 1;
                                    }
                                    else
                                    {
                                        if(num1[i][j / 2] >=0){
                                            // Positive decimals: 0.125 prints as "0.125" and
                                            // splits into "0" and "125". The three digits give
                                            // denominator 1000, and the numerator is 125 + 0*1000
                                            // = 125, so the result is 125/1000, not reduced.
                                            String[] n = BigDecimal.valueOf(num1[i][j / 2]).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator = Integer.parseInt(n[1]);
                                            char denominatorString[] = n[1].toCharArray();
                                            int denominator=1;
                                            for(int q=0;q<denominatorString.length;q++)
                                            {
                                                denominator = denominator*10;
                                            }
                                            numerator +=Integer.parseInt(n[0])*denominator;
                                            foNum1[i][j / 2].numerator = numerator;
                                            foNum1[i][j / 2].denominator = denominator;
                                            foNum1[i][j / 2].sign = 1;}
                                        else
                                        {
                                            // Negative decimals are converted from their absolute
                                            // value, so -3.5 gives 35/10 with sign -1. The local n
                                            // hides the size field here as well.
                                            double num = num1[i][j / 2] * -1;
                                            String[] n = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator = Integer.parseInt(n[1]);
                                            char denominatorString[] = n[1].toCharArray();
                                            int denominator=1;
                                            for(int q=0;q<denominatorString.length;q++)
                                            {
                                                denominator = denominator*10;
                                            }
                                            numerator +=Integer.parseInt(n[0])*denominator;
                                            foNum1[i][j / 2].numerator = numerator;
                                            foNum1[i][j / 2].denominator = denominator;
                                            foNum1[i][j / 2].sign = -1;
                                        }
                                    }
                                }
                            }
                            catch (NumberFormatException e){
                                toast.show();
                                return 0;
                            }
                        }} else {
                        //Если это обычный дроб то исползуем обычный метод конвертации
                        foNum1[i][j/2] = getFract((FractionViewEdit)gridLayout.getChildAt((i+1)*(m+n)-(m+n-(j+1))-1));
                        if(foNum1[i][j/2].sign==0){
                            toast1.show();
                            return 0;
                        }else if(foNum1[i][j/2].sign ==-10) {
                            toast.show();
                            return 0;
                        }
                    }
                }
            }
        }
        // Reached only when every cell in the first n rows has parsed.
        return 1;
    }

    /**
     * Reads a FractionViewEdit as a mixed number. signTv holds either a lone "-" or an integer
     * whole part, while nominatorTv and denominatorTv hold the fraction. Errors come back through
     * the sign: 0 when the numerator or denominator is empty, -10 when any part fails to parse,
     * otherwise 1 or -1.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit){
        int number = 0;
        FractionObject foNum = new FractionObject(0,0,1);
        // Numerator and denominator must both be filled. The whole part may stay empty.
        if(TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())){
            foNum = new FractionObject(0,0,0);
        }else
        if(TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())){
            foNum = new FractionObject(0,0,0);
        }else
        {
            if(!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
                char strToArray[] = fractionViewEdit.signTv.getText().toString().toCharArray();
                // A lone "-" only sets the sign. Any other text must parse as an int whole part,
                // which is kept in number for the folding step below.
                if((strToArray.length==1)&&(strToArray[0]=='-')) {
                    foNum.sign=-1;
                } else {
                    try {
                        number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (NumberFormatException e) {
                        foNum = new FractionObject(0,0,-10);
                        return foNum;
                    }
                }
            }
            //в случае если знаменатель - бесконечность
            if(fractionViewEdit.denominatorTv.getText().toString().equals("\u221e")){
                foNum = new FractionObject(0,1,1);
            }
            else
            {
                int numerator;
                int denumerator;
                try {
                    // Both fraction parts must be plain ints, and a failure gives sign -10. A
                    // denominator of 0 is accepted here, and the callers handle it.
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                    denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                }catch (NumberFormatException e){
                    foNum = new FractionObject(0,0,-10);
                    return foNum;
                }
                // The whole part is folded into the numerator. Whole part 2 with 1/3 gives 1 + 2*3
                // = 7, so 7/3, and whole part -2 gives the same 7 with sign -1. A whole part of 0
                // leaves the fraction as typed.
                if(number>0) numerator=numerator + (number*denumerator);
                if(number<0) {
                    numerator= numerator + (number*-1*denumerator);
                    foNum.sign = -1;
                }
                foNum.numerator=numerator;
                foNum.denominator = denumerator;
            }
        }
        return foNum;
    }

    //переопределенный метод с кастомным меню
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    //переопределенный метод с обработкой кастомного меню
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The upload item opens RecyclerViewActivityGausa. The toolbar's home arrow opens or
        // closes the drawer. Every item then falls through to the superclass.
        int id = item.getItemId();
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityGausa.class);
            startActivity(intent);
        }else
                if(id==android.R.id.home){
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
        return super.onOptionsItemSelected(item);
    }
    //обработка кнопок из раскрывающегося навигационного меню
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each entry starts its activity on top of this one without finishing it. btng is this
        // screen, so choosing it only closes the drawer. The drawer is closed and true is returned
        // for every item, whether listed or not.
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if(id == R.id.btnmnojch){
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }  else if (id == R.id.btnmnoj) {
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
        }
        else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            //текущая активность, переход не нужен
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.rateApp) {
            // Opens the app's store page with ACTION_VIEW, so the system picks which installed app
            // handles the address.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
