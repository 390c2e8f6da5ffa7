package com.drarivik.linearalgebra.premium.Fraction;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The fraction arithmetic that addition, subtraction and multiplication by a number rest on: a
 * FractionObject holds the magnitude as numerator/denominator and the sign apart (1 or -1).
 */
public class FractionOperationsTest {
    private final FractionOperations ops = new FractionOperations();

    @Test
    public void addsAndSubtractsBySign() {
        assertFraction("5/12", ops.FractionAddition(f(1, 4, 1), f(1, 6, 1)));
        assertFraction("1/4", ops.FractionAddition(f(3, 4, 1), f(1, 2, -1)));
        assertFraction("-1/4", ops.FractionAddition(f(3, 4, -1), f(1, 2, 1)));
        assertFraction("-5/6", ops.FractionAddition(f(1, 2, -1), f(1, 3, -1)));
        assertFraction("-1/4", ops.FractionSubtraction(f(1, 2, 1), f(3, 4, 1)));
        assertFraction("1/4", ops.FractionSubtraction(f(1, 2, -1), f(3, 4, -1)));
        assertFraction("-5/6", ops.FractionSubtraction(f(1, 2, -1), f(1, 3, 1)));
        assertFraction("5/6", ops.FractionSubtraction(f(1, 2, 1), f(1, 3, -1)));
        // 0/0 stands for an empty operand: the other operand itself comes back, or its negation.
        FractionObject other = f(2, 3, 1);
        assertSame(other, ops.FractionAddition(f(0, 0, 1), other));
        assertSame(other, ops.FractionSubtraction(other, f(0, 0, 1)));
        assertFraction("-2/3", ops.FractionSubtraction(f(0, 0, 1), other));
    }

    @Test
    public void multipliesDividesAndReduces() {
        assertFraction("1/2", ops.FractionMultiplication(f(2, 3, 1), f(3, 4, 1)));
        assertFraction("1/2", ops.FractionMultiplication(f(2, 3, -1), f(3, 4, -1)));
        assertFraction("-3/2", ops.FractionMultiplication(f(9, 4, -1), f(2, 3, 1)));
        assertFraction("2/3", ops.FractionDivision(f(1, 2, 1), f(3, 4, 1)));
        assertFraction("2/3", ops.FractionMultiplication(f(12, 18, 1), f(1, 1, 1)));
        assertFraction("2/1", ops.FractionMultiplication(f(26, 13, 1), f(1, 1, 1)));
        assertFraction("2/3", ops.FractionMultiplication(f(26, 39, 1), f(1, 1, 1)));
        // A zero denominator ends as 0/1, so a zero divisor or a 5/0 operand gives 0.
        assertFraction("0/1", ops.FractionDivision(f(1, 2, 1), f(0, 5, 1)));
        assertFraction("0/1", ops.FractionMultiplication(f(5, 0, 1), f(1, 1, 1)));
    }

    @Test
    public void convertsBetweenDecimalsAndFractions() {
        assertEquals(-0.75, ops.convertToDouble(f(3, 4, -1)), 0);
        assertFraction("225/100", FractionOperations.convertToFract(2.25));
        assertFraction("-15/10", FractionOperations.convertToFract(-1.5));
        assertFraction("3/1", FractionOperations.convertToFract(3.0));
        // Endless decimals are kept to six places, so that saved entries fit their int parts.
        assertFraction("333333/1000000", FractionOperations.convertToFract(1.0 / 3));
        assertFraction("-666667/1000000", FractionOperations.convertToFract(-2.0 / 3));
        assertFraction("2333333/1000000", FractionOperations.convertToFract(7.0 / 3));
        // Values that String.valueOf writes with an exponent (5.0E-4, 1.23456785E7).
        assertFraction("5/10000", FractionOperations.convertToFract(0.0005));
        assertFraction("-5/10000", FractionOperations.convertToFract(-0.0005));
        assertFraction("123456785/10", FractionOperations.convertToFract(12345678.5));
        assertFraction("1/1000000000", FractionOperations.convertToFract(1.0E-9));
        assertFraction("333/1000000", FractionOperations.convertToFract(1.0 / 3000));
        // Ten fraction digits, and a whole part times 10^6 past the int range.
        assertFraction("1234567891/10000000000", FractionOperations.convertToFract(0.1234567891));
        assertFraction("3000123456/1000000", FractionOperations.convertToFract(3000.123456));
    }

    private static FractionObject f(double numerator, double denominator, double sign) {
        return new FractionObject(numerator, denominator, sign);
    }

    private static void assertFraction(String expected, FractionObject actual) {
        assertEquals(expected, (actual.sign == -1 ? "-" : "") + (long) actual.numerator + "/" + (long) actual.denominator);
    }
}
