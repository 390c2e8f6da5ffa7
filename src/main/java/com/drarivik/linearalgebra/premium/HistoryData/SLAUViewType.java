/*
 * Handles one saved system of linear equations in the history list, built from a name, a date, a
 * size n, a method code and a JSON body holding an n×(n+1) matrix. onBindViewHolder fills an
 * SLAUViewHolder and attaches two click listeners. openResult rebuilds the matrix from body and
 * opens a result screen chosen by the stored display setting and the method code. editResult
 * rebuilds the same matrix and opens EditGauss. Both listeners parse body again on every click, so
 * the string stored here is where the matrix comes from each time.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.gausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.jordanagausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.krameraResult;
import com.drarivik.linearalgebra.premium.DecimalResults.slauInverseResult;
import com.drarivik.linearalgebra.premium.Edits.EditGauss;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionCramer;
import com.drarivik.linearalgebra.premium.FractionResults.FractionGauss;
import com.drarivik.linearalgebra.premium.FractionResults.FractionJordan;
import com.drarivik.linearalgebra.premium.FractionResults.FractionSlauInverse;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionSLAU;

import java.lang.reflect.Array;

import org.json.JSONException;
import org.json.JSONObject;

public class SLAUViewType implements HistoryViewType {

    private int id;
    private String name;
    private String date;
    /**
     * n is the number of rows; every matrix built here has n rows and n + 1 columns.
     */
    private int n;
    /**
     * 0, 1 and 2 each select their own label and screens; any other value falls through to the
     * SlauInverse variants.
     */
    private int method;
    private String body;

    private Context context;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    /**
     * 1 selects the DecimalResults screens, 2 the FractionResults screens and 3
     * WithoutSolutionSLAU; with any other value, openResult parses the matrix and then opens
     * nothing.
     */
    int howShowResult = 1;

    public SLAUViewType(String name, String date, int n, int method, int id, String body, Context context) {
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        // The setting is read only once, in the constructor, so a later change to it reaches only
        // items constructed after that change.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        this.name = name;
        this.date = date;
        this.n = n;
        this.method = method;
        this.id = id;
        this.body = body;
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return SLAU_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        HistoryViewHolderFactory.SLAUViewHolder historyViewHolder = (HistoryViewHolderFactory.SLAUViewHolder) viewHolder;
        historyViewHolder.name.setText(name);
        // The row view shows the size n, and the columns view is reused for the method label.
        historyViewHolder.row.setText(n + "");
        historyViewHolder.date.setText(date);
        // Every code other than 0, 1 and 2, not only 3, gets the SlauInverseMatrix label, which
        // matches how openResult picks the decimal and fraction screens.
        if (method == 0) {
            historyViewHolder.columns.setText(context.getString(R.string.GaussaMatrix));
        } else if (method == 1) {
            historyViewHolder.columns.setText(context.getString(R.string.KrameraMatrix));
        } else if (method == 2) {
            historyViewHolder.columns.setText(context.getString(R.string.JordanaMatrix));
        } else {
            historyViewHolder.columns.setText(context.getString(R.string.SlauInverseMatrix));
        }

        // Fresh listeners are made on each bind, so a recycled holder always acts on the item now
        // bound to it.
        historyViewHolder.cv.setOnClickListener(openResult());
        historyViewHolder.edit.setOnClickListener(editResult());
    }

    public View.OnClickListener openResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Cells are read in row-major order under keys "A" + k, with k counting from 1;
                // for n = 2 (three columns), A1 to A3 fill row 0 and A4 is cell (1,0). The regex
                // strips one leading "[" and one trailing "]". The three comma-separated parts
                // then go, in order, to the FractionObject constructor.
                FractionObject foNumCopy1[][] = (FractionObject[][]) Array.newInstance(FractionObject.class, new int[]{n, n + 1});
                try {
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n + 1; j++) {
                            iteration++;
                            String buffer = obj.getString("A" + iteration);
                            String sA = buffer.replaceAll("^\\[|\\]$", "");
                            String stA[] = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(howShowResult == 1) {
                    Intent intent;
                    if (method == 0) {
                        intent = new Intent(context, gausaResult.class);
                    } else if (method == 1) {
                        intent = new Intent(context, krameraResult.class);
                    } else if (method == 2) {
                        intent = new Intent(context, jordanagausaResult.class);
                    } else {
                        intent = new Intent(context, slauInverseResult.class);
                    }
                    // Only cells with a nonzero sign are converted, as numerator / denominator ×
                    // sign. For example, numerator 1, denominator 2 and sign -1 give (1/2)·(-1). A
                    // zero denominator is first rewritten to 0/1 in the FractionObject itself, so
                    // that cell becomes 0.
                    Double masA[][] = (Double[][])Array.newInstance(Double.class, new int[]{n, n+1});
                    intent.putExtra("n", n);
                    intent.putExtra("m", n + 1);

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n + 1; j++) {
                            if (foNumCopy1[i][j].sign != 0) {
                                if (foNumCopy1[i][j].denominator == 0) {
                                    foNumCopy1[i][j].numerator = 0;
                                    foNumCopy1[i][j].denominator = 1;
                                }
                            masA[i][j] = (foNumCopy1[i][j].numerator / foNumCopy1[i][j].denominator) * foNumCopy1[i][j].sign;
                        }
                            // Keys join the two indices with no separator: cell (1,2) is sent as
                            // "num112". The fraction branch below builds its keys the same way.
                            intent.putExtra("num1" + i + j, masA[i][j]);
                        }

                    }
                    context.startActivity(intent);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    Intent intent;
                    if (howShowResult == 2) {
                        if (method == 0) {
                            intent = new Intent(context, FractionGauss.class);
                        } else if (method == 1) {
                            intent = new Intent(context, FractionCramer.class);
                        } else if (method == 2) {
                            intent = new Intent(context, FractionJordan.class);
                        } else {
                            intent = new Intent(context, FractionSlauInverse.class);
                        }
                    } else {
                        // Mode 3 opens WithoutSolutionSLAU whatever the method code is, so the
                        // code only picks the screen in modes 1 and 2.
                        intent = new Intent(context, WithoutSolutionSLAU.class);
                    }
                    intent.putExtra("n", n);
                    intent.putExtra("m", n+1);

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n+1; j++) {
                            // This branch sends the FractionObject itself, while mode 1 sends a
                            // Double.
                            intent.putExtra("num1" + i + j, foNumCopy1[i][j]);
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
                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FractionObject foNumCopy1[][] = (FractionObject[][]) Array.newInstance(FractionObject.class, new int[]{n, n + 1});
                try {
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n + 1; j++) {
                            iteration++;
                            String buffer = obj.getString("A" + iteration);
                            String sA = buffer.replaceAll("^\\[|\\]$", "");
                            String stA[] = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Editing always opens EditGauss; the method code and the title go with it as
                // extras.
                Intent intent = new Intent(context, EditGauss.class);
                intent.putExtra("n", n);
                intent.putExtra("m", n + 1);
                intent.putExtra("method", method);
                intent.putExtra("title", name);

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n + 1; j++) {
                        // Each cell is split into three extras, holding the numerator, denominator
                        // and sign, under "num1", "num1_denumerater" and "num1_sign" plus the
                        // joined indices.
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
