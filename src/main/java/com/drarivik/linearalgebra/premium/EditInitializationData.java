/*
 * Keeps a snapshot of two matrices read from an Intent, fills the base class's two grids of text
 * fields with it, and later reports whether the current sizes or entries differ from that
 * snapshot. isEdit compares against whichever snapshot was stored last, by the constructor or by
 * GetIntentEditData. The snapshot lives in static fields, so every instance shares it.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;

import java.text.DecimalFormat;

public class EditInitializationData extends InitializationData {
    /**
     * Static, so all instances share one snapshot; assigning through this in the constructor still
     * writes these class-wide values.
     */
    static int n_upload, m_upload;
    static String title;
    static double[][] num1_upload, num2_upload;

    public EditInitializationData(String calledFrom, Intent intent, int n, int m, double[][] num1, double[][] num2, EditText[][] editTexts, EditText[][] editTexts1, LinearLayout[] linearLayout1, LinearLayout[] linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, Button button, CustomKeyboard mCustomKeyboard, int n_upload, int m_upload, double[][] num1_upload, double[][] num2_upload, String title) {
        super(calledFrom, intent, n, m, num1, num2, editTexts, editTexts1, linearLayout1, linearLayout2, linearLayout3, linearLayout4, button, mCustomKeyboard);
        this.n_upload = n_upload;
        this.m_upload = m_upload;
        this.num1_upload = num1_upload;
        this.num2_upload = num2_upload;
        this.title = title;
    }
    public void GetIntentEditData(Intent intent, Spinner spinner_n, Spinner spinner_m){
        DecimalFormat format = new DecimalFormat("#.######");
        // A missing extra falls back to 1, for the sizes and for each entry below; editTexts and
        // editTexts1 must have at least n_upload rows and m_upload columns.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        num1_upload = new double[n_upload][m_upload];
        num2_upload = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");
        for (int i = 0; i<n_upload; i++) {
            for (int j = 0; j<m_upload; j++) {
                // always show a dot as decimal separator, whatever the locale
                num1_upload[i][j] = intent.getDoubleExtra("num1"+""+i+""+j, 1);
                editTexts[i][j].setText(String.valueOf(format.format(num1_upload[i][j]).replace(",",".")));
                num2_upload[i][j] = intent.getDoubleExtra("num2"+""+i+""+j, 1);
                editTexts1[i][j].setText(String.valueOf(format.format(num2_upload[i][j]).replace(",",".")));
            }
        }
        // A size becomes a spinner position by subtracting 2, so a 3-row matrix selects position
        // 1.
        spinner_n.setSelection(n_upload-2);
        spinner_m.setSelection(m_upload-2);
    }
    public boolean isEdit(){
        // Starts true so a size mismatch counts as an edit; entries are compared only when both
        // dimensions match, by exact double equality, returning at the first difference.
        boolean res = true;
        if (n == n_upload && m == m_upload) {
            res = false;
            for (int i = 0; i<n; i++) {
                for (int j = 0; j<m; j++) {
                    if (num1[i][j] != num1_upload[i][j] || num2[i][j] != num2_upload [i][j]){
                        res = true;
                        return res;
                    }
                }
            }
        }
        return res;
    }
}
