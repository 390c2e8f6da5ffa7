/*
 * Represents one saved matrix multiplication in the history list. Binding fills a
 * MultiplicationViewHolder with the entry's name, its date and the shapes of A (n by m) and B (m
 * by k), and attaches two click listeners. Both listeners rebuild A and B as FractionObject grids
 * from the stored JSON body. The open listener then starts a result screen chosen by the display
 * mode, which the constructor reads once. The edit listener starts EditMultiplication with each
 * cell split into numerator, denominator and sign extras. Parsing reads exactly n*m A keys and m*k
 * B keys, so the sizes and the body must agree.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationResult;
import com.drarivik.linearalgebra.premium.Edits.EditMultiplication;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMultiplication;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMultiplication;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiplicationViewType implements HistoryViewType {

    private String name;
    private String date;
    private int n; //rows
    private int m; //columns
    /**
     * Column count of the second matrix B, whose row count is m.
     */
    private int k;
    private int id;
    /**
     * JSON object with keys A1 to A(n*m) and B1 to B(m*k), each holding a bracketed,
     * comma-separated triple of numbers.
     */
    private String body;
    private Context context;
    SharedPreferences settings;
    // SharedPreferences keys
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Display mode, defaulting to 1 when the setting is absent: 1, 2 and 3 each pick a result
     * screen in openResult, and any other value makes a card click start nothing.
     */
    int howShowResult = 1;

    public MultiplicationViewType(String name, String date, int n, int m, int k, int id, String body, Context context) {
        // The setting is read only here, so a row built before the user changes it keeps the old
        // mode until a new row object is created.
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        this.name = name;
        this.date = date;
        this.n = n;
        this.m = m;
        this.k = k;
        this.id = id;
        this.body = body;
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        // onBindViewHolder casts to MultiplicationViewHolder, so the adapter must create that
        // holder for this type.
        return MULTIPLICATION_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        HistoryViewHolderFactory.MultiplicationViewHolder holder = (HistoryViewHolderFactory.MultiplicationViewHolder) viewHolder;
        holder.name.setText(this.name);
        // The row and columns views show the two operand shapes, e.g. n=2, m=3, k=4 gives "2 x 3"
        // and "3 x 4".
        holder.row.setText(this.n + " x " + this.m);
        holder.columns.setText(this.m + " x " + this.k);
        holder.date.setText(this.date);
        // New listeners are created on every bind, each capturing this entry's fields.
        holder.cv.setOnClickListener(openResult());
        holder.edit.setOnClickListener(editResult());
    }

    public View.OnClickListener openResult() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                JSONObject obj = null;

                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FractionObject[][] foNumCopy1 = new FractionObject[n][m];
                FractionObject[][] foNumCopy2 = new FractionObject[m][k];

                try {
                    // Keys are numbered from 1 in row-major order: with m=3, cell [1][0] is read
                    // from key A4.
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            String sA = obj.getString("A" + iteration);
                            // Strips one leading "[" and one trailing "]", so "[3.0,4.0,-1.0]"
                            // becomes "3.0,4.0,-1.0", which splits into three parts passed in
                            // order to the FractionObject constructor.
                            sA = sA.replaceAll("^\\[|\\]$", "");
                            String[] stA = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }

                    }
                    // Numbering restarts at 1 for B, counted over its m by k cells.
                    iteration = 0;
                    for (int i = 0; i < m; i++) {
                        for (int j = 0; j < k; j++) {
                            iteration++;
                            String sB = obj.getString("B" + iteration);
                            sB = sB.replaceAll("^\\[|\\]$", "");
                            String[] stB = sB.split(",");
                            foNumCopy2[i][j] = new FractionObject(Double.parseDouble(stB[0]), Double.parseDouble(stB[1]), Double.parseDouble(stB[2]));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(howShowResult == 1){
                    Intent intent = new Intent(context, multiplicationResult.class);
                    Double[][] masA;
                    Double[][] masB;
                    masA = new Double[n][m];
                    masB = new Double[m][k];

                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    intent.putExtra("k", k);

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // A cell whose sign is 0 gets no value, so its Double stays null when
                            // it is stored below.
                            if (foNumCopy1[i][j].sign != 0) {
                                // A zero denominator is first reset to 0/1, which gives the cell
                                // the value 0 rather than a division by zero.
                                if (foNumCopy1[i][j].denominator == 0) {
                                    foNumCopy1[i][j].numerator = 0;
                                    foNumCopy1[i][j].denominator = 1;
                                }
                                // Value is numerator / denominator * sign: numerator 3,
                                // denominator 4 and sign -1 give -0.75.
                                masA[i][j] = (foNumCopy1[i][j].numerator / foNumCopy1[i][j].denominator) * foNumCopy1[i][j].sign;
                            }
                            // Each extra key is the prefix followed by the row and column index,
                            // e.g. row 0, column 2 is "num102". The receiving screen has to
                            // rebuild the same keys from n, m and k.
                            intent.putExtra("num1" + i + j, masA[i][j]);
                        }
                    }
                    for (int i = 0; i < m; i++) {
                        for (int j = 0; j < k; j++) {
                            if (foNumCopy2[i][j].sign != 0) {
                                if (foNumCopy2[i][j].denominator == 0) {
                                    foNumCopy2[i][j].numerator = 0;
                                    foNumCopy2[i][j].denominator = 1;
                                }
                                masB[i][j] = (foNumCopy2[i][j].numerator / foNumCopy2[i][j].denominator) * foNumCopy2[i][j].sign;
                            }
                            intent.putExtra("num2" + i + j, masB[i][j]);
                        }
                    }
                    context.startActivity(intent);
                } else if((howShowResult == 2) || (howShowResult == 3)) {
                    Intent intent;
                    if(howShowResult == 2)
                        intent = new Intent(context, FractionMultiplication.class);
                    else
                        intent = new Intent(context, WithoutSolutionMultiplication.class);

                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    intent.putExtra("k", k);

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            intent.putExtra("num1" + i + j, foNumCopy1[i][j]);
                        }
                    }
                    for (int i = 0; i < m; i++) {
                        for (int j = 0; j < k; j++) {
                            intent.putExtra("num2" + i + j, foNumCopy2[i][j]);
                        }
                    }
                    context.startActivity(intent);
                }
            }
        };
    }

    public View.OnClickListener editResult() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                JSONObject obj = null;

                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FractionObject[][] foNumCopy1 = new FractionObject[n][m];
                FractionObject[][] foNumCopy2 = new FractionObject[m][k];

                try {
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            String sA = obj.getString("A" + iteration);
                            sA = sA.replaceAll("^\\[|\\]$", "");
                            String[] stA = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }

                    }
                    iteration = 0;
                    for (int i = 0; i < m; i++) {
                        for (int j = 0; j < k; j++) {
                            iteration++;
                            String sB = obj.getString("B" + iteration);
                            sB = sB.replaceAll("^\\[|\\]$", "");
                            String[] stB = sB.split(",");
                            foNumCopy2[i][j] = new FractionObject(Double.parseDouble(stB[0]), Double.parseDouble(stB[1]), Double.parseDouble(stB[2]));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // open the editor with the saved matrices
                Intent intent = new Intent(context, EditMultiplication.class);
                intent.putExtra("n", n);
                intent.putExtra("m", m);
                intent.putExtra("k", k);
                intent.putExtra("title", name);

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        // The editor receives each cell as three separate extras (numerator,
                        // denominator under "_denumerater", and sign) rather than one value. A
                        // zero denominator is sent unchanged.
                        intent.putExtra("num1" + i + j, foNumCopy1[i][j].numerator);
                        intent.putExtra("num1_denumerater" + i + j, foNumCopy1[i][j].denominator);
                        intent.putExtra("num1_sign" + i + j, foNumCopy1[i][j].sign);

                    }
                }
                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < k; j++) {
                        intent.putExtra("num2" + i + j, foNumCopy2[i][j].numerator);
                        intent.putExtra("num2_denumerater" + i + j, foNumCopy2[i][j].denominator);
                        intent.putExtra("num2_sign" + i + j, foNumCopy2[i][j].sign);
                    }
                }
                context.startActivity(intent);
            }
        };
    }

}
