/*
 * Represents one saved DEGREE_VIEW_TYPE entry in the history list, holding a square n by n matrix
 * and a value k. Binding shows the title, the size, k + 1 and the date. The card click rebuilds
 * the matrix from the stored JSON body and opens a result screen picked by the display setting
 * read in the constructor. The edit button opens EditDegree with each cell split into numerator,
 * denominator and sign.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.degreeResult;
import com.drarivik.linearalgebra.premium.Edits.EditDegree;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDegree;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionDegree;

import org.json.JSONException;
import org.json.JSONObject;

public class DegreeViewType implements HistoryViewType {
    private String name;
    private String date;
    private String body;
    private Context context;
    private int id;
    /**
     * Stored as given and shown as k + 1, but passed under the "N" extra unchanged.
     */
    private int k;
    private int n;

    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;

    /**
     * 1 opens degreeResult, 2 opens FractionDegree and 3 opens WithoutSolutionDegree; any other
     * value makes a card click start nothing. The value is read once, in the constructor.
     */
    int howShowResult = 1;

    public DegreeViewType(String name, String date, int n, int k, int id, String body, Context context) {
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        this.name = name;
        this.date = date;
        this.n = n;
        this.k = k;
        this.id = id;
        this.body = body;
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return DEGREE_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return this.id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast relies on the holder having been created for DEGREE_VIEW_TYPE, the code this
        // item reports.
        HistoryViewHolderFactory.DegreeViewHolder addHolder = (HistoryViewHolderFactory.DegreeViewHolder) holder;
        addHolder.name.setText(this.name);
        // The size view shows "3 x 3" for n = 3, and the second view shows k + 1, so k = 1
        // displays 2.
        addHolder.row.setText(this.n + " x " + this.n);
        addHolder.columns.setText(String.valueOf(this.k+1));
        addHolder.date.setText(this.date);

        // Listeners are replaced on every bind so a recycled holder acts on this item.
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
                // Only one matrix is stored, under keys A1 to A(n·n) counted row by row; for n =
                // 3, cell [2][0] is A7.
                FractionObject[][] foNumCopy1 = new FractionObject[n][n];
                try {
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            iteration++;
                            String sA = obj.getString("A" + iteration);
                            // Strips a leading "[" and a trailing "]" so the three comma-separated
                            // numbers can be parsed for FractionObject.
                            sA = sA.replaceAll("^\\[|\\]$", "");

                            String[] stA = sA.split(",");


                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Double[][] masA = new Double[n][n];

                if (howShowResult == 1) {
                    Intent decimal = new Intent(context, degreeResult.class);
                    // The square size goes under "m" and k under "N"; both are put before the
                    // loops, which reuse the name k as their row index and shadow the field.
                    decimal.putExtra("m", n);
                    decimal.putExtra("N", k);
                    for (int k = 0; k < n; k++) {
                        for (int q = 0; q < n; q++) {

                            // A sign of 0 leaves the cell null; a zero denominator becomes 0/1, so
                            // that cell is sent as 0.
                            if (foNumCopy1[k][q].sign != 0) {
                                if (foNumCopy1[k][q].denominator == 0) {
                                    foNumCopy1[k][q].numerator = 0;
                                    foNumCopy1[k][q].denominator = 1;
                                }
                                masA[k][q] = (foNumCopy1[k][q].numerator / foNumCopy1[k][q].denominator) * foNumCopy1[k][q].sign;
                            }
                            // Row 2, column 0 is sent under "num120".
                            decimal.putExtra("num1" + k + q, masA[k][q]);
                        }
                    }
                    context.startActivity(decimal);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    Intent fraction;
                    if (howShowResult == 2){
                        fraction = new Intent(context, FractionDegree.class);
                    }else{
                        fraction = new Intent(context, WithoutSolutionDegree.class);
                    }
                    fraction.putExtra("m", n);
                    fraction.putExtra("N", k);
                    for (int k = 0; k < n; k++) {
                        for (int q = 0; q < n; q++) {

                            // Both fractional modes pass the FractionObject cells whole.
                            fraction.putExtra("num1" + k + q, foNumCopy1[k][q]);

                        }
                    }
                    context.startActivity(fraction);
                }
            }
        };
    }

    /**
     * Rebuilds the matrix as openResult does but ignores the display mode, always opening
     * EditDegree with the title.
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
                FractionObject[][] foNumCopy1 = new FractionObject[n][n];
                try {
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            iteration++;
                            String sA = obj.getString("A" + iteration);
                            sA = sA.replaceAll("^\\[|\\]$", "");

                            String[] stA = sA.split(",");


                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent edit = new Intent(context, EditDegree.class);
                edit.putExtra("m", n);
                edit.putExtra("N", k);
                edit.putExtra("title", name);
                for (int k = 0; k < n; k++) {
                    for (int q = 0; q < n; q++) {
                        // Inside this loop k is the row index, not the field; each cell becomes
                        // three extras, with keys such as "num1_sign" followed by row and column.
                        edit.putExtra("num1" + k + q, foNumCopy1[k][q].numerator);
                        edit.putExtra("num1_denumerater" + k + q, foNumCopy1[k][q].denominator);
                        edit.putExtra("num1_sign" + k + q, foNumCopy1[k][q].sign);
                    }
                }
                context.startActivity(edit);
            }
        };
    }
}
