/*
 * Shows one saved determinant calculation as a row in the history list and, when tapped, rebuilds
 * its matrix and opens a result or edit screen. The constructor stores the record and reads the
 * result-display setting once. onBindViewHolder fills in the row's text and attaches new listeners
 * from openResult and editResult. Both listeners parse the JSON body into an n by n FractionObject
 * grid. They then build an Intent whose extras carry n, method and one entry per cell keyed
 * "num1"+i+j.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.DeterminantSarrusResult;
import com.drarivik.linearalgebra.premium.DecimalResults.DeterminantTriangularResult;
import com.drarivik.linearalgebra.premium.DecimalResults.determinantResult;
import com.drarivik.linearalgebra.premium.Edits.EditDeterminant;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDeterminant;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDeterminantSarrus;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDeterminantTringular;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionDeterminant;

import org.json.JSONException;
import org.json.JSONObject;

public class DeterminantViewType implements HistoryViewType
{
    private int id;
    private String name;
    private String date;
    /**
     * Matrix order: the row shows it as "n x n", and every parse loop reads n*n cells from body.
     */
    private int n;
    /**
     * Method code: 0, 1 and 2 pick the row label and the result screen. In openResult any value
     * other than 0 or 1 falls through to the triangular-form screen.
     */
    private int method;
    private Context context;
    /**
     * JSON text with one entry per cell under the keys "A1" through "A"+(n*n), parsed again on
     * every click by both listeners.
     */
    private String body;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    /**
     * Result display mode: 1 sends decimal values, 2 opens the fraction screens and 3 opens the
     * WithoutSolution screen. For any other value openResult starts nothing.
     */
    int howShowResult=1;
