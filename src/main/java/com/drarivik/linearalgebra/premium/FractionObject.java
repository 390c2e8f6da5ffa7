/*
 * Holds a fraction as an unsigned numerator and denominator with a separate sign of 1 or -1; the
 * operations treat 0/0 as an empty operand.
 */
package com.drarivik.linearalgebra.premium;

import java.io.Serializable;

public class FractionObject implements Serializable, Cloneable{

    long numerator;
    long denominator;

    long sign;

    public FractionObject (long numerator, long denominator, long sign){
        this.numerator = numerator;
        this.denominator = denominator;
        this.sign = sign;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the three long fields, so changes to the copy do not reach the
        // original.
        return super.clone();
    }
}
