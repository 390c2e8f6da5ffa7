/*
 * Shows one saved matrix-inverse calculation as a history list row, with a label for the method
 * used. Tapping the row or its edit button rebuilds the matrix from the stored JSON body. The
 * constructor fixes the display mode from shared settings, and onBindViewHolder attaches both
 * listeners each time the row is bound. openResult picks a decimal, fraction or WithoutSolution
 * screen from that mode and the method. editResult always sends the raw numerator, denominator and
 * sign extras to EditInverse.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.InverseGaussResult;
import com.drarivik.linearalgebra.premium.DecimalResults.InverseJordanResult;
import com.drarivik.linearalgebra.premium.DecimalResults.inverseResult;
import com.drarivik.linearalgebra.premium.Edits.EditInverse;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverse;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverseGauss;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverseJordan;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionInverse;

import org.json.JSONException;
import org.json.JSONObject;

public class InverseViewType implements HistoryViewType
{
    private int id;
    private String name;
    private String date;
    /**
     * Matrix order. It sizes the cell grid, and each listener reads exactly n*n entries from body.
     */
    private int n;
    private Context context;
    /**
     * Method code: 0, 1 and 2 choose the label and the result screen. openResult sends any value
     * other than 0 or 1 to the Gauss screen.
     */
    private int method;
    /**
     * Serialized matrix. Each cell sits under "A"+k, with k counting from 1 in row-major order.
     */
    private String body;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    /**
     * Display mode: 1 means decimal, 2 fraction and 3 WithoutSolution. openResult opens nothing
     * for any other stored value.
     */
    int howShowResult=1;
    public InverseViewType(String name, String date, int n, int method, int id,String body,Context context)
    {

        // The mode is captured once per object, so a settings change affects only rows created
        // afterwards.
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        if (settings.contains(APP_SHOW_RESULT)) {
            howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        } else {
            howShowResult = 1;
        }
        this.name = name;
        this.date = date;
        this.n = n;
        this.id=id;
        this.method=method;
        this.body=body;
        this.context=context;
    }
    @Override
    public int getItemViewType() {
        // onBindViewHolder casts to InverseViewHolder, so the holder created for this value must be
        // that type.
        return INVERSE_VIEW_TYPE;
    }
    @Override
    public int getItemViewId() {
        return id;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The cast depends on INVERSE_VIEW_TYPE having produced an InverseViewHolder.
        HistoryViewHolderFactory.InverseViewHolder inverseViewHolder = (HistoryViewHolderFactory.InverseViewHolder) viewHolder;
        inverseViewHolder.name.setText(name);
        inverseViewHolder.row.setText(n+" x "+n);
        inverseViewHolder.date.setText(date);
        if (method==0){
            inverseViewHolder.columns.setText(context.getString(R.string.AlgebraicComplements));
        }
        else if (method==1){
            inverseViewHolder.columns.setText(context.getString(R.string.JordanaMatrix));
        }
        else if (method==2){
            inverseViewHolder.columns.setText(context.getString(R.string.GaussaMatrix));
        }
        // New listeners are attached on each bind because holders are reused for other records.
        inverseViewHolder.cv.setOnClickListener(openResult());
        inverseViewHolder.edit.setOnClickListener(editResult());
    }
    public View.OnClickListener openResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap re-parses body, so two taps build two independent cell grids.
                JSONObject obj=null;
                try {
                    obj=new JSONObject(body);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                FractionObject [][] foNumCopy1 = new FractionObject[n][n];
                try {
                    // The counter maps a 1-based key to a position. For n = 3, A5 is row 1, column
                    // 1, and A7 is row 2, column 0.
                    int iteration=0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            iteration++;
                            // Only one outer bracket pair is removed. Then "[1,2,1]" splits into
                            // "1", "2" and "1", which go to FractionObject in that order.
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
                // Mode 1 converts each cell to a Double before launch.
                if (howShowResult == 1) {
                    if (method == 0) {
                        intent = new Intent(context, inverseResult.class);
                    } else if (method == 1){
                        intent = new Intent(context, InverseJordanResult.class);
                    }
                    else {
                        intent = new Intent(context, InverseGaussResult.class);
                    }
                    // An entry is filled only when its cell's sign is nonzero; otherwise the extra
                    // put for it is null.
                    Double [][] masA = new Double[n][n];
                    intent.putExtra("n", n);
                    intent.putExtra("method",method);
                    for(int i=0;i<n;i++)
                    {
                        for (int j = 0; j < n; j++)
                        {
                            if (foNumCopy1[i][j].sign!=0) {
                                // Before the division, a cell with denominator 0 is changed to 0/1
                                // in place, so its value becomes 0.
                                if (foNumCopy1[i][j].denominator == 0) {
                                    foNumCopy1[i][j].numerator = 0;
                                    foNumCopy1[i][j].denominator = 1;
                                }
                                // Value = numerator / denominator * sign. For example, 1, 2 and 1
                                // give 0.5.
                                masA[i][j] = (foNumCopy1[i][j].numerator / foNumCopy1[i][j].denominator) * foNumCopy1[i][j].sign;
                            }
                            // The key joins the indices without a separator: row 2, column 1 gives
                            // "num121".
                            intent.putExtra("num1"+i+j,masA[i][j]);
                        }
                    }
                    context.startActivity(intent);
                } else if (howShowResult == 2|| howShowResult == 3) {
                    if (howShowResult==2)
                    {
                        if (method == 0) {
                            intent = new Intent(context, FractionInverse.class);
                        } else if (method == 1) {
                            intent = new Intent(context, FractionInverseJordan.class);
                        } else {
                            intent = new Intent(context, FractionInverseGauss.class);
                        }
                    }
                    else {
                        // Mode 3 uses a single screen whatever the method; method still travels as
                        // an extra.
                        intent = new Intent(context, WithoutSolutionInverse.class);
                    }
                    intent.putExtra("n", n);
                    intent.putExtra("method",method);
                    for(int i=0;i<n;i++)
                    {
                        for (int j = 0; j < n; j++)
                        {
                            // Cells here keep their original denominator, because the
                            // zero-denominator rewrite happens only in the mode 1 branch.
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
                // The edit screen gets the record name as "title", which openResult never sends.
                Intent intent = new Intent(context, EditInverse.class);
                intent.putExtra("n", n);
                intent.putExtra("method",method);
                intent.putExtra("title",name);
                for(int i=0;i<n;i++)
                {
                    for (int j = 0; j < n; j++)
                    {
                        // Each cell becomes three extras ("num1", "num1_denumerater" and
                        // "num1_sign") with the same i-j suffix, so the editor can rebuild the
                        // fraction.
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
