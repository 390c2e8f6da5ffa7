/*
 * Represents one saved addition entry of two same-sized matrices in the history list, showing its
 * title, size and date. Both click listeners rebuild the two matrices from the stored JSON body,
 * parsing it afresh on every click. The card click opens a result screen chosen by the display
 * setting read in the constructor. The edit button sends each cell's numerator, denominator and
 * sign as separate extras to EditAddition.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.additionResult;
import com.drarivik.linearalgebra.premium.Edits.EditAddition;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionAddition;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionAddition;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionViewType implements HistoryViewType {
    private String name;
    private String date;
    private String body;
    private Context context;
    private int id;
    private int row;
    private int columns;

    /**
     * Preference file and key that hold the display mode; the constructor reads it with a default
     * of 1.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;

    /**
     * 1 opens additionResult, 2 opens FractionAddition and 3 opens WithoutSolutionAddition; any
     * other value makes a card click start nothing.
     */
    int howShowResult = 1;

    public AdditionViewType(String name, String date, int row, int columns, int id, String body, Context context) {
        // Read only once, here, so a later change to the setting applies only to items built after
        // it.
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        this.name = name;
        this.date = date;
        this.row = row;
        this.columns = columns;
        this.id = id;
        this.body = body;
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return ADDITION_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return this.id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast relies on the holder having been created for ADDITION_VIEW_TYPE, the code this
        // item reports.
        HistoryViewHolderFactory.AdditionViewHolder addHolder = (HistoryViewHolderFactory.AdditionViewHolder) holder;
        addHolder.name.setText(this.name);
        // Both the row and column views show the full size, for example "2 x 3" for 2 rows and 3
        // columns.
        addHolder.row.setText(this.row + " x " + this.columns);
        addHolder.columns.setText(this.row + " x " + this.columns);
        addHolder.date.setText(this.date);

        // Fresh listeners are attached on every bind, so a recycled holder acts on the item it now
        // shows.
        addHolder.cv.setOnClickListener(openResult());
        addHolder.edit.setOnClickListener(editResult());
    }

    public View.OnClickListener openResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body stores cells under keys A1, A2, … for the first matrix and B1, B2, …
                // for the second, counted row by row from 1; with 2 rows and 3 columns, cell
                // [1][2] is A6.
                FractionObject[][] foNumCopy1 = new FractionObject[row][columns];
                FractionObject[][] foNumCopy2 = new FractionObject[row][columns];
                try {
                    int iteration = 0;
                    for (int i = 0; i < row; i++) {
                        for (int j = 0; j < columns; j++) {
                            iteration++;
                            String sA = obj.getString("A" + iteration);
                            // Each value is a bracketed list; the regex strips only a leading "["
                            // and a trailing "]", so the rest splits on commas into the three
                            // numbers given to FractionObject.
                            sA = sA.replaceAll("^\\[|\\]$", "");
                            String sB = obj.getString("B" + iteration);
                            sB = sB.replaceAll("^\\[|\\]$", "");

                            String[] stA = sA.split(",");
                            String[] stB = sB.split(",");


                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                            foNumCopy2[i][j] = new FractionObject(Double.parseDouble(stB[0]), Double.parseDouble(stB[1]), Double.parseDouble(stB[2]));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Cells whose sign is 0 are left null here and are sent as null extras.
                Double[][] masA = new Double[row][columns];
                Double[][] masB = new Double[row][columns];

                if (howShowResult == 1) {
                    // n carries the row count and m the column count.
                    Intent decimal = new Intent(context, additionResult.class);
                    decimal.putExtra("n", row);
                    decimal.putExtra("m", columns);
                    for (int k = 0; k < row; k++) {
                        for (int q = 0; q < columns; q++) {

                            if (foNumCopy1[k][q].sign != 0) {
                                // A zero denominator is rewritten to 0/1 so the division gives 0;
                                // for example, 5 over 0 with sign 1 is sent as 0.
                                if (foNumCopy1[k][q].denominator == 0) {
                                    foNumCopy1[k][q].numerator = 0;
                                    foNumCopy1[k][q].denominator = 1;
                                }
                                masA[k][q] = (foNumCopy1[k][q].numerator / foNumCopy1[k][q].denominator) * foNumCopy1[k][q].sign;
                            }
                            if (foNumCopy2[k][q].sign != 0) {
                                if (foNumCopy2[k][q].denominator == 0) {
                                    foNumCopy2[k][q].numerator = 0;
                                    foNumCopy2[k][q].denominator = 1;
                                }
                                masB[k][q] = (foNumCopy2[k][q].numerator / foNumCopy2[k][q].denominator) * foNumCopy2[k][q].sign;
                            }
                            // Keys join the indexes without a separator, so row 1, column 2
                            // becomes "num112".
                            decimal.putExtra("num1" + k + q, masA[k][q]);
                            decimal.putExtra("num2" + k + q, masB[k][q]);
                        }
                    }
                    context.startActivity(decimal);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    Intent fraction;
                    if (howShowResult == 2){
                        fraction = new Intent(context, FractionAddition.class);
                    }else{
                        fraction = new Intent(context, WithoutSolutionAddition.class);
                    }
                    fraction.putExtra("n", row);
                    fraction.putExtra("m", columns);
                    for (int k = 0; k < row; k++) {
                        for (int q = 0; q < columns; q++) {

                            fraction.putExtra("num1" + k + q, foNumCopy1[k][q]);
                            fraction.putExtra("num2" + k + q, foNumCopy2[k][q]);

                        }
                    }
                    context.startActivity(fraction);
                }
            }
        };
    }

    /**
     * Rebuilds the cells the same way as openResult but ignores the display mode, always opening
     * EditAddition with the title.
     */
    public View.OnClickListener editResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FractionObject[][] foNumCopy1 = new FractionObject[row][columns];
                FractionObject[][] foNumCopy2 = new FractionObject[row][columns];
                try {
                    int iteration = 0;
                    for (int i = 0; i < row; i++) {
                        for (int j = 0; j < columns; j++) {
                            iteration++;
                            String sA = obj.getString("A" + iteration);
                            sA = sA.replaceAll("^\\[|\\]$", "");
                            String sB = obj.getString("B" + iteration);
                            sB = sB.replaceAll("^\\[|\\]$", "");

                            String[] stA = sA.split(",");
                            String[] stB = sB.split(",");


                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                            foNumCopy2[i][j] = new FractionObject(Double.parseDouble(stB[0]), Double.parseDouble(stB[1]), Double.parseDouble(stB[2]));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent edit = new Intent(context, EditAddition.class);
                edit.putExtra("n", row);
                edit.putExtra("m", columns);
                edit.putExtra("title", name);
                for (int k = 0; k < row; k++) {
                    for (int q = 0; q < columns; q++) {
                        // Each cell becomes three extras, numerator, denominator and sign, under
                        // keys such as "num1_denumerater12" for row 1, column 2.
                        edit.putExtra("num1" + k + q, foNumCopy1[k][q].numerator);
                        edit.putExtra("num1_denumerater" + k + q, foNumCopy1[k][q].denominator);
                        edit.putExtra("num1_sign" + k + q, foNumCopy1[k][q].sign);
                        edit.putExtra("num2" + k + q, foNumCopy2[k][q].numerator);
                        edit.putExtra("num2_denumerater" + k + q, foNumCopy2[k][q].denominator);
                        edit.putExtra("num2_sign" + k + q, foNumCopy2[k][q].sign);
                    }
                }
                context.startActivity(edit);
            }
        };
    }
}
