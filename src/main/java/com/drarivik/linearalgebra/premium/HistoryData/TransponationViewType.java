/*
 * Shows one saved matrix transposition in the history list and opens it again on demand. The
 * constructor keeps the saved name, date, size, database id and JSON body, and reads the "result"
 * display setting once. onBindViewHolder writes these into a TransponationViewHolder and attaches
 * the two listeners. Each listener parses the body afresh into an n×m grid of FractionObject. The
 * card listener opens a result screen chosen by the setting, and the edit listener opens
 * EditTransponation with the same cells split into numerator, denominator and sign extras.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.transponationResult;
import com.drarivik.linearalgebra.premium.Edits.EditTransponation;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionTransponation;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionTransponation;

import java.lang.reflect.Array;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Класс для формирования видов элемента списка для транспонирования матрицы
 */
public class TransponationViewType implements HistoryViewType {

    private String name; //навзание сохранения
    private String date; //дата сохранения
    private int n;  //количество строк первой матрицы
    private int m;  //количество столбцов первой матрицы
    private int id; //id в БД
    /**
     * Holds keys "A1" to "A(n*m)" in row-major order, each a bracketed triple of comma-separated
     * numbers.
     */
    private String body; //речультаты в формате JSON
    private Context context;
    public static final String APP_SETTINGS = "settings"; //настройки приложения
    public static final String APP_SHOW_RESULT = "result"; // показать результат
    SharedPreferences settings; //сохраненные данные
    /**
     * 1 opens transponationResult, 2 opens FractionTransponation and 3 opens
     * WithoutSolutionTransponation; any other value makes a card click open nothing.
     */
    int howShowResult = 1; //как показывать результат из настроек

    /**
     * Конструктор
     *
     * @param n       количество строк первой матрицы
     * @param m       количество столбцов первой матрицы
     * @param id      id в БД
     * @param body    результаты в формате JSON
     * @param name    имя сохранения
     * @param date    дата сохранения
     * @param context контекст
     */
    public TransponationViewType(String name, String date, int n, int m, int id, String body, Context context) {
        // The setting is read only here, so a later change reaches this entry only once a new
        // entry is built.
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        this.name = name;
        this.date = date;
        this.n = n;
        this.m = m;
        this.id = id;
        this.body = body;
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return TRANSPONATION_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        HistoryViewHolderFactory.TransponationViewHolder transponationViewHolder = (HistoryViewHolderFactory.TransponationViewHolder) viewHolder;
        transponationViewHolder.name.setText(name);
        // The size label reads like "2 x 3" for n = 2 and m = 3.
        transponationViewHolder.row.setText(n + " x " + m);
        transponationViewHolder.date.setText(date);
        // The listeners are created on every bind and capture this entry's fields, so a recycled
        // holder always opens the entry it currently shows.
        transponationViewHolder.cv.setOnClickListener(openResult());
        transponationViewHolder.edit.setOnClickListener(editResult());
    }


    public View.OnClickListener openResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FractionObject foNumCopy1[][];
                // Array.newInstance with dimensions {n, m} yields a rectangular n×m array, the
                // same as new FractionObject[n][m].
                int[] is = {n, m};
                foNumCopy1 = (FractionObject[][]) Array.newInstance(FractionObject.class, is);
                try {
                    // The counter numbers cells row by row from 1; for n = 2 and m = 3, cell (1,
                    // 0) reads key "A4".
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            // The regex strips one leading '[' and one trailing ']', so
                            // "[3.0,4.0,-1.0]" becomes "3.0,4.0,-1.0", and split gives three
                            // numbers passed to FractionObject in that order.
                            String sA = jsonobject.getString("A" + iteration).replaceAll("^\\[|\\]$", "");
                            String[] stA = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (howShowResult == 1) {
                    Intent intent = new Intent(context, transponationResult.class);
                    int[] is1 = {n, m};
                    Double masA[][];
                    masA = (Double[][]) Array.newInstance(Double.class, is1);
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    for (int k = 0; k < n; k++) {
                        for (int q = 0; q < m; q++) {
                            // A cell whose sign is 0 leaves its masA entry at null, and that null
                            // is still put under its key below.
                            if (foNumCopy1[k][q].sign != 0) {
                                // A zero denominator is reset to 0/1 so the cell becomes 0 instead
                                // of infinity or NaN; this changes the FractionObject in the grid
                                // itself.
                                if (foNumCopy1[k][q].denominator == 0) {
                                    foNumCopy1[k][q].numerator = 0;
                                    foNumCopy1[k][q].denominator = 1;
                                }
                                // For numerator 3, denominator 4 and sign -1, the value is (3 / 4)
                                // * -1 = -0.75.
                                masA[k][q] = (foNumCopy1[k][q].numerator / foNumCopy1[k][q].denominator) * foNumCopy1[k][q].sign;
                            }
                            // Row and column are joined with no separator, so row 1, column 2 is
                            // stored under "num112".
                            intent.putExtra("num1" + k + q, masA[k][q]);
                        }
                    }
                    context.startActivity(intent);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    // In modes 2 and 3 the FractionObject cells are passed whole, unlike the
                    // decimal mode, which passes one Double per cell.
                    Intent intent;
                    if (howShowResult == 2) {
                        intent = new Intent(context, FractionTransponation.class);
                    } else {
                        intent = new Intent(context, WithoutSolutionTransponation.class);
                    }
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            intent.putExtra("num1" + i + j, foNumCopy1[i][j]);
                        }
                    }
                    context.startActivity(intent);
                }
            }
        };
    }

    /**
     * Rebuilds the grid the same way as openResult, but passes each cell as three separate number
     * extras and passes the saved name as "title".
     */
    public View.OnClickListener editResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FractionObject foNumCopy1[][];
                int[] is = {n, m};
                foNumCopy1 = (FractionObject[][]) Array.newInstance(FractionObject.class, is);
                try {
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            String sA = jsonobject.getString("A" + iteration).replaceAll("^\\[|\\]$", "");
                            String[] stA = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, EditTransponation.class);
                intent.putExtra("n", n);
                intent.putExtra("m", m);
                intent.putExtra("title", name);
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        intent.putExtra("num1" + i + j, foNumCopy1[i][j].numerator);
                        intent.putExtra("num1_denumerater" + i + j, foNumCopy1[i][j].denominator);
                        intent.putExtra("num1_sign" + i + j, foNumCopy1[i][j].sign);
                    }
                }
                context.startActivity(intent);
            }
        };
    }
}
