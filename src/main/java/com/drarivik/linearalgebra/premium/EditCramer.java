/*
 * Shows a loaded linear system as editable rows of coefficient fields with x_k labels between
 * them, and lets the user pick a size from 2 to 6 equations with a spinner. The system arrives
 * through intent extras n, m, title and one "num1"+i+j value per entry, and the same keys are used
 * to pass the edited system on to krameraResult. The spinner listener rebuilds the grid and sets n
 * and m, which onClick reads when "=" is pressed. If the size or any value differs from what was
 * loaded, a dialog offers to overwrite the saved record in CramerDBHelper before moving on.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboardSLAU;
import com.drarivik.linearalgebra.premium.DecimalResults.krameraResult;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EditCramer extends AppCompatActivity implements View.OnClickListener {

    // == Объявление переменных ==
    int n = 6;
    /**
     * The arrays are sized once for the largest system, 6 equations with 7 columns (6 coefficients
     * plus the free term). n and m later shrink to the spinner's choice, but the arrays stay 6×7.
     */
    int m = n + 1;
    EditText[][] editTexts = new EditText[n][m];
    CustomKeyboardSLAU mCustomKeyboard;
    /**
     * Each label follows a coefficient field and reads "x_k+", or "x_n=" in the last coefficient
     * column; there is no label after the free term.
     */
    TextView[][] textView = new TextView[n][n];
    /**
     * One horizontal row container per equation, stacked vertically inside llMain1.
     */
    LinearLayout[] linearLayout = new LinearLayout[6];
    Button btnrozv;
    LinearLayout llMain1;
    /**
     * Set by onClick when the entered system differs from the loaded one, and it decides whether
     * the save dialog is shown.
     */
    Boolean is_edit = false;
    TextView tvTitle;
    Context context = this;
    String title;
    LinearLayout llMainskop;
    /**
     * The loaded dimensions and values are kept so that onClick can compare the edited entries
     * against them.
     */
    int m_upload;
    int n_upload;
    double[][] num1_upload;
    ImageView iv1;
    int maxLength = 8;
    /**
     * Spinner position p stands for a system of p+2 equations, so position 0 means 2 and position
     * 4 means 6.
     */
    String[] data = {"2", "3", "4", "5", "6"};

    // == Основные методы ==
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gausa);
        // Поиск необходимых View контейнеров
        btnrozv = findViewById(R.id.btnrozv);
        llMain1 = findViewById(R.id.llMain1);
        tvTitle = findViewById(R.id.tvTitle);
        llMainskop = findViewById(R.id.llMainskop);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        {
            // спинер для выбора количества переменных
            Spinner spinner = (Spinner) findViewById(R.id.spinner);
            spinner.setAdapter(adapter);
            // Кастомная клавиатура
            mCustomKeyboard = new CustomKeyboardSLAU(this, R.id.keyboardview, R.xml.hexkbd);
            // Заполнить матрицу linearLayout для отображения ее

            for (int i = 0; i < 6; i++) {
                linearLayout[i] = new LinearLayout(this);
                linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
            }
            // Создание полей ввода матрицы и назначение им id
            for (int i = 0, id = 10; i < n; i++, id = id - m + 10)
                for (int j = 0; j < m; j++) {
                    // All 42 fields are created up front, whatever the loaded size, so changing
                    // the size only re-adds existing views.
                    editTexts[i][j] = new EditText(this);
                    editTexts[i][j].setGravity(Gravity.RIGHT);
                    editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    editTexts[i][j].setHint("00");
                    editTexts[i][j].setHintTextColor(1);
                    // Accepts signed decimal numbers, and the length filter caps each entry at 8
                    // characters.
                    editTexts[i][j].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    // The ids come out as 10*(i+1)+j+1. Row 0 gets 11 to 17, then the row step id
                    // - m + 10 turns 17 into 20, so row 1 gets 21 to 27. The custom keyboard later
                    // registers the fields by these ids.
                    id++;
                    editTexts[i][j].setId(id);
                }

            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++) {
                    textView[i][j] = new TextView(this);
                    textView[i][j].setTextColor(Color.BLACK);
                }

            // Prints at most six fraction digits and drops trailing zeros, so 2.50 shows as "2.5"
            // and 1.0 as "1".
            DecimalFormat df = new DecimalFormat("#.######");
            Intent intent = getIntent();
            // при отсутствии данных n и m по умолчанию равны 1
            n_upload = intent.getIntExtra("n", 1);
            m_upload = intent.getIntExtra("m", 1);
            // Without extras the system defaults to 1×1. Loaded sizes must stay within 6×7,
            // because the values are written into the fixed field grid.
            num1_upload = new double[n_upload][m_upload];

            title = intent.getStringExtra("title");
            tvTitle.setText(title);

            for (int i = 0; i < n_upload; i++) {
                for (int j = 0; j < m_upload; j++) {
                    // The key joins the two indices as text, so entry (1,2) is "num112". A missing
                    // entry reads as 1.
                    num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                    // Commas from locales that use a decimal comma are turned into points, so that
                    // Double.parseDouble in onClick can read the text back.
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                }
            }
            // The spinner selection that follows maps n_upload to position n_upload−2 (3 equations
            // → position 1). That selection fires the listener below, which lays out the grid.
            llMain1 = findViewById(R.id.llMain1);
            // выбор размера загруженной системы в спиннере
            spinner.setSelection(n_upload - 2);

            // Картинка-подсказка
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The hint image goes first in llMainskop and is stretched to the container's full
            // height.
            iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.fs1);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            llMainskop.addView(iv1, 0, param);

            // обработчик кол-ва переменных
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Runs on every size choice. It clears the old rows and labels, sets n and m,
                // writes new labels, re-adds the fields row by row and registers them with the
                // keyboard. Field text is not cleared, so values typed at a larger size stay in
                // fields that are no longer shown.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Настройка кнопки
                    btnrozv.setTextSize(20);
                    btnrozv.setText("=");
                    // Views must be detached from their old parents before being added again,
                    // because Android's addView throws for a child that already has a parent.
                    llMain1.removeAllViews();
                    for (int i = 0; i < 6; i++) {
                        linearLayout[i].removeAllViews();
                    }
                    // n still holds the previous size here. The labels are filled with append
                    // below, so without this reset the old text would pile up.
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < n; j++) {
                            textView[i][j].setText("");
                        }

                    // For example, position 1 gives n=3 and m=4.
                    n = position + 2;
                    m = n + 1;
                    // The keyboard is told the current size as well.
                    mCustomKeyboard.n = n;
                    // вставляем знаки формулы
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < n; j++) {
                            // добавляет plus между переменными начиная с 1
                            int poz =j + 1;
                            // For n=3 each row gets the labels "x1+", "x2+", "x3=".
                            if (j < n - 1) {
                                textView[i][j].append(Html.fromHtml("x<sub>" + poz + "</sub>"));
                                textView[i][j].append("+");
                            } else {
                                textView[i][j].append(Html.fromHtml("x<sub>" + poz + "</sub>"));
                                textView[i][j].append("=");
                            }

                        }

                    // ставим строчки матрицы один под одним
                    for (int i = 0; i < n; i++) {
                        // Fields and labels alternate in each row, and j<n skips a label after the
                        // free term. For n=2 a row reads field, x1+, field, x2=, field.
                        llMain1.addView(linearLayout[i]);

                        for (int j = 0; j < m; j++) {
                            linearLayout[i].addView(editTexts[i][j]);
                            // вставляем между элементами матрицы знаки формулы
                            if (j < n) linearLayout[i].addView(textView[i][j]);
                        }
                    }
                    // вставка элементов матрицы в кастомную клавиатуру
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < m; j++)
                            mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        }
        btnrozv.setOnClickListener(this);

    }

    /**
     * The first Back press only hides the custom keyboard when it is open; otherwise the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        // При нажатии кнопки Назад
        if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else finish();
    }

    /**
     * Reads the active n×m grid into num1, checks whether it differs from the loaded system, and
     * then opens the result screen either directly or after the save dialog.
     */
    @Override
    public void onClick(View v) {

        // === Вывод всплывающих сообщений ====
        double[][] num1 = new double[n][m];
        // The toasts are only built here and are shown only when validation fails.
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        switch (v.getId()) {

            // === Обработчик нажатия кнопки решить ===
            case R.id.btnrozv:

                // Only the active n×m fields are checked. The first empty field, or text such as
                // "1.2.3" that does not parse, shows its message and returns without leaving the
                // screen. The text is parsed once to test it and again to store it.
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m; j++) {
                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString()))
                        {
                            toast1.show();
                            return;
                        }
                        try {
                            Double.parseDouble(editTexts[i][j].getText().toString());
                        }
                        catch (NumberFormatException e) {
                            toast.show();
                            return;
                        }
                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                    }

                // A different size always counts as a change; at the same size each value is
                // compared exactly.
                if (n != n_upload)
                    is_edit = true;
                else {
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < m; j++)
                            if (num1[i][j] != num1_upload[i][j]) {
                                is_edit = true;
                                break;
                            }
                }

                if (is_edit) {
                    LayoutInflater li = LayoutInflater.from(EditCramer.this);
                    View promptsView = li.inflate(R.layout.edit_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                            EditCramer.this);
                    // Заполнить диалоговое окно
                    mDialogBuilder.setView(promptsView);
                    // The dialog cannot be dismissed without a choice, so the user has to pick Yes
                    // or No.
                    mDialogBuilder
                            //Кнопка "Да"
                            .setCancelable(false)
                            .setPositiveButton(R.string.Yes,
                                    new DialogInterface.OnClickListener() {
                                        // Yes overwrites the saved record named title and then
                                        // opens the result screen with the new values.
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Поиск текущей даты для обновления файла
                                            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                            String formattedDate = sdf.format(Calendar.getInstance().getTime());
                                            // Обновление файла
                                            CramerDBHelper dbHelper = new CramerDBHelper(context);
                                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                                            ContentValues cv = new ContentValues();
                                            ContentValues cv1 = new ContentValues();
                                            // Looks up the header row by name and takes the first
                                            // match's id, or 0 if no row matches.
                                            Cursor c = db.query(CramerDBHelper.TABLE_SAVED, null, CramerDBHelper.KEY_NAME
                                                    + " = ?", new String[]{title}, null, null, null);
                                            int id_overwrite = 0;
                                            if (c.moveToFirst()) {
                                                int idColIndex = c.getColumnIndex(CramerDBHelper.KEY_ID);
                                                id_overwrite = c.getInt(idColIndex);
                                            }
                                            c.close();

                                            // The header and every value row with that id are
                                            // deleted and then inserted again. Shrinking a 3×4
                                            // system to 2×3 therefore leaves 6 value rows rather
                                            // than 12.
                                            db.delete(CramerDBHelper.TABLE_SAVED, CramerDBHelper.KEY_ID
                                                    + " = ?", new String[]{String.valueOf(id_overwrite)});
                                            db.delete(CramerDBHelper.TABLE_MAS1, CramerDBHelper.KEYMAS_ID1
                                                    + " = ?", new String[]{String.valueOf(id_overwrite)});

                                            // The old id is reused, so the value rows written
                                            // below stay linked to this header.
                                            cv.put(CramerDBHelper.KEY_ID, id_overwrite);
                                            cv.put(CramerDBHelper.KEY_NAME, title);
                                            cv.put(CramerDBHelper.KEY_ROW, n);
                                            cv.put(CramerDBHelper.KEY_COLUM, m);
                                            cv.put(CramerDBHelper.KEY_DATE, formattedDate);
                                            db.insert(CramerDBHelper.TABLE_SAVED, null, cv);

                                            // Entries are numbered from 1 in row-major order, so
                                            // entry (i,j) gets i*m+j+1; with m=4, entry (1,2) is
                                            // number 7.
                                            int save_number = 0;
                                            for (int i = 0; i < n; i++) {
                                                for (int j = 0; j < m; j++) {
                                                    save_number++;
                                                    // cv1 is reused for every row. All three keys are
                                                    // overwritten each time, so each insert writes the
                                                    // current entry.
                                                    cv1.put(CramerDBHelper.KEYMAS_ID1, id_overwrite);
                                                    cv1.put(CramerDBHelper.KEYVALUES_ID1, save_number);
                                                    cv1.put(CramerDBHelper.KEY_VALUES1, num1[i][j]);
                                                    db.insert(CramerDBHelper.TABLE_MAS1, null, cv1);
                                                }
                                            }
                                            db.close();
                                            Toast.makeText(getApplicationContext(),
                                                    getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully),
                                                    Toast.LENGTH_SHORT).show();
                                            // Uses the same extra keys as the loader in onCreate,
                                            // so krameraResult receives the system in that layout.
                                            Intent intent = new Intent(context, krameraResult.class);
                                            intent.putExtra("n", n);
                                            intent.putExtra("m", m);
                                            for (int i = 0; i < n; i++)
                                                for (int j = 0; j < m; j++)
                                                    intent.putExtra("num1" + i + j, num1[i][j]);
                                            startActivity(intent);
                                        }
                                    })

                            // Кнопка "Нет"
                            .setNegativeButton(getString(R.string.No),
                                    new DialogInterface.OnClickListener() {
                                        // No opens the result screen with the edited values and
                                        // leaves the database untouched.
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent1 = new Intent(context, krameraResult.class);
                                            intent1.putExtra("n", n);
                                            intent1.putExtra("m", m);
                                            for (int i = 0; i < n; i++)
                                                for (int j = 0; j < m; j++)
                                                    intent1.putExtra("num1" + i + j, num1[i][j]);
                                            startActivity(intent1);
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();

                } else {
                    // An unchanged system goes straight to the result screen with no dialog.
                    Intent intent = new Intent(this, krameraResult.class);
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < m; j++)
                            intent.putExtra("num1" + i + j, num1[i][j]);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // инициализация меню
        getMenuInflater().inflate(R.menu.menu_addition, menu);
        return true;
    }

    /**
     * The upload item opens the list of saved systems, and every item is still passed on to the
     * superclass.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // При нажатии кнопки "Мои файлы"

        if (item.getItemId() == R.id.upload) {
            Intent intent2 = new Intent(this, RecyclerViewActivityCramer.class);
            startActivity(intent2);
        }
        return super.onOptionsItemSelected(item);
    }

}
