/*
 * Holds a fraction as three doubles: numerator, denominator and a separate sign. clone copies all
 * three, so the copy can be changed apart from the original.
 */
package com.drarivik.linearalgebra.premium.Fraction;

import java.io.Serializable;

public class FractionObject implements Serializable, java.lang.Cloneable {
    public double numerator;
    public double denominator;
    public double sign;

    public FractionObject(double numerator, double denominator, double sign) {
        this.numerator = numerator;
        this.denominator = denominator;
        this.sign = sign;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
