/*
 * Shows a read-only fraction as numerator over denominator, with an operator-and-sign prefix
 * chosen by a small integer code. setFraction stores the two numbers in the numerator and
 * denominator fields, reduces them in place, sets the prefix and then writes both numbers as text.
 * The reduction reads and writes those same fields, so they must be set before it runs. The three
 * colour methods tint both numbers, the prefix and the fraction line together, and can be called
 * before or after setFraction.
 */
package com.drarivik.linearalgebra.premium.Fraction;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.R;

import java.text.DecimalFormat;

public class FractionView extends LinearLayout {
    /**
     * Working copy of the displayed numerator; the reduction rewrites it, so it ends up holding
     * the reduced value.
     */
    double numerator;
    double denominator;
    DecimalFormat df;

    public FractionView(Context context) {
        super(context);
        inflate(context, R.layout.fraction_view, this);
        // Prints at most six fraction digits and drops trailing zeros, so 0.1234567 shows as six
        // digits and 2.0 as 2; setFraction then swaps a locale comma for a dot.
        df = new DecimalFormat("#.######");
    }

    /**
     * Tints all four parts at once, so the numbers, the prefix and the fraction line never show
     * mixed colours.
     */
    public void setRedColor(){
        ((TextView)findViewById(R.id.nominatorTv)).setTextColor(Color.RED);
        ((TextView)findViewById(R.id.denominatorTv)).setTextColor(Color.RED);
        ((TextView)findViewById(R.id.sign)).setTextColor(Color.RED);
        findViewById(R.id.line).setBackgroundColor(Color.RED);
    }

    public void setBlueColor(){
        ((TextView)findViewById(R.id.nominatorTv)).setTextColor(Color.BLUE);
        ((TextView)findViewById(R.id.denominatorTv)).setTextColor(Color.BLUE);
        ((TextView)findViewById(R.id.sign)).setTextColor(Color.BLUE);
        findViewById(R.id.line).setBackgroundColor(Color.BLUE);
    }

    public void setGreyColor(){
        ((TextView)findViewById(R.id.nominatorTv)).setTextColor(Color.parseColor("#808080"));
        ((TextView)findViewById(R.id.denominatorTv)).setTextColor(Color.parseColor("#808080"));
        ((TextView)findViewById(R.id.sign)).setTextColor(Color.parseColor("#808080"));
        findViewById(R.id.line).setBackgroundColor(Color.parseColor("#808080"));
    }


    //Функция для создания фракции через числитель и знаменатель
    public void setFraction (double qNumerator, double qDenominator, int sign) {
        //Создание итоговой дроби
        numerator = qNumerator;
        // Prefix codes: 0 gives nothing, 1 plus, -1 minus, 2 times, 3 divide, 4 equals, 6 wide
        // padding, 7 narrow padding. Codes -2, -3, -4 and -6 add a minus after the operator or
        // padding. Any other code leaves the earlier prefix text unchanged.
        denominator = qDenominator;

        //Упрощаем фракцию
        simplificationFraction();

        //Ставим необходимый знак
        if (sign == 0)
            ((TextView)findViewById(R.id.sign)).setText("");
        else if (sign == 1)
            ((TextView)findViewById(R.id.sign)).setText(" + ");
        else if (sign == -1)
            ((TextView)findViewById(R.id.sign)).setText(" - ");
        else if (sign == 2)
            ((TextView)findViewById(R.id.sign)).setText(" * ");
        else if (sign == -2)
            ((TextView)findViewById(R.id.sign)).setText(" * - ");
        else if (sign == 3)
            ((TextView)findViewById(R.id.sign)).setText(" / ");
        else if (sign == -3)
            ((TextView)findViewById(R.id.sign)).setText(" / - ");
        else if (sign == 4)
            ((TextView)findViewById(R.id.sign)).setText(" = ");
        else if (sign == -4)
            ((TextView)findViewById(R.id.sign)).setText(" = - ");
        else if (sign == 6)
            ((TextView)findViewById(R.id.sign)).setText("      ");
        else if (sign == -6)
            ((TextView)findViewById(R.id.sign)).setText("    - ");
        else if (sign == 7)
            ((TextView)findViewById(R.id.sign)).setText("  ");

        //Устанавливаем значения
        ((TextView)findViewById(R.id.nominatorTv)).setText(""+df.format(numerator).replace(",","."));
        ((TextView)findViewById(R.id.denominatorTv)).setText(""+df.format(denominator).replace(",","."));
    }

    //Функция, упрощающа фракцию
    private void simplificationFraction (){

        //Упрощаем фракцию
        //Если начальное число и знаменатель четные
        if (numerator%2==0 & denominator%2==0){
            // Both numbers are divided by the first of 2, 3, 5, 7, 9, 11 that divides them both,
            // and the method recurses until none does: 12/18 becomes 6/9 and then 2/3. Other
            // common factors stay, so 13/26 is shown as it is.
            numerator = numerator/2;
            denominator = denominator/2;

            //Если числитель - не ноль
            if (numerator != 0)
                simplificationFraction();
        } else if (numerator%3==0 & denominator%3==0){
            numerator = numerator/3;
            denominator = denominator/3;

            simplificationFraction();
        } else if (numerator%5==0 & denominator%5==0){
            numerator = numerator/5;
            denominator = denominator/5;

            simplificationFraction();
        } else if (numerator%7==0 & denominator%7==0){
            numerator = numerator/7;
            denominator = denominator/7;

            simplificationFraction();
        } else if (numerator%9==0 & denominator%9==0){
            numerator = numerator/9;
            denominator = denominator/9;

            simplificationFraction();
        } else if (numerator%11==0 & denominator%11==0){
            numerator = numerator/11;
            denominator = denominator/11;

            simplificationFraction();
        }
    }
}
