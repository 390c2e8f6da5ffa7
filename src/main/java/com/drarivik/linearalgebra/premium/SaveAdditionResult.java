/*
 * Lists every saved matrix addition from the DBHelper "saved" table as a card, newest first, and
 * lets the user re-run or delete each entry. onCreate finds the largest _id and sizes all view
 * arrays by it. It then builds one card for each _id that has a row, showing the name, the n x m
 * size under both matrix labels, the date and two buttons. onClick maps the pressed button back to
 * its row _id. It then either decodes both matrices from the row's "num" JSON through cell() and
 * sends them to additionResult, or deletes the row and restarts the screen. Both methods share the
 * open database, which onDestroy closes.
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

import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.additionResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//////////////////////////////////////////////////////
///////////это сохраненный результат сложения//////////
//////////////////////////////////////////////////////

public class SaveAdditionResult extends AppCompatActivity implements View.OnClickListener {
    /**
     * Largest _id found in the saved table; it decides how many card slots are built.
     */
    int count=0;
    /**
     * n is the number of card slots, one for each possible _id from 0 to count+1. id is a running
     * counter that gives each button its own view id, starting at 1.
     */
    int n,id=0;
    DBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Size and cells of the entry being re-run: num_save receives matrix A and num1_save matrix B.
     */
    int  m_save, n_save;
    double[][] num_save,num1_save;
    /**
     * Per-slot views, where the first index is the row _id: btn[i][0] re-runs and btn[i][1]
     * deletes, tv[i] holds name and date, and tvN[i] holds the two label/size pairs.
     */
    Button btn[][];
    LinearLayout Mainll[];
    LinearLayout ll[];
    LinearLayout llA[], llB[], llbutton[];
    TextView [][] tv;
    TextView [][] tvN;
    LinearLayout llmain;
    TextView tvmain;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_addition_result);
        llmain=(LinearLayout)findViewById(R.id.llmain);
        tvmain=(TextView)findViewById(R.id.tvmain);
        tvmain.setText(getString(R.string.SavedAdditionResult));

        dbHelper=new DBHelper(this);
        // Opened writable because onClick deletes rows through this same handle.
        database=dbHelper.getWritableDatabase();




        // Full table scan used only to find the largest _id; each row is queried again by _id
        // below.
        Cursor ccount = database.query("saved",null,null,null,null,null,null);
        if(ccount.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idColIndex = ccount.getColumnIndex("_id");

            do {
                // Keeps the running maximum, so row order in the cursor does not matter.
                if (count < ccount.getInt(idColIndex)) {
                    count = ccount.getInt(idColIndex);
                }
            } while (ccount.moveToNext());

            /////Создаю последовательно кнопки которые ссылаются на послыдний эллемент/////////

            n = count + 2;
            // Arrays hold n = largest _id + 2 slots so any stored _id is a valid index; with a
            // largest _id of 4, n is 6 and indices run 0..5.
            ll = new LinearLayout[n];
            Mainll = new LinearLayout[n];
            llA = new LinearLayout[n];
            llB = new LinearLayout[n];
            llbutton = new LinearLayout[n];
            btn = new Button[n][2];
            tv = new TextView[n][2];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
                    // Ids are handed out row by row, so btn[i][j] gets 2*i+j+1; the delete button
                    // of slot 3 gets 8. onClick finds the slot by matching against these ids.
                    id++;
                    btn[i][j] = new Button(this);
                    btn[i][j].setId(id);
                    btn[i][j].setOnClickListener(this);

                    tv[i][j] = new TextView(this);
                    tv[i][j].setTextColor(Color.BLACK);

                }
            }


            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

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
                llB[i] = new LinearLayout(this);
                llB[i].setOrientation(LinearLayout.HORIZONTAL);
            }

            tvN = new TextView[n][4];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 4; j++) {

                    tvN[i][j] = new TextView(this);
                    tvN[i][j].setTextColor(Color.BLACK);
                    // Weight 1 on every label makes a label and its value share the row width
                    // equally.
                    tvN[i][j].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }

            //здесь обратный цикл, чтобы последняя сохраненная запись оказалась первой в списке
            for (int i = n-1; i >=0; i--) {
                String id = ""+i;
                // Slots whose _id has no row get no card, and their views stay detached. This
                // covers gaps left by deletes and the extra top slot.
                Cursor cursor = database.query("saved",null,"_id = ?",new String[]{id},null,null,null);

                if(cursor.moveToFirst()) {
                    // определяем номера столбцов по имени в выборке
                    int nameColIndex = cursor.getColumnIndex("name");
                    int nColIndex = cursor.getColumnIndex("n");
                    int mColIndex = cursor.getColumnIndex("m");
                    int dateColIndex = cursor.getColumnIndex("date");

                    do {
                        ///////Выставляю занчения всем ящикам////////////
                        tv[i][0].append(""+ cursor.getString(nameColIndex));
                        tv[i][0].append("\n");
                        tvN[i][0].append(getString(R.string.DimennsionMatrixA));
                        // A and B show the same n and m columns, because the row stores a single
                        // size for both matrices.
                        tvN[i][1].append(cursor.getInt(nColIndex)+" x "+cursor.getInt(mColIndex));
                        tvN[i][2].append(getString(R.string.DimennsionMatrixB));
                        tvN[i][3].append(cursor.getInt(nColIndex)+" x "+cursor.getInt(mColIndex));
                        tv[i][1].append(""+ cursor.getString(dateColIndex));

                    } while (cursor.moveToNext());

                    /////Заполняю layout, нередактируемый текст///////////
                    tv[i][0].setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    ll[i].addView(tv[i][0]);//ячейка с именем
                    llA[i].addView(tvN[i][0]);//ячейка с матрицей А
                    tvN[i][1].setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    llA[i].addView(tvN[i][1]);//размерность матрицы А
                    ll[i].addView(llA[i]);//ячейка с А
                    llB[i].addView(tvN[i][2]);//ячейка с B
                    tvN[i][3].setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    llB[i].addView(tvN[i][3]);//размерность B
                    ll[i].addView(llB[i]);//ячейка с B
                    tv[i][1].setGravity(Gravity.RIGHT);//ячейка с датой
                    ll[i].addView(tv[i][1]);

                    //Заполняю кнопки
                    btn[i][0].setText(getString(R.string.Upload));//кнопка поднять
                    btn[i][0].setBackgroundResource(R.drawable.button_save_stile);
                    btn[i][0].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
                    llbutton[i].addView(btn[i][0]);//в общую зону

                    btn[i][1].setText(getString(R.string.Delete));//кнопка удалить
                    btn[i][1].setBackgroundResource(R.drawable.button_save_stile);
                    btn[i][1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
                    llbutton[i].addView(btn[i][1]);
                    ll[i].addView(llbutton[i]);

                    // Cards are added while i counts down, so the highest _id ends up at the top
                    // of llmain.
                    llmain.addView(Mainll[i]);//главную зону в основную класс

                }
                cursor.close();
            }
        }

        //если в базе данных нет данных, то
        else {
            // Reached only when the saved table has no rows at all; no button arrays are built in
            // this case.
            TextView tvr= new TextView(this);
            tvr.append("\n");
            tvr.append(getString(R.string.YouHaveNoSaved));
            tvr.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            tvr.setTextColor(Color.RED);
            llmain.addView(tvr);
        }
        // Closed after both branches, since ccount is opened before the emptiness check.
        ccount.close();

    }


    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i_n = 0, i_m = 0;
        // Linear search over every button for the pressed id; the matching slot index i is used
        // directly as the row _id.
        for(int i=0;i<n;i++) {

            for (int j = 0; j < 2; j++) {
                if (v.getId() == btn[i][j].getId()) {
                    String id = ""+i;
                    // Reads the stored size first, because both cell arrays must be allocated at
                    // n_save x m_save before any cell is read.
                    Cursor cursorsave = database.query("saved",null,"_id = ?",new String[]{id},null,null,null);
                    if(cursorsave.moveToFirst()) {
                        // определяем номера столбцов по имени в выборке
                        int nColIndex = cursorsave.getColumnIndex("n");
                        int mColIndex = cursorsave.getColumnIndex("m");
                        do {
                            n_save = cursorsave.getInt(nColIndex);
                            m_save = cursorsave.getInt(mColIndex);

                        } while (cursorsave.moveToNext());
                    }
                    cursorsave.close();

                    num_save = new double[n_save][m_save];
                    num1_save = new double[n_save][m_save];
                    //если нажата кнока повторить то выполняется этот код
                    if (j == 0) {
                        Cursor cursor = database.query("saved",null,"_id = ?",new String[]{id},null,null,null);
                        // The loop count comes from n_save and m_save, not from the cursor, so
                        // exactly n_save*m_save cells are read from the same JSON string, and
                        // cell() parses it again for each cell.
                        if(cursor.moveToFirst()) {
                            // определяем номера столбцов по имени в выборке
                            int num1ColIndex = cursor.getColumnIndex("num");
                            // The cells are kept in the row's "num" JSON under A1.. and B1.., row
                            // by row. With m_save 3, "A5" lands in [1][1].
                            do {
                                num_save[i_n][i_m] = cell(cursor.getString(num1ColIndex), "A" + (i_n * m_save + i_m + 1));
                                i_m++;
                                if (i_m == m_save) {
                                    i_n++;
                                    i_m = 0;
                                }

                            } while (i_n < n_save);
                        }
                        cursor.close();
                        // The same counters fill the second matrix, so they must be reset before
                        // reading B.
                        i_m = 0;
                        i_n = 0;
                        Cursor cursor1 = database.query("saved",null,"_id = ?",new String[]{id},null,null,null);
                        if(cursor1.moveToFirst()) {
                            // определяем номера столбцов по имени в выборке
                            int num2ColIndex = cursor1.getColumnIndex("num");
                            do {
                                num1_save[i_n][i_m] = cell(cursor1.getString(num2ColIndex), "B" + (i_n * m_save + i_m + 1));
                                i_m++;
                                if (i_m == m_save) {
                                    i_n++;
                                    i_m = 0;
                                }

                            } while (i_n < n_save);
                        }
                        cursor1.close();

                        //Запускаю метод сложения
                        Intent intent = new Intent(this, additionResult.class);
                        // Extras use the key "num1" followed by k and q for A, and "num2" followed
                        // by k and q for B, with the indices written side by side; cell [1][2] of
                        // A goes under "num112".
                        intent.putExtra("n", n_save);
                        intent.putExtra("m", m_save);
                        for (int k = 0; k < n_save; k++) {
                            for (int q = 0; q < m_save; q++) {
                                intent.putExtra("num1" + k + q, num_save[k][q]);
                            }
                        }
                        for (int k = 0; k < n_save; k++) {
                            for (int q = 0; q < m_save; q++) {
                                intent.putExtra("num2" + k + q, num1_save[k][q]);
                            }
                        }


                        startActivity(intent);

                    }
                    //если нажата кнока удалить то выполняется этот код
                    else if(j==1){
                        // The cells are kept in the row itself, so deleting the row removes the
                        // whole entry.
                        database.delete("saved", "_id = ?", new String[]{id});

                        // Finishing and relaunching this activity rebuilds the card list from the
                        // database, so the deleted entry disappears.
                        Intent restart = new Intent(this,getClass());
                        this.finish();
                        startActivity(restart);

                    }
                }
            }

        }
    }

    /**
     * One cell of a saved row's "num" JSON, for every Save*Result screen: key "A1".. ("B1".. for a
     * second matrix), value [numerator,denominator,sign], read as numerator/denominator*sign, so
     * [5,4,-1] is -1.25.
     */
    static double cell(String num, String key) {
        try {
            JSONArray cell = new JSONObject(num).getJSONArray(key);
            // Double division does not throw, so a stored denominator of 0 gives an infinite or
            // NaN cell instead of reaching the catch.
            return cell.getDouble(0) / cell.getDouble(1) * cell.getDouble(2);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException from a malformed string, a missing key or a non-numeric element
            // turns that one cell into 0, and the rest of the matrix still loads.
            return 0;
        }
    }
}
