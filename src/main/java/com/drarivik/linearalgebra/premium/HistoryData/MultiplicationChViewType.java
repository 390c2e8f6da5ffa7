/*
 * Shows one saved history entry for multiplying a row x columns matrix by a number k, and reopens
 * or edits it on tap. The constructor keeps the name, date, dimensions, k, id and raw JSON body,
 * and reads the display-mode setting once. onBindViewHolder shows the dimensions and the formatted
 * k, then attaches the listeners from openResult and editResult. Each listener parses the JSON
 * body again into a FractionObject matrix A and a FractionObject k, then starts a result activity
 * chosen by the display mode, or the edit activity, with these values as Intent extras.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationchResult;
import com.drarivik.linearalgebra.premium.Edits.EditMultiplicationCh;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMultiplicationCh;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMultiplicationCh;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiplicationChViewType implements HistoryViewType {

    private String name,date,body;
    private int row,id,columns;
    /**
     * k is used only for the label in onBindViewHolder; both listeners read k again from the "k"
     * entry of the JSON body.
     */
    private double k;
    private Context context;

    /**
     * Same modes as the other history types: 1 decimal result, 2 fraction result, 3 result without
     * solution steps; any other value makes a tap do nothing.
     */
    int howShowResult=1;
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT="result";


    public MultiplicationChViewType(String _name, String _date,int _row,int _columns, double _k, int _id, String json,Context _context) {

        settings = _context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        name = _name;
        date = _date;
        row=_row;
        columns=_columns;
        k=_k;
        id = _id;
        body=json;
        context = _context;
    }


    @Override
    public int getItemViewType() {
        return MULTIPLICATION_CH__VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {

        // The cast holds only if the adapter made this holder for MULTIPLICATION_CH__VIEW_TYPE,
        // the value getItemViewType returns.
        HistoryViewHolderFactory.MultiplicationChViewHolder historyViewHolder = (HistoryViewHolderFactory.MultiplicationChViewHolder) viewHolder;
        // The pattern keeps at most six decimals and drops trailing zeros, so 3.0 shows as "3" and
        // 2.5 as "2.5".
        DecimalFormat df = new DecimalFormat("#.######");
        historyViewHolder.name.setText(name);
        historyViewHolder.row.setText(row + " x " + columns);
        // Locales that use a comma as decimal separator would print "2,5"; the replace turns it
        // into "2.5".
        historyViewHolder.columns.setText(String.valueOf(df.format(k).replace(",",".")));
        historyViewHolder.date.setText(date);
        historyViewHolder.cv.setOnClickListener(openResult());
        historyViewHolder.edit.setOnClickListener(editResult());

    }

    public View.OnClickListener openResult(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Matrix entries are stored as "A1" to "A"+(row*columns) in row-major order; for 2
                // x 3, entry (1,0) reads "A4".
                FractionObject[][] foNumCopy1 = new FractionObject[row][columns];
                FractionObject foK=null;

                try {
                    int iteration = 0;
                    for (int i = 0; i < row; i++)
                        for (int j = 0; j < columns; j++) {
                            iteration++;
                            String s1=obj.getString("A"+(iteration)).replaceAll("^\\[|\\]$", "");
                            String[] str1 = s1.split(",");


                            foNumCopy1[i][j] = new FractionObject(
                                    Double.parseDouble(str1[0]),
                                    Double.parseDouble(str1[1]),
                                    Double.parseDouble(str1[2]));

                        }

                    // k is stored under "k" in the same "[x,y,z]" form as the matrix entries and
                    // is parsed the same way.
                    String s1=obj.getString("k").replaceAll("^\\[|\\]$", "");
                    String[] str1 = s1.split(",");


                    foK = new FractionObject(
                                Double.parseDouble(str1[0]),
                                Double.parseDouble(str1[1]),
                                Double.parseDouble(str1[2]));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Mode 1 converts every fraction to a double; modes 2 and 3 send the
                // FractionObjects unchanged.
                if(howShowResult==1) {
                    Double[][] masA = new Double[row][columns];
                    // Decimal k = numerator / denominator * sign; for example 1, 2, -1 gives -0.5.
                    double k=(foK.numerator/foK.denominator)*foK.sign;

                    Intent  multiplicationchIntent = new Intent(context, multiplicationchResult.class);

                    // Unlike the square matrix-equations entry, "n" and "m" here carry different
                    // values: rows and columns.
                    multiplicationchIntent.putExtra("n", row);
                    multiplicationchIntent.putExtra("m",columns);
                    multiplicationchIntent.putExtra("k",k);

                    for (int i = 0; i < row; i++)
                        for (int j = 0; j < columns; j++) {
                            // An entry with sign 0 is left null in masA; a zero denominator is
                            // reset to 0/1 so the entry becomes 0.
                            if (foNumCopy1[i][j].sign != 0) {

                                if (foNumCopy1[i][j].denominator == 0) {
                                    foNumCopy1[i][j].numerator = 0;
                                    foNumCopy1[i][j].denominator = 1;
                                }
                                masA[i][j] = (foNumCopy1[i][j].numerator / foNumCopy1[i][j].denominator) * foNumCopy1[i][j].sign;
                            }

                            // Indices are joined without a separator, so i = 0, j = 2 gives
                            // "num102".
                            multiplicationchIntent.putExtra("num1" + i + j, masA[i][j]);
                        }
                    context.startActivity(multiplicationchIntent);


                }else if(howShowResult==2 || howShowResult==3){
                    Intent fractionmultiplicationchIntent=null;

                    if(howShowResult==2) {
                        fractionmultiplicationchIntent = new Intent(context, FractionMultiplicationCh.class);
                    }else{
                        fractionmultiplicationchIntent = new Intent(context, WithoutSolutionMultiplicationCh.class);
                    }

                    fractionmultiplicationchIntent.putExtra("n", row);
                    fractionmultiplicationchIntent.putExtra("m",columns);
                    // In modes 2 and 3, k is passed whole as a FractionObject rather than as a
                    // double.
                    fractionmultiplicationchIntent.putExtra("k",foK);

                    for (int i = 0; i < row; i++)
                        for (int j = 0; j < columns; j++) {
                            fractionmultiplicationchIntent.putExtra("num1" + i + j, foNumCopy1[i][j]);
                        }
                    context.startActivity(fractionmultiplicationchIntent);

                }
            }
        };
    }

    /**
     * Repeats the parsing of openResult, then splits A and k into numerator, denominator and sign
     * extras for the edit screen.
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

                FractionObject[][] foNumCopy1 = new FractionObject[row][columns];
                FractionObject foK=null;

                try {
                    int iteration = 0;
                    for (int i = 0; i < row; i++)
                        for (int j = 0; j < columns; j++) {
                            iteration++;
                            String s1=obj.getString("A"+(iteration)).replaceAll("^\\[|\\]$", "");
                            String[] str1 = s1.split(",");


                            foNumCopy1[i][j] = new FractionObject(
                                    Double.parseDouble(str1[0]),
                                    Double.parseDouble(str1[1]),
                                    Double.parseDouble(str1[2]));

                        }

                    String s1=obj.getString("k").replaceAll("^\\[|\\]$", "");
                    String[] str1 = s1.split(",");


                    foK = new FractionObject(
                            Double.parseDouble(str1[0]),
                            Double.parseDouble(str1[1]),
                            Double.parseDouble(str1[2]));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent editMatrixEquations = new Intent(context, EditMultiplicationCh.class);

                editMatrixEquations.putExtra("n", row);
                editMatrixEquations.putExtra("m",columns);
                // k is split into "k" for the numerator, "k_denumerator" and "k_sign"; the entry
                // keys use the spelling "denumerater" instead, so each key must match what the
                // edit screen reads.
                editMatrixEquations.putExtra("k", foK.numerator);
                editMatrixEquations.putExtra("k_denumerator" , foK.denominator);
                editMatrixEquations.putExtra("k_sign" , foK.sign);
                editMatrixEquations.putExtra("title", name);


                // Each entry (i,j) sends "num1"+i+j, "num1_denumerater"+i+j and "num1_sign"+i+j,
                // matching the keys used for matrix A in the matrix-equations edit.
                for(int i=0;i<row;i++) {
                    for (int j = 0; j < columns; j++) {
                        editMatrixEquations.putExtra("num1" + i + j, foNumCopy1[i][j].numerator);
                        editMatrixEquations.putExtra("num1_denumerater" + i + j, foNumCopy1[i][j].denominator);
                        editMatrixEquations.putExtra("num1_sign" + i + j, foNumCopy1[i][j].sign);

                    }
                }
                context.startActivity(editMatrixEquations);

            }
        };
    }


}
