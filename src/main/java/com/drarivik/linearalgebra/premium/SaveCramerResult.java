/*
 * Lists the Cramer's-rule systems saved in the CramerDBHelper "saved" table as cards, newest
 * first, each showing name, number of equations and date, with Upload and Delete buttons. onCreate
 * finds the largest _id, sizes the view arrays from it and builds a card for each _id that has a
 * row. Unlike the addition screen, the coefficients are kept in a separate "num1" table under the
 * same _id. On Upload, onClick reads the size from "saved", fills num_save from "num1" and passes
 * it to krameraResult. On Delete, it removes the _id from both tables and restarts the activity.
 * Both methods share the open database, which onDestroy closes.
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

import com.drarivik.linearalgebra.premium.DecimalResults.krameraResult;

import java.text.DecimalFormat;

public class SaveCramerResult extends AppCompatActivity implements View.OnClickListener{
    /**
     * Largest _id found in the saved table; card slots run from 0 to count+1.
     */
    int count=0;
    /**
     * n is the slot count. id numbers the buttons from 1 upward, so btn[i][j] gets 2*i+j+1, which
     * is what onClick matches against.
     */
    int n,id=0;
    CramerDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Size and coefficient grid of the system being re-run, filled in onClick.
     */
    int m_save, n_save;
    double[][] num_save;
    Button btn[][];
    LinearLayout Mainll[];
    LinearLayout ll[];
    LinearLayout llA[], llbutton[];
    TextView [][] tv;
    TextView [][] tvN;
    LinearLayout llmain;
    TextView tvmain;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_addition_result);
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("#.######");

        llmain=(LinearLayout)findViewById(R.id.llmain);
        tvmain=(TextView)findViewById(R.id.tvmain);
        tvmain.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Reuses the addition screen's layout, so only the heading text differs.
        tvmain.setText(getString(R.string.SavedKrameraResult));

        dbHelper=new CramerDBHelper(this);
        // Writable because onClick deletes from both tables through this handle.
        database=dbHelper.getWritableDatabase();

        // Scanned only to find the largest _id; cards are built from separate per-_id queries
        // below.
        Cursor ccount = database.query("saved",null,null,null,null,null,null);
        if(ccount.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idColIndex = ccount.getColumnIndex("_id");

            do {
                if (count < ccount.getInt(idColIndex)) {
                    count = ccount.getInt(idColIndex);
                }
            } while (ccount.moveToNext());

            /////Создаю последовательно кнопки которые ссылаются на послыдний эллемент/////////

            n = count + 2;
            // Sized largest _id + 2 so every stored _id indexes a slot; with a largest _id of 7, n
            // is 9.
            ll = new LinearLayout[n];
            Mainll = new LinearLayout[n];
            llA = new LinearLayout[n];
            llbutton = new LinearLayout[n];
            btn = new Button[n][2];
            tv = new TextView[n][2];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 2; j++) {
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

            }

            // Only tvN[i][0] and tvN[i][1] are placed on a card.
            tvN = new TextView[n][4];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < 4; j++) {

                    tvN[i][j] = new TextView(this);
                    tvN[i][j].setTextColor(Color.BLACK);
                    tvN[i][j].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }


            //здесь обратный цикл, чтобы последняя сохраненная запись оказалась первой в списке
            for (int i = n-1; i >=0; i--) {
                String id = ""+i;
                // An _id with no row, such as one freed by a delete, yields no card.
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
                        tvN[i][0].append(getString(R.string.NumberOfEguations));
                        // Shows only n, the equation count, and not the stored m.
                        tvN[i][1].append(""+ cursor.getInt(nColIndex));
                        tv[i][1].append(""+ cursor.getString(dateColIndex));

                    } while (cursor.moveToNext());

                    /////Заполняю layout, нередактируемый текст///////////
                    tv[i][0].setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    ll[i].addView(tv[i][0]);//ячейка с именем
                    llA[i].addView(tvN[i][0]);//подпись числа уравнений
                    tvN[i][1].setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    llA[i].addView(tvN[i][1]);//число уравнений
                    ll[i].addView(llA[i]);//ячейка с числом уравнений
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

                    // Because i counts down, the newest _id is added first and appears at the top.
                    llmain.addView(Mainll[i]);//главную зону в основную класс
                }
                cursor.close();
            }

            for (int l = 0; l < n; l++) {
                for (int j = 0; j < 2; j++) {
                    btn[l][j].setOnClickListener(this);
                }
            }
        }

        else {
            // Shown when the saved table is empty; the button arrays stay unbuilt in this case.
            TextView tvr= new TextView(this);
            tvr.append("\n");
            tvr.append(getString(R.string.YouHaveNoSaved));
            tvr.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            tvr.setTextColor(Color.RED);
            llmain.addView(tvr);
        }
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
        // The slot whose button id matches gives i, which is used directly as the _id in both
        // tables.
        for(int i=0;i<n;i++) {

            for (int j = 0; j < 2; j++) {
                if (v.getId() == btn[i][j].getId()) {
                    String id = ""+i;
                    // The size must be read before num_save is allocated at n_save x m_save.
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
                    //если нажата кнока повторить то выполняется этот код
                    if (j == 0) {
                        // Coefficients are taken one value per cursor row from the "num1" table
                        // and placed in row-major order. With m_save 3, the fourth value lands in
                        // [1][0]. Any cells the cursor does not reach keep Java's default 0.0.
                        Cursor cursor = database.query("num1",null,"_id = ?",new String[]{id},null,null,null);
                        if(cursor.moveToFirst()) {
                            // определяем номера столбцов по имени в выборке
                            int num1ColIndex = cursor.getColumnIndex("num1");
                            do {
                                num_save[i_n][i_m] = cursor.getDouble(num1ColIndex);
                                i_m++;
                                if (i_m == m_save) {
                                    i_n++;
                                    i_m = 0;
                                }

                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        i_m = 0;
                        i_n = 0;

                        //Запускаю решение методом Крамера
                        Intent intent = new Intent(this, krameraResult.class);
                        // krameraResult receives the size under "n" and "m" and each coefficient
                        // under "num1" followed by k and q written side by side, so [0][2] travels
                        // as "num102".
                        intent.putExtra("n", n_save);
                        intent.putExtra("m", m_save);
                        for (int k = 0; k < n_save; k++) {
                            for (int q = 0; q < m_save; q++) {
                                intent.putExtra("num1" + k + q, num_save[k][q]);
                            }
                        }

                        startActivity(intent);

                    }
                    //если нажата кнока удалить то выполняется этот код
                    else if(j==1){
                        // Both tables are keyed by the same _id, so the entry is deleted from
                        // each; "num1" holds the coefficients.
                        database.delete("saved", "_id = ?", new String[]{id});
                        database.delete("num1", "_id = ?", new String[]{id});

                        // Relaunching the activity after finish() rebuilds the card list without
                        // the deleted entry.
                        Intent restart = new Intent(this,getClass());
                        this.finish();
                        startActivity(restart);

                    }
                }
            }

        }
    }
}
