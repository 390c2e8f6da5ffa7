/*
 * Gives a single matrix the same edit-snapshot role. GetIntentEditData loads an n by m matrix and
 * sets both size spinners. GetIntentEditDataConst loads a square one that only one spinner sets.
 * isEdit reports whether the base class's current size or entries differ from the stored snapshot.
 * The snapshot is static, so all instances share it, and whichever loader or constructor ran last
 * replaces it.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;

import java.text.DecimalFormat;

public class EditInitializationDataOneMatrix extends InitializationDataOneMatrix {
    /**
     * Class-wide, not per instance, even though the constructor writes them through this.
     */
    static int n_upload, m_upload;
    static String title;
    static double[][] num1_upload;

    public EditInitializationDataOneMatrix(String calledFrom, Intent intent, int n, int m, double[][] num1, EditText[][] editTexts, LinearLayout[] linearLayout1, LinearLayout linearLayout3, Button button, CustomKeyboard mCustomKeyboard, int n_upload, int m_upload, double[][] num1_upload, String title) {
        super(calledFrom, intent, n, m, num1, editTexts, linearLayout1, linearLayout3, button, mCustomKeyboard);
        this.n_upload = n_upload;
        this.m_upload = m_upload;
        this.num1_upload = num1_upload;
        this.title = title;
    }
    public void GetIntentEditData(Intent intent, Spinner spinner_n, Spinner spinner_m){
        DecimalFormat format = new DecimalFormat("#.######");
        // Missing extras default to 1; editTexts must be at least n_upload by m_upload.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        num1_upload = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");
        for (int i = 0; i<n_upload; i++) {
            for (int j = 0; j<m_upload; j++) {
                // always show a dot as decimal separator, whatever the locale
                num1_upload[i][j] = intent.getDoubleExtra("num1"+""+i+""+j, 1);
                editTexts[i][j].setText(String.valueOf(format.format(num1_upload[i][j]).replace(",",".")));
            }
        }
        // Subtracting 2 turns a size into a spinner position, so size 4 selects position 2.
        spinner_n.setSelection(n_upload-2);
        spinner_m.setSelection(m_upload-2);
    }
    public void GetIntentEditDataConst(Intent intent, Spinner spinner_n){
        DecimalFormat format = new DecimalFormat("#.######");
        n_upload = intent.getIntExtra("n", 1);
        // Square case: only n is read, and m_upload takes the same value so isEdit checks both
        // dimensions against it.
        num1_upload = new double[n_upload][n_upload];
        m_upload = n_upload;
        title = intent.getStringExtra("title");
        for (int i = 0; i<n_upload; i++) {
            for (int j = 0; j<n_upload; j++) {
                num1_upload[i][j] = intent.getDoubleExtra("num1"+""+i+""+j, 1);
                editTexts[i][j].setText(String.valueOf(format.format(num1_upload[i][j]).replace(",",".")));
            }
        }
        // There is no column spinner here; the square size follows from n alone.
        spinner_n.setSelection(n_upload-2);
    }
    public boolean isEdit(){
        // True by default, so differing sizes mean an edit; matching sizes fall through to an
        // exact entry comparison that stops at the first mismatch and gives false only when every
        // entry is equal.
        boolean res = true;
        if (n == n_upload && m == m_upload) {
            res = false;
            for (int i = 0; i<n; i++) {
                for (int j = 0; j<m; j++) {
                    if (num1[i][j] != num1_upload[i][j]){
                        res = true;
                        return res;
                    }
                }
            }
        }
        return res;
    }
}
