/*
 * Handles one saved matrix subtraction in the history list, with two same-shaped matrices A and B
 * stored in a JSON body. onBindViewHolder fills a SubtractionViewHolder and attaches two click
 * listeners. openResult rebuilds both matrices and opens a decimal, fraction or
 * WithoutSolutionSubtraction screen, depending on the stored display setting. editResult rebuilds
 * them and opens EditSubtraction. Each click parses body again, so the stored string supplies the
 * matrices every time.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.DecimalResults.substractionResult;
import com.drarivik.linearalgebra.premium.Edits.EditSubtraction;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionSubtraction;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionSubtraction;

import java.lang.reflect.Array;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtractionViewType implements HistoryViewType {

    private int id;
    private String name;
    private String date;
    private int row;
    /**
     * row and columns size both A and B; the code has one shape for the pair.
     */
    private int columns;
    private String body;

    private Context context;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    /**
     * 1 selects substractionResult, 2 FractionSubtraction and 3 WithoutSolutionSubtraction; with
     * any other value, openResult parses the matrices and then opens nothing.
     */
    int howShowResult = 1;

    public SubtractionViewType(String name, String date, int row, int columns, int id, String body, Context context) {
        settings = context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        // The setting is read only here, so a later change reaches only items constructed
        // afterwards.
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
        return SUBTRACTION_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        HistoryViewHolderFactory.SubtractionViewHolder subtractionViewHolder = (HistoryViewHolderFactory.SubtractionViewHolder) viewHolder;
        subtractionViewHolder.name.setText(name);
        // The row and columns views both get the same dimension text, for example "2 x 3".
        subtractionViewHolder.row.setText(row + " x " + columns);
        subtractionViewHolder.columns.setText(row + " x " + columns);
        subtractionViewHolder.date.setText(date);
        subtractionViewHolder.cv.setOnClickListener(openResult());
        subtractionViewHolder.edit.setOnClickListener(editResult());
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

                // A and B are filled in lockstep: the same counter k gives the keys "A" + k and
                // "B" + k for one cell, in row-major order. For row = 2 and columns = 3, A4 and B4
                // land in cell (1,0). Each value has one leading "[" and one trailing "]"
                // stripped. Its three comma-separated parts then go, in order, to the
                // FractionObject constructor.
                FractionObject foNumCopy1[][] = (FractionObject[][]) Array.newInstance(FractionObject.class, new int[]{row, columns});
                FractionObject foNumCopy2[][] = (FractionObject[][]) Array.newInstance(FractionObject.class, new int[]{row, columns});
                try {
                    int iteration = 0;
                    for (int i = 0; i < row; i++) {
                        for (int j = 0; j < columns; j++) {
                            iteration++;
                            String buffer = obj.getString("A" + iteration);
                            String buffer2 = obj.getString("B" + iteration);
                            String sA = buffer.replaceAll("^\\[|\\]$", "");
                            String sB = buffer2.replaceAll("^\\[|\\]$", "");
                            String stA[] = sA.split(",");
                            String stB[] = sB.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                            foNumCopy2[i][j] = new FractionObject(Double.parseDouble(stB[0]), Double.parseDouble(stB[1]), Double.parseDouble(stB[2]));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // These Double arrays are filled and sent only in mode 1; the fraction branches
                // send the FractionObjects themselves.
                Double masA[][] = (Double[][])Array.newInstance(Double.class, new int[]{row, columns});
                Double masB[][] = (Double[][])Array.newInstance(Double.class, new int[]{row, columns});

                if(howShowResult == 1) {
                    Intent intent;
                        intent = new Intent(context, substractionResult.class);

                    intent.putExtra("n", row);
                    intent.putExtra("m", columns);

                    // Each matrix is converted on its own, as numerator / denominator × sign, and
                    // only for cells with a nonzero sign. For example, numerator 3, denominator 4
                    // and sign 1 give 3/4. A zero denominator is first rewritten to 0/1 in the
                    // FractionObject, so that cell becomes 0.
                    for (int i = 0; i < row; i++) {
                        for (int j = 0; j < columns; j++) {
                            if (foNumCopy1[i][j].sign != 0) {
                                if (foNumCopy1[i][j].denominator == 0) {
                                    foNumCopy1[i][j].numerator = 0;
                                    foNumCopy1[i][j].denominator = 1;
                                }
                            masA[i][j] = (foNumCopy1[i][j].numerator / foNumCopy1[i][j].denominator) * foNumCopy1[i][j].sign;
                        }

                            if (foNumCopy2[i][j].sign != 0) {
                                if (foNumCopy2[i][j].denominator == 0) {
                                    foNumCopy2[i][j].numerator = 0;
                                    foNumCopy2[i][j].denominator = 1;
                                }
                            masB[i][j] = (foNumCopy2[i][j].numerator / foNumCopy2[i][j].denominator) * foNumCopy2[i][j].sign;
                        }

                            // A goes under "num1" and B under "num2", each followed by the two
                            // indices with no separator; cell (0,1) of B is sent as "num201".
                            intent.putExtra("num1" + i + j, masA[i][j]);
                            intent.putExtra("num2" + i + j, masB[i][j]);
                        }

                    }
                    context.startActivity(intent);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    Intent intent;
                    // Mode 2 and mode 3 send identical extras and differ only in the screen they
                    // open.
                    if (howShowResult == 2) {
                        intent = new Intent(context, FractionSubtraction.class);
                    } else {
                        intent = new Intent(context, WithoutSolutionSubtraction.class);
                    }
                    intent.putExtra("n", row);
                    intent.putExtra("m", columns);

                    for (int i = 0; i < row; i++) {
                        for (int j = 0; j < columns; j++) {
                            intent.putExtra("num1" + i + j, foNumCopy1[i][j]);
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
            @Override
            public void onClick(View v) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FractionObject foNumCopy1[][] = (FractionObject[][]) Array.newInstance(FractionObject.class, new int[]{row, columns});
                FractionObject foNumCopy2[][] = (FractionObject[][]) Array.newInstance(FractionObject.class, new int[]{row, columns});
                try {
                    int iteration = 0;
                    for (int i = 0; i < row; i++) {
                        for (int j = 0; j < columns; j++) {
                            iteration++;
                            String buffer = obj.getString("A" + iteration);
                            String buffer2 = obj.getString("B" + iteration);
                            String sA = buffer.replaceAll("^\\[|\\]$", "");
                            String sB = buffer2.replaceAll("^\\[|\\]$", "");
                            String stA[] = sA.split(",");
                            String stB[] = sB.split(",");
                            foNumCopy1[i][j] = new FractionObject(Double.parseDouble(stA[0]), Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));
                            foNumCopy2[i][j] = new FractionObject(Double.parseDouble(stB[0]), Double.parseDouble(stB[1]), Double.parseDouble(stB[2]));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // EditSubtraction receives the size, the title and the cells; unlike the
                // linear-system entry, no method code is sent.
                Intent intent = new Intent(context, EditSubtraction.class);
                intent.putExtra("n", row);
                intent.putExtra("m", columns);
                intent.putExtra("title", name);

                for (int i = 0; i < row; i++) {
                    for (int j = 0; j < columns; j++) {
                        // Every cell of both matrices is split into three extras each, holding the
                        // numerator, denominator and sign. That gives six keys per cell, with
                        // "num1" prefixes for A and "num2" prefixes for B.
                        intent.putExtra("num1" + i + j, foNumCopy1[i][j].numerator);
                        intent.putExtra("num1_denumerater" + i + j, foNumCopy1[i][j].denominator);
                        intent.putExtra("num1_sign" + i + j, foNumCopy1[i][j].sign);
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
