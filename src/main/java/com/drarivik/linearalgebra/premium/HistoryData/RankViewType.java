/*
 * Represents one saved rank calculation in the history list, for an n by m matrix A and a method
 * code. Binding shows the name, date, shape and a method label, and attaches two listeners that
 * rebuild A from the JSON body. The open listener picks a result screen from both the display
 * mode, read once in the constructor, and the method. The edit listener sends the cells, the
 * method and the name to EditRank.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.RankMinorResult;
import com.drarivik.linearalgebra.premium.DecimalResults.rankResult;
import com.drarivik.linearalgebra.premium.Edits.EditRank;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionRank;
import com.drarivik.linearalgebra.premium.FractionResults.FractionRankMinor;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionRank;

import org.json.JSONException;
import org.json.JSONObject;

public class RankViewType implements HistoryViewType {

    private String name;
    private String date;
    private int n; //rows
    private int m; //columns
    /**
     * Method code: 1 selects the rankResult and FractionRank screens, and any other value selects
     * the minor-based screens. A label is set only for 1 and 2.
     */
    private int method;
    private int id;
    private String body;
    private Context context;
    SharedPreferences settings;
    // SharedPreferences keys
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    int howShowResult = 1;

    public RankViewType(String name, String date, int n, int m, int method, int id, String body, Context context) {
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        // The mode is read only at construction, so changing the setting later does not affect
        // rows that already exist.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        this.name = name;
        this.date = date;
        this.n = n;
        this.m = m;
        this.method = method;
        this.id = id;
        this.body = body;
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        // The cast in onBindViewHolder needs the adapter to create a RankViewHolder for this type.
        return RANK_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        HistoryViewHolderFactory.RankViewHolder holder = (HistoryViewHolderFactory.RankViewHolder) viewHolder;
        holder.name.setText(this.name);
        holder.row.setText(this.n + " x " + this.m);
        holder.date.setText(this.date);
        // For a method other than 1 or 2, the columns text is not set here.
        if(this.method == 1)
            holder.columns.setText(context.getString(R.string.elementaryTransformations));
        else if(this.method == 2)
            holder.columns.setText(context.getString(R.string.borderingMinors));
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
                try {
                    // Keys count from 1 in row-major order: for a 2 by 2 matrix the keys are A1 to
                    // A4, and cell [1][1] is A4.
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            String sA = obj.getString("A" + iteration);
                            // Strips the outer brackets, so "[5.0,2.0,1.0]" splits into three
                            // numbers passed in order to the FractionObject constructor.
                            sA = sA.replaceAll("^\\[|\\]$", "");
                            String[] stA = sA.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(howShowResult == 1){
                    Intent intent;
                    // In mode 1, every method other than 1 opens RankMinorResult.
                    if(method == 1)
                        intent = new Intent(context, rankResult.class);
                    else
                        intent = new Intent(context, RankMinorResult.class);

                    Double[][] masA = new Double[n][m];
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Sign 0 leaves the Double null, and a zero denominator becomes 0/1 so
                            // the value is 0. Otherwise the value is numerator / denominator *
                            // sign, e.g. 5, 2 and 1 give 2.5.
                            if (foNumCopy1[i][j].sign != 0) {
                                if (foNumCopy1[i][j].denominator == 0) {
                                    foNumCopy1[i][j].numerator = 0;
                                    foNumCopy1[i][j].denominator = 1;
                                }
                                masA[i][j] = (foNumCopy1[i][j].numerator / foNumCopy1[i][j].denominator) * foNumCopy1[i][j].sign;
                            }
                            // Keys join the prefix with the row and column index, e.g. row 1,
                            // column 0 is "num110".
                            intent.putExtra("num1" + i + j, masA[i][j]);
                        }
                    }
                    context.startActivity(intent);
                } else if(howShowResult == 2 || howShowResult == 3){
                    Intent intent;
                    if(howShowResult == 2) {
                        if (method == 1)
                            intent = new Intent(context, FractionRank.class);
                        else
                            intent = new Intent(context, FractionRankMinor.class);
                    }else
                        intent = new Intent(context, WithoutSolutionRank.class);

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
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // open the editor with the saved matrix
                Intent intent = new Intent(context, EditRank.class);
                intent.putExtra("n", n);
                intent.putExtra("m", m);
                // The method code is sent along with n, m and the title, unlike the multiplication
                // editor, which receives no method.
                intent.putExtra("method", method);
                intent.putExtra("title", name);

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        // Each cell is sent as three extras (numerator, denominator under
                        // "_denumerater", and sign), with any zero denominator kept as parsed.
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