public DeterminantViewType(String name, String date, int n, int method, int id,String body,Context context)
    {
        // The setting is read only here, so a row built before the user changes it keeps the old
        // mode until the row is constructed again.
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        if (settings.contains(APP_SHOW_RESULT)) {
            howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        } else {
            howShowResult = 1;
        }
        this.name = name;
        this.date = date;
        this.n = n;
        this.method=method;
        this.id=id;
        this.body=body;
        this.context=context;
    }
    @Override
    public int getItemViewType() {
        // The cast in onBindViewHolder only works if a DeterminantViewHolder was created for this
        // value.
        return DETERMINANT_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The cast holds only while the adapter creates a DeterminantViewHolder for
        // DETERMINANT_VIEW_TYPE.
        HistoryViewHolderFactory.DeterminantViewHolder determinantViewHolder = (HistoryViewHolderFactory.DeterminantViewHolder) viewHolder;
        determinantViewHolder.name.setText(name);
        determinantViewHolder.row.setText(n+" x "+n);
        determinantViewHolder.date.setText(date);
        if (method==0){
            determinantViewHolder.columns.setText(context.getString(R.string.DecompositionFirstLine));
        }
        else if (method==1){
            determinantViewHolder.columns.setText(context.getString(R.string.Sarrus));
        }
        else if (method==2){
            determinantViewHolder.columns.setText(context.getString(R.string.ReductionTriangularForm));
        }
        // Listeners are replaced on every bind, so a recycled holder opens this record and not the
        // one it showed before.
        determinantViewHolder.cv.setOnClickListener(openResult());
        determinantViewHolder.edit.setOnClickListener(editResult());
    }
    public View.OnClickListener openResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cached between taps: the stored body is the only source of the
                // matrix, and it is parsed afresh on each click.
                JSONObject obj=null;
                try {
                    obj=new JSONObject(body);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                FractionObject [][] foNumCopy1 = new FractionObject[n][n];
                try {
                    // iteration is 1-based and runs row by row. For n = 2, keys A1 and A2 fill row
                    // 0, and A3 and A4 fill row 1.
                    int iteration=0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            iteration++;
                            // The regex strips only a leading "[" and a trailing "]". For example,
                            // "[3,4,-1]" becomes "3,4,-1" and splits into three numbers, which are
                            // passed in that order to FractionObject.
                            String sA=obj.getString("A"+iteration).replaceAll("^\\[|\\]$","");
                            String[] stA = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Intent intent;
                // Mode 1 sends the chosen decimal screen plain Double values computed from each
                // fraction.
                if (howShowResult == 1) {
                    if (method == 0) {
                        intent = new Intent(context, determinantResult.class);
                    } else if (method == 1){
                        intent = new Intent(context, DeterminantSarrusResult.class);
                    }
                    else {
                        intent = new Intent(context, DeterminantTriangularResult.class);
                    }
                    // An entry stays null unless its cell's sign is nonzero, so a zero-sign cell
                    // is sent as a null Double.
                    Double [][] masA = new Double[n][n];
                    intent.putExtra("n", n);
                    intent.putExtra("method",method);
                    for(int i=0;i<n;i++)
                    {
                        for (int j = 0; j < n; j++)
                        {
                            if (foNumCopy1[i][j].sign!=0) {
                                // A zero denominator is rewritten in place to 0/1 before dividing,
                                // so the cell yields 0 and not an infinite or NaN quotient.
                                if (foNumCopy1[i][j].denominator == 0) {
                                    foNumCopy1[i][j].numerator = 0;
                                    foNumCopy1[i][j].denominator = 1;
                                }
                                // Value = numerator / denominator * sign. For example, 3, 4 and -1
                                // give 0.75 * -1 = -0.75.
                                masA[i][j] = (foNumCopy1[i][j].numerator / foNumCopy1[i][j].denominator) * foNumCopy1[i][j].sign;
                            }
                            // The key is plain string concatenation: row 1, column 0 gives
                            // "num110".
                            intent.putExtra("num1"+i+j,masA[i][j]);
                        }
                    }
                    context.startActivity(intent);
                } else if (howShowResult == 2|| howShowResult == 3) {
                    if (howShowResult==2)
                    {
                        if (method == 0) {
                            intent = new Intent(context, FractionDeterminant.class);
                        } else if (method == 1) {
                            intent = new Intent(context, FractionDeterminantSarrus.class);
                        } else {
                            intent = new Intent(context, FractionDeterminantTringular.class);
                        }
                    }
                    else {
                        // Mode 3 opens one screen for every method; that screen learns the method
                        // from the "method" extra.
                        intent = new Intent(context, WithoutSolutionDeterminant.class);
                    }
                    intent.putExtra("n", n);
                    intent.putExtra("method",method);
                    for(int i=0;i<n;i++)
                    {
                        for (int j = 0; j < n; j++)
                        {
                            // Each cell is added as an object extra, which compiles only because
                            // FractionObject matches one of Intent's Serializable or Parcelable
                            // putExtra overloads.
                            intent.putExtra("num1"+i+j,foNumCopy1[i][j]);
                        }
                    }
                    context.startActivity(intent);
                }
            }
        };
    }
    public View.OnClickListener editResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj=null;
                try {
                    obj=new JSONObject(body);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                FractionObject [][] foNumCopy1 = new FractionObject[n][n];
                try {
                    int iteration=0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            iteration++;
                            String sA=obj.getString("A"+iteration).replaceAll("^\\[|\\]$","");
                            String[] stA = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }

                    // Editing ignores the display mode. It always opens EditDeterminant and also
                    // passes the record's name as "title".
                    Intent intent = new Intent(context, EditDeterminant.class);
                    intent.putExtra("n", n);
                    intent.putExtra("method",method);
                    intent.putExtra("title",name);
                    for(int i=0;i<n;i++)
                    {
                        for (int j = 0; j < n; j++)
                        {
                            // Each cell is split into three extras that share the i-j suffix.
                            // Unlike in openResult, a zero denominator is passed on unchanged.
                            intent.putExtra("num1"+i+j,foNumCopy1[i][j].numerator);
                            intent.putExtra("num1_denumerater"+i+j,foNumCopy1[i][j].denominator);
                            intent.putExtra("num1_sign"+i+j,foNumCopy1[i][j].sign);
                        }
                    }


                    context.startActivity(intent);

            }
        };
    }
}
