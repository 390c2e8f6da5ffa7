/*
 * Shows one saved "matrix equations" history entry in a RecyclerView row and, on tap, reopens or
 * edits it. The constructor keeps the entry's name, date, size n, id and raw JSON body, and reads
 * the display-mode setting once. onBindViewHolder fills the row's text views and attaches the two
 * listeners built by openResult and editResult. Each listener parses the JSON body again into two
 * n x n FractionObject matrices, A and B. It then starts a result activity chosen by the display
 * mode, or the edit activity, passing the matrices as Intent extras.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.matrixEquationsResult;
import com.drarivik.linearalgebra.premium.Edits.EditMatrixEquations;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMatrixEquations;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMatrixEquation;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrixEquationsViewType implements HistoryViewType {

    /**
     * body is the stored JSON text, kept unparsed and parsed again on every click; n is the side
     * length shared by both square matrices A and B.
     */
    private String name,date,body;
    private int n,id;
    private Context context;

    /**
     * Display mode: 1 opens the decimal result screen, 2 the fraction result screen, 3 the screen
     * without solution steps; any other value makes a tap do nothing.
     */
    int howShowResult=1;
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT="result";


    public MatrixEquationsViewType(String _name, String _date,int _n, int _id, String json,Context _context) {

        // The setting is read only here, so an item built before the user changes the mode keeps
        // the old mode until it is constructed again.
        settings = _context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        name = _name;
        date = _date;
        n=_n;
        id = _id;
        body=json;
        context = _context;
    }


    @Override
    public int getItemViewType() {
        return MATRIX_EQUATIONS_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {

        // The cast holds only if the adapter made this holder for MATRIX_EQUATIONS_VIEW_TYPE, the
        // value getItemViewType returns.
        HistoryViewHolderFactory.MatrixEquationsViewHolder matrixeqequationsViewHolder = (HistoryViewHolderFactory.MatrixEquationsViewHolder) viewHolder;
        matrixeqequationsViewHolder.name.setText(name);
        // Row and column labels both show "n x n" because A and B are square and the same size.
        matrixeqequationsViewHolder.row.setText(n + " x " + n);
        matrixeqequationsViewHolder.columns.setText(n  + " x " + n);
        matrixeqequationsViewHolder.date.setText(date);
        // Both listeners capture this object's fields, so a rebound holder always opens the entry
        // it currently shows.
        matrixeqequationsViewHolder.cv.setOnClickListener(openResult());
        matrixeqequationsViewHolder.edit.setOnClickListener(editResult());

    }

    public View.OnClickListener openResult(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If parsing fails, the stack trace is printed and obj stays null.
                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FractionObject[][] foNumCopy1 = new FractionObject[n][n];
                FractionObject[][] foNumCopy2 = new FractionObject[n][n];

                // iteration counts entries in row-major order from 1, so key index = i*n + j + 1;
                // for n = 2, entry (1,0) reads "A3" and "B3".
                try {
                    int iteration = 0;
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < n; j++) {
                            iteration++;
                            // Each value is a string such as "[x,y,z]"; the regex strips one
                            // leading "[" and one trailing "]" so split yields the three parts.
                            String s1=obj.getString("A"+(iteration)).replaceAll("^\\[|\\]$", "");
                            String s2=obj.getString("B"+(iteration)).replaceAll("^\\[|\\]$", "");
                            String[] str1 = s1.split(",");
                            String[] str2 = s2.split(",");

                            // The three parsed numbers go to the FractionObject constructor in the
                            // order they are stored.
                            foNumCopy1[i][j] = new FractionObject(
                                    Double.parseDouble(str1[0]),
                                    Double.parseDouble(str1[1]),
                                    Double.parseDouble(str1[2]));

                            foNumCopy2[i][j] = new FractionObject(
                                    Double.parseDouble(str2[0]),
                                    Double.parseDouble(str2[1]),
                                    Double.parseDouble(str2[2]));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(howShowResult==1) {
                    Intent matrixEquationsIntent = new Intent(context, matrixEquationsResult.class);

                    // Boxed Double arrays start as null, so an entry whose sign is 0 is passed to
                    // the result screen as null.
                    Double[][] masA = new Double[n][n];
                    Double[][] masB = new Double[n][n];

                    matrixEquationsIntent.putExtra("n", n);
                    // "m" repeats n because the result screen takes rows and columns separately
                    // and these matrices are square.
                    matrixEquationsIntent.putExtra("m",n);
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < n; j++) {
                            if (foNumCopy1[i][j].sign != 0) {

                                // A zero denominator is rewritten as 0/1 so the division below
                                // gives 0 instead of infinity or NaN; this changes only the local
                                // copy.
                                if (foNumCopy1[i][j].denominator == 0) {
                                    foNumCopy1[i][j].numerator = 0;
                                    foNumCopy1[i][j].denominator = 1;
                                }
                                // Value = numerator / denominator * sign; for example numerator 3,
                                // denominator 4, sign -1 gives -0.75.
                                masA[i][j] = (foNumCopy1[i][j].numerator / foNumCopy1[i][j].denominator) * foNumCopy1[i][j].sign;
                            }
                            if (foNumCopy2[i][j].sign != 0) {

                                if (foNumCopy2[i][j].denominator == 0) {
                                    foNumCopy2[i][j].numerator = 0;
                                    foNumCopy2[i][j].denominator = 1;
                                }
                                masB[i][j] = (foNumCopy2[i][j].numerator / foNumCopy2[i][j].denominator) * foNumCopy2[i][j].sign;
                            }

                            // Indices are joined without a separator, so i = 1, j = 2 gives the
                            // key "num112".
                            matrixEquationsIntent.putExtra("num1" + i + j, masA[i][j]);
                            matrixEquationsIntent.putExtra("num2" + i + j, masB[i][j]);
                        }
                    context.startActivity(matrixEquationsIntent);
                }else if(howShowResult==2 || howShowResult==3){
                    Intent fractionmatrixEquationsIntent=null;
                    if(howShowResult==2) {
                        fractionmatrixEquationsIntent = new Intent(context, FractionMatrixEquations.class);
                    }else{
                        fractionmatrixEquationsIntent=new Intent(context, WithoutSolutionMatrixEquation.class);
                    }
                    fractionmatrixEquationsIntent.putExtra("n", n);
                    fractionmatrixEquationsIntent.putExtra("m",n);

                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < n; j++) {
                            fractionmatrixEquationsIntent.putExtra("num1" + i + j, foNumCopy1[i][j]);
                            fractionmatrixEquationsIntent.putExtra("num2" + i + j, foNumCopy2[i][j]);
                        }

                    context.startActivity(fractionmatrixEquationsIntent);
                }
            }
        };
    }

    /**
     * Parses the body exactly as openResult does, but sends numerator, denominator and sign as
     * three separate extras per entry so the edit screen can refill its inputs.
     */
    public View.OnClickListener editResult(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FractionObject[][] foNumCopy1 = new FractionObject[n][n];
                FractionObject[][] foNumCopy2 = new FractionObject[n][n];

                try {
                    int iteration = 0;
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < n; j++) {
                            iteration++;
                            String s1=obj.getString("A"+(iteration)).replaceAll("^\\[|\\]$", "");
                            String s2=obj.getString("B"+(iteration)).replaceAll("^\\[|\\]$", "");
                            String[] str1 = s1.split(",");
                            String[] str2 = s2.split(",");

                            foNumCopy1[i][j] = new FractionObject(
                                    Double.parseDouble(str1[0]),
                                    Double.parseDouble(str1[1]),
                                    Double.parseDouble(str1[2]));

                            foNumCopy2[i][j] = new FractionObject(
                                    Double.parseDouble(str2[0]),
                                    Double.parseDouble(str2[1]),
                                    Double.parseDouble(str2[2]));

                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                Intent editMatrixEquations = new Intent(context,EditMatrixEquations.class);

                editMatrixEquations.putExtra("n",n);
                editMatrixEquations.putExtra("m",n);
                // The entry's name goes along as "title" so the edit screen can show or keep it.
                editMatrixEquations.putExtra("title",name);

                for(int i=0;i<n;i++)
                    for (int j=0;j<n;j++)
                    {
                        // Keys per entry are "num1"+i+j, "num1_denumerater"+i+j and
                        // "num1_sign"+i+j, and the same with "num2" for matrix B.
                        editMatrixEquations.putExtra("num1" + i + j, foNumCopy1[i][j].numerator);
                        editMatrixEquations.putExtra("num1_denumerater"+i+j, foNumCopy1[i][j].denominator);
                        editMatrixEquations.putExtra("num1_sign"+i+j,foNumCopy1[i][j].sign);

                        editMatrixEquations.putExtra("num2" + i + j, foNumCopy2[i][j].numerator);
                        editMatrixEquations.putExtra("num2_denumerater"+i+j, foNumCopy2[i][j].denominator);
                        editMatrixEquations.putExtra("num2_sign"+i+j, foNumCopy2[i][j].sign);
                    }
                context.startActivity(editMatrixEquations);

            }
        };
    }


}
