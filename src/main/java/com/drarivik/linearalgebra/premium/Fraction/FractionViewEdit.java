/*
 * Builds an editable fraction in code: a sign field, then a vertical column holding a numerator
 * field, a 2-pixel black line and a denominator field. The three EditText fields are public, so
 * callers read and fill them directly. setId gives the fields ids derived from one base id.
 * registerFractionEdit then registers those ids with the custom keyboard. So setId must run, and
 * mCustomKeyboard must be assigned, before registerFractionEdit is called.
 */
package com.drarivik.linearalgebra.premium.Fraction;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.R;

public class FractionViewEdit extends LinearLayout {
    public EditText signTv;
    public EditText nominatorTv;
    public EditText denominatorTv;
    /**
     * Never set in this class; the owner must assign it before registerFractionEdit uses it.
     */
    public CustomKeyboard mCustomKeyboard;
    /**
     * Base id kept by setId; registerFractionEdit uses it to compute the three field ids.
     */
    int id;

    public FractionViewEdit(Context context) {
        super(context);
        inflate(context, R.layout.fraction_view_edit, this);

        LinearLayout llMain = findViewById(R.id.llMain);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and 2 pixels tall, used for the line between numerator and denominator.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //Текст со знаком
        signTv = new EditText(context);
        signTv.setGravity(Gravity.CENTER);
        signTv.setLayoutParams(layoutParams1);
        // Each field accepts at most 8 characters.
        signTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        signTv.setHintTextColor(1);
        signTv.setHint("0");
        signTv.setBackgroundResource(R.drawable.input_stile2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            signTv.setElevation(10);

        signTv.setPadding(20, 2, 20, 2);
        // The sign field is added to llMain before the fraction column, so it comes first in
        // llMain.
        llMain.addView(signTv);

        //Ставим размеры основному линейнику
        llMain.setLayoutParams(layoutParams3);

        //Делаем линейник для дроби
        LinearLayout linearFraction = new LinearLayout(context);
        // The column's children are stacked in the order they are added: numerator, then line,
        // then denominator.
        linearFraction.setOrientation(VERTICAL);
        linearFraction.setLayoutParams(layoutParams3);
        linearFraction.setGravity(Gravity.CENTER_HORIZONTAL);
        llMain.addView(linearFraction);

        //Тексты числителя и знаменателя
        nominatorTv = new EditText(context);
        denominatorTv = new EditText(context);

        //Числитель
        //Устанавливаем максимальный размер строки, ввод, фон
        nominatorTv.setGravity(Gravity.CENTER);
        nominatorTv.setLayoutParams(layoutParams1);
        nominatorTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        nominatorTv.setHintTextColor(1);
        nominatorTv.setHint("0");
        nominatorTv.setBackgroundResource(R.drawable.input_stile2);

        //Если версия андроида - лоллипоп или выше - даём тине
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            nominatorTv.setElevation(10);

        //Ставим отступы
        nominatorTv.setPadding(20, 2, 20, 2);
        linearFraction.addView(nominatorTv);

        //Черта
        View lineTv = new View(context);
        lineTv.setBackgroundColor(Color.BLACK);
        lineTv.setLayoutParams(layoutParams2);
        linearFraction.addView(lineTv);

        //Знаменатель
        //Устанавливаем максимальный размер строки, ввод, фон
        denominatorTv.setGravity(Gravity.CENTER);
        denominatorTv.setLayoutParams(layoutParams1);
        denominatorTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        denominatorTv.setHintTextColor(1);
        denominatorTv.setHint("0");
        denominatorTv.setBackgroundResource(R.drawable.input_stile2);

        //Если версия андроида - лоллипоп или выше - даём тине
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            denominatorTv.setElevation(10);

        //Ставим отступы
        denominatorTv.setPadding(20, 2, 20, 2);
        linearFraction.addView(denominatorTv);
    }



    /**
     * Does not pass the id to the view itself; it keeps it in id and gives each field an offset
     * id: base 5 gives 1005 for the numerator, 10005 for the denominator and 100005 for the sign.
     */
    @Override
    public void setId(int id) {
        this.id = id;
        nominatorTv.setId(id+1000);
        denominatorTv.setId(id+10000);
        signTv.setId(id+100000);
    }

    /**
     * Uses the same offsets as setId, so it only finds the fields after setId has run with the
     * same base.
     */
    public void registerFractionEdit (){
        mCustomKeyboard.registerEditText(id+1000);
        mCustomKeyboard.registerEditText(id+10000);
        mCustomKeyboard.registerEditText(id+100000);
    }
}
