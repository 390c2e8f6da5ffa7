/*
 * Draws one fraction as a numerator and denominator stacked around a line, with a separate sign or
 * operator label, inflated from the fraction_view layout. setFraction stores the values, reduces
 * them by small common factors, then writes the prefix text and both numbers. The color methods
 * tint all parts at once.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FractionView extends LinearLayout {

    /**
     * Hold the reduced values after setFraction; simplificationFraction changes them in place.
     */
    long numerator;
    long denominator;

    public FractionView(Context context) {
        super(context);
        inflate(context, R.layout.fraction_view, this);
    }

    /**
     * Tints the numerator, denominator, sign label and dividing line together so the fraction
     * reads as one unit.
     */
    public void setRedColor(){
        ((TextView) findViewById(R.id.nominatorTv)).setTextColor(Color.RED);
        ((TextView) findViewById(R.id.denominatorTv)).setTextColor(Color.RED);
        ((TextView) findViewById(R.id.sign)).setTextColor(Color.RED);
        findViewById(R.id.line).setBackgroundColor(Color.RED);
    }

    public void setBlueColor(){
        ((TextView) findViewById(R.id.nominatorTv)).setTextColor(Color.BLUE);
        ((TextView) findViewById(R.id.denominatorTv)).setTextColor(Color.BLUE);
        ((TextView) findViewById(R.id.sign)).setTextColor(Color.BLUE);
        findViewById(R.id.line).setBackgroundColor(Color.BLUE);
    }

    public void setFraction(long numerator, long denominator, int sign) {
        this.numerator = numerator;
        this.denominator = denominator;

        // Reduction runs before the text is set, so the labels show the reduced form.
        simplificationFraction();

        // Codes map to prefixes: 0 none, 1 and -1 plus or minus, 2 and -2 multiply, 3 and -3
        // divide, 4 and -4 equals, 6 and -6 wide padding without or with a minus, and 7 narrow
        // padding. Any other code leaves the sign label text as it was.
        if (sign == 0)
            ((TextView) findViewById(R.id.sign)).setText("");
        else if (sign == 1)
            ((TextView) findViewById(R.id.sign)).setText(" + ");
        else if (sign == -1)
            ((TextView) findViewById(R.id.sign)).setText(" - ");
        else if (sign == 2)
            ((TextView) findViewById(R.id.sign)).setText(" * ");
        else if (sign == -2)
            ((TextView) findViewById(R.id.sign)).setText(" * - ");
        else if (sign == 3)
            ((TextView) findViewById(R.id.sign)).setText(" / ");
        else if (sign == -3)
            ((TextView) findViewById(R.id.sign)).setText(" / - ");
        else if (sign == 4)
            ((TextView) findViewById(R.id.sign)).setText(" = ");
        else if (sign == -4)
            ((TextView) findViewById(R.id.sign)).setText(" = - ");
        else if (sign == 6)
            ((TextView) findViewById(R.id.sign)).setText("      ");
        else if (sign == -6)
            ((TextView) findViewById(R.id.sign)).setText("    - ");
        else if (sign == 7)
            ((TextView) findViewById(R.id.sign)).setText("  ");

        ((TextView) findViewById(R.id.nominatorTv)).setText(this.numerator + "");
        ((TextView) findViewById(R.id.denominatorTv)).setText(this.denominator + "");
    }

    /**
     * Divides both parts by the first of 2, 3, 5, 7, 9 or 11 that divides both, then recurses
     * starting from 2 again until none applies. For example, 12/18 becomes 6/9 and then 2/3.
     * Common factors other than these are left in place.
     */
    private void simplificationFraction() {
        if (numerator % 2 == 0 && denominator % 2 == 0) {
            numerator = numerator / 2;
            denominator = denominator / 2;
            simplificationFraction();
        } else if (numerator % 3 == 0 && denominator % 3 == 0) {
            numerator = numerator / 3;
            denominator = denominator / 3;
            simplificationFraction();
        } else if (numerator % 5 == 0 && denominator % 5 == 0) {
            numerator = numerator / 5;
            denominator = denominator / 5;
            simplificationFraction();
        } else if (numerator % 7 == 0 && denominator % 7 == 0) {
            numerator = numerator / 7;
            denominator = denominator / 7;
            simplificationFraction();
        } else if (numerator % 9 == 0 && denominator % 9 == 0) {
            numerator = numerator / 9;
            denominator = denominator / 9;
            simplificationFraction();
        } else if (numerator % 11 == 0 && denominator % 11 == 0) {
            numerator = numerator / 11;
            denominator = denominator / 11;
            simplificationFraction();
        }
    }
}
