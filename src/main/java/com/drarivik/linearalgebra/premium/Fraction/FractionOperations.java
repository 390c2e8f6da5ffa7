package com.drarivik.linearalgebra.premium.Fraction;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * numerator and denominator are scratch fields overwritten by every simplificationFraction call,
 * so one instance must not simplify from two threads at once.
 */
public class FractionOperations {
    double numerator;
    double denominator;

    //    *
    public FractionObject FractionMultiplication(FractionObject firstMultiplier, FractionObject secondMultiplier){
        //Упрощаем заданные дроби до минимальных значений
        FractionObject first = simplificationFraction(firstMultiplier);
        // simplificationFraction reduces the object it is given in place, so both arguments come
        // back reduced too.
        FractionObject second = simplificationFraction(secondMultiplier);

        //Создаём полученную дробь
        FractionObject answer = new FractionObject(0,0,0);

        //Умножаем сначала числитель на числитель и знаменатель на знаменатель
        answer.numerator = first.numerator * second.numerator;
        // Example: 2/3 * 3/4 gives 6/12, reduced below to 1/2; signs multiply, so -1 * -1 gives 1.
        answer.denominator = first.denominator * second.denominator;
        answer.sign = first.sign * second.sign;

        //Упрощаем
        FractionObject result = simplificationFraction(answer);

        //Возвращаем результат умножения
        return result;
    }

    //    /
    public FractionObject FractionDivision(FractionObject firstDivider, FractionObject secondDivider){
        //Упрощаем заданные дроби до минимальных значений
        FractionObject first = simplificationFraction(firstDivider);
        FractionObject second = simplificationFraction(secondDivider);

        //Создаём полученную дробь
        FractionObject answer = new FractionObject(0,0,0);

        //Умножаем числитель на знаменатель и знаменатель на числитель
        answer.numerator = first.numerator * second.denominator;
        // Dividing multiplies by the reciprocal: 1/2 / 3/4 gives 4/6, reduced to 2/3. A zero
        // second numerator makes the denominator 0, which simplification turns into 0/1.
        answer.denominator = first.denominator * second.numerator;
        answer.sign = first.sign * second.sign;

        //Упрощаем
        FractionObject result = simplificationFraction(answer);

        //Возвращаем результат деления
        return result;
    }

    //    +
    public FractionObject FractionAddition(FractionObject firstAdd, FractionObject secondAdd){
        //Если 1 дробь пустая(не имеет смысла)
        if (firstAdd.numerator == 0 & firstAdd.denominator == 0)
            return secondAdd;
            //Если 2 дробь пустая(не имеет смысла)
        else if (secondAdd.numerator == 0 & secondAdd.denominator == 0)
            return firstAdd;
            //Если обе 1 и 2 дробь имеют смысл
        else {
            //Упрощаем заданные дроби до минимальных значений
            FractionObject first = simplificationFraction(firstAdd);
            // Reached only when neither operand is 0/0; a 0/0 operand makes the method return the
            // other operand object itself.
            FractionObject second = simplificationFraction(secondAdd);

            //Создаём полученную дробь
            FractionObject answerFraction = new FractionObject(0,0,0);
            // The common denominator is the plain product, not the least one; the final
            // simplification reduces it. Example: 1/4 + 1/6 uses 24, giving 10/24, then 5/12.
            double divider = findDivider(first.denominator,second.denominator);

            //Если знаки дробей одинаковые - складываем
            //А вот если разные - отнимаем одну до другой
            int key = 0; //Переменная-ключ

            /*Проверяем, какая из дробей больше*/
            if ((first.numerator/first.denominator) >= (second.numerator/second.denominator)){
                //Если первая дробь больше - то первый случай
                key = 1;
            }
            else {
                //Если вторая дробь больше - то второй случай
                key = 2;
            }
            // Parts hold magnitudes, so equal signs add them; opposite signs subtract the smaller
            // magnitude from the larger and take the larger one's sign. Example: 3/4 + (-1/2)
            // gives 2/8 with sign 1, then 1/4.
            if (first.sign == second.sign){
                answerFraction = addition(first, second, divider);
                answerFraction.sign = first.sign;
            }
            else if (key == 1){
                // Equal magnitudes also land here, giving numerator 0, which simplification signs 1.
                answerFraction = subtraction(first, second, divider);
                answerFraction.sign = first.sign;
            }
            else if (key == 2){
                answerFraction = subtraction(second, first, divider);
                answerFraction.sign = second.sign;
            }
            //Упрощаем
            return simplificationFraction(answerFraction);
        }
    }

    //    -
    public FractionObject FractionSubtraction(FractionObject firstSubtract, FractionObject secondSubtract){
        //Если 1 дробь пустая(не имеет смысла)
        if (firstSubtract.numerator == 0 & firstSubtract.denominator == 0)
            return new FractionObject(secondSubtract.numerator, secondSubtract.denominator, -secondSubtract.sign);
            //Если 2 дробь пустая(не имеет смысла)
        else if (secondSubtract.numerator == 0 & secondSubtract.denominator == 0)
            return firstSubtract;
            //Если обе 1 и 2 дробь имеют смысл
        else {
            //Упрощаем заданные дроби до минимальных значений
            FractionObject first = simplificationFraction(firstSubtract);
            FractionObject second = simplificationFraction(secondSubtract);

            //Создаём полученную дробь
            FractionObject answerFraction = new FractionObject(0,0,0);
            // Same product denominator as in FractionAddition.
            double divider = findDivider(first.denominator,second.denominator);

            //Если знаки дробей одинаковые - отнимаем одну от другой
            //А вот если разные - складываем
            int key = 0; //Переменная-ключ

            /*Проверяем, какая из дробей больше*/
            if ((first.numerator/first.denominator) >= (second.numerator/second.denominator))
                //Если первая дробь больше - то первый случай
                key = 1;
            else
                //Если вторая дробь больше - то второй случай
                key = 2;

            //Проверяем, знаки первой и второй дроби
            if (first.sign == 1 & second.sign == 1){
                // With both positive, a - b: if a is not smaller the result is a - b, otherwise b
                // - a with sign -1.
                if (key == 1){
                    answerFraction = subtraction(first, second, divider);
                    answerFraction.sign = 1;
                }
                else if (key == 2){
                    answerFraction = subtraction(second, first, divider);
                    answerFraction.sign = -1;
                }
            }
            else if (first.sign == -1 & second.sign == -1){
                // (-a) - (-b) equals b - a, so a not smaller gives -(a - b) and a smaller gives
                // +(b - a).
                if (key == 1){
                    answerFraction = subtraction(first, second, divider);
                    answerFraction.sign = -1;
                }
                else if (key == 2){
                    answerFraction = subtraction(second, first, divider);
                    answerFraction.sign = 1;
                }
            }
            else if (first.sign == -1 & second.sign == 1){
                // (-a) - b is -(a + b).
                answerFraction = addition(first, second,divider);
                answerFraction.sign = -1;
            }
            else if (first.sign == 1 & second.sign == -1){
                // a - (-b) is a + b. Signs other than 1 or -1 match no branch, leaving 0/0, which
                // simplification turns into 0/1 with sign 1.
                answerFraction = addition(first, second,divider);
                answerFraction.sign = 1;
            }
            //Упрощаем
            return simplificationFraction(answerFraction);
        }
    }

    /* + */
    //Функция, которая непосредственно складывает две дроби
    private FractionObject addition(FractionObject firstAdd, FractionObject secondAdd, double divider){
        // divider/denominator lifts each fraction to divider; with divider = d1*d2 it equals the
        // other denominator. Sign stays 0 here and the caller sets it.
        FractionObject answer = new FractionObject(0, 0, 0);

        answer.numerator = (firstAdd.numerator*(divider/firstAdd.denominator) + secondAdd.numerator*(divider/secondAdd.denominator));
        answer.denominator = divider;

        return answer;
    }

    /* - */
    //Функция, которая непосредственно отнимает из дроби дробь
    private FractionObject subtraction(FractionObject firstAdd, FractionObject secondAdd, double divider){
        // Callers pass the larger magnitude first so the numerator is not negative; sign is left
        // for the caller.
        FractionObject answer = new FractionObject(0, 0, 0);

        answer.numerator = (firstAdd.numerator*(divider/firstAdd.denominator) - secondAdd.numerator*(divider/secondAdd.denominator));
        answer.denominator = divider;

        return answer;
    }

    //Функция поиска делителя
    private double findDivider(double firstDivider, double secondDivider){
        // Any common multiple works, since results are simplified afterwards.
        return firstDivider*secondDivider;
    }


    /*Функция, переводящая дробь в числительно данные*/
    public double convertToDouble (FractionObject transformable){
        // Only sign -1 negates; a zero denominator gives Infinity or NaN by double division.
        double convert = (transformable.numerator/transformable.denominator);

        if (transformable.sign == -1){
            convert = convert*(-1);
        }
        return convert;
    }

    // True when the augmented system (right-hand side in the last column) has a solution:
    // eliminating a copy of it with a pivot search leaves no row that reads 0 = c with c ≠ 0.
    public static boolean consistent(double[][] system) {
        int n = system.length, m = system[0].length, r = 0;
        double[][] a = new double[n][];
        for (int i = 0; i < n; i++)
            a[i] = system[i].clone();
        for (int c = 0; c < m - 1 && r < n; c++) {
            int p = r;
            while (p < n && Math.abs(a[p][c]) < 1e-9)
                p++;
            if (p == n)
                continue;
            double[] t = a[p];
            a[p] = a[r];
            a[r] = t;
            for (int i = r + 1; i < n; i++) {
                double f = a[i][c] / a[r][c];
                for (int j = c; j < m; j++)
                    a[i][j] -= f * a[r][j];
            }
            r++;
        }
        for (int i = r; i < n; i++)
            if (Math.abs(a[i][m - 1]) >= 1e-9)
                return false;
        return true;
    }

    // The same for a system of fractions; a zero numerator counts as 0 whatever its denominator.
    public boolean consistent(FractionObject[][] system) {
        double[][] a = new double[system.length][system[0].length];
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < a[i].length; j++)
                a[i][j] = system[i][j].numerator == 0 ? 0 : convertToDouble(system[i][j]);
        return consistent(a);
    }

    // True when no row below row has a nonzero entry in column col, so row is the last one that
    // the elimination in col changes and the step's matrix is drawn after it.
    public static boolean noNonzeroBelow(double[][] matrix, int row, int col) {
        for (int r = row + 1; r < matrix.length; r++)
            if (matrix[r][col] != 0)
                return false;
        return true;
    }

    // The same for fractions.
    public static boolean noNonzeroBelow(FractionObject[][] matrix, int row, int col) {
        for (int r = row + 1; r < matrix.length; r++)
            if (matrix[r][col].numerator != 0)
                return false;
        return true;
    }

    /*Функция, переводящая число в дробь*/
    public static FractionObject convertToFract (double transformable){
        //Итоговая дробь
        FractionObject convert = new FractionObject(0,0,1);

        //Строка для создания дроби из числа (для деления его на 2 части)
        String num = String.valueOf(transformable);
        // The text of a finite double in plain notation has a '.', e.g. "2.0", so numStr[1] holds
        // the fraction digits.
        String[] numStr;
        //Делим число на 2 части
        numStr = plainParts(transformable);

        //Обработка результата
        char[] strDenominator = numStr[1].toCharArray();
        //А теперь проверяем длину знаменателя
        if (strDenominator.length>15){
            // More than 15 fraction digits (a value such as 1/3) are rounded half up to 6 places,
            // the precision the decimal screens show, so that the parts fit the long denominator
            // and the int casts of the saved JSON: 1/3 gives 333333/1000000. The text is split
            // again from the rounded value.
            BigDecimal bd = new BigDecimal(transformable);
            bd = bd.setScale(6, RoundingMode.HALF_UP);
            transformable = bd.doubleValue();
            numStr = plainParts(transformable);
        }

        // Whole values go through the long cast; denominator is 1.
        if (transformable%1 == 0){
            if (transformable>= 0){
                convert.numerator = (long)transformable;
                convert.sign = 1;
            }
            else {
                convert.numerator = ((long)transformable)*(-1);
                convert.sign = -1;
            }
            convert.denominator = 1;
        }
        else {
            if (transformable>= 0){
                // Fraction digits become the numerator over 10 to the number of digits, so leading
                // zeros count: 3.05 gives 5 + 3*100 = 305 over 100. No reduction happens here.
                long numeratorTemp = Long.parseLong(numStr[1]);
                char[] denominatorChar = numStr[1].toCharArray();
                long denominatorTemp = 1;

                for (int q = 0; q < denominatorChar.length; q++)
                    denominatorTemp *= 10;

                convert.numerator = numeratorTemp+(Long.parseLong(numStr[0])*denominatorTemp);
                convert.denominator = denominatorTemp;

                convert.sign = 1;
            }
            else {
                // The magnitude is split so neither part carries a minus; -1.5 gives 15/10 with
                // sign -1.
                transformable = transformable*(-1);
                num = String.valueOf(transformable);
                numStr = plainParts(transformable);
                long numeratorTemp = Long.parseLong(numStr[1]);
                char[] denominatorChar = numStr[1].toCharArray();
                long denominatorTemp = 1;

                for (int q = 0; q < denominatorChar.length; q++)
                    denominatorTemp *= 10;

                convert.numerator = numeratorTemp+(Long.parseLong(numStr[0])*denominatorTemp);
                convert.denominator = denominatorTemp;

                convert.sign = -1;
            }
        }

        return convert;
    }

    // Splits the value's plain decimal text (no exponent, at least one fraction digit) at the '.'.
    // The digits are those of String.valueOf without trailing zeros: 5.0E-4 gives "0" and "0005".
    private static String[] plainParts(double value){
        BigDecimal bd = BigDecimal.valueOf(value).stripTrailingZeros();
        if (bd.scale() < 1)
            bd = bd.setScale(1);
        return bd.toPlainString().split("[.]");
    }

    //Функция, упрощающа фракцию
    private FractionObject simplificationFraction (FractionObject simplifacate){
        // Snapshot of the incoming parts; each branch divides these, and recursion repeats until
        // none of 2, 3, 5, 7, 9 or 11 divides both, e.g. 12/18 to 6/9, then 2/3. The object is
        // changed in place and also returned.
        numerator = simplifacate.numerator;
        denominator = simplifacate.denominator;

        //Упрощаем фракцию
        //Если начальное число и знаменатель четные
        if (simplifacate.numerator%2 == 0 & simplifacate.denominator%2 == 0){
            // 0/0 matches this branch every time, so the zero-numerator stop below is what ends
            // it.
            simplifacate.numerator = numerator/2;
            simplifacate.denominator = denominator/2;

            //Если числитель - не ноль
            if (simplifacate.numerator != 0)
                simplificationFraction(simplifacate);
        }
        else if (simplifacate.numerator%3 == 0 & simplifacate.denominator%3 == 0){
            simplifacate.numerator = numerator/3;
            simplifacate.denominator = denominator/3;

            simplificationFraction(simplifacate);
        }
        else if (simplifacate.numerator%5 == 0 & simplifacate.denominator%5 == 0){
            simplifacate.numerator = numerator/5;
            simplifacate.denominator = denominator/5;

            simplificationFraction(simplifacate);
        }
        else if (simplifacate.numerator%7 == 0 & simplifacate.denominator%7 == 0){
            simplifacate.numerator = numerator/7;
            simplifacate.denominator = denominator/7;

            simplificationFraction(simplifacate);
        }
        else if (simplifacate.numerator%9 == 0 & simplifacate.denominator%9 == 0){
            simplifacate.numerator = numerator/9;
            simplifacate.denominator = denominator/9;

            simplificationFraction(simplifacate);
        }
        else if (simplifacate.numerator%11 == 0 & simplifacate.denominator%11 == 0){
            simplifacate.numerator = numerator/11;
            simplifacate.denominator = denominator/11;

            simplificationFraction(simplifacate);
        }
        else if (simplifacate.numerator%simplifacate.denominator == 0){
            // After the small factors, a part that divides the other is divided out: 26/13 gives
            // 2/1 here, 13/26 gives 1/2 below. A zero denominator makes the modulo NaN, so this
            // test fails.
            simplifacate.numerator = numerator/denominator;
            simplifacate.denominator = denominator/denominator;
        }
        else if (simplifacate.denominator%simplifacate.numerator == 0){
            simplifacate.numerator = numerator/numerator;
            simplifacate.denominator = denominator/numerator;
        }
        else {
            // Any larger common factor is divided out too: 26/39 gives 2/3.
            double a = Math.abs(numerator), b = Math.abs(denominator), t;
            while (b > 0) {
                t = a % b;
                a = b;
                b = t;
            }
            if (a > 1) {
                simplifacate.numerator = numerator/a;
                simplifacate.denominator = denominator/a;
            }
        }

        // Any zero denominator ends as 0/1, so dividing by a zero fraction yields 0; e.g. 5/0
        // passes through 1/0 and ends as 0/1.
        if (simplifacate.denominator == 0) {
            simplifacate.numerator = 0;
            simplifacate.denominator = 1;
        }
        // A zero carries sign 1, so a sum or product of 0 never shows as "-0".
        if (simplifacate.numerator == 0)
            simplifacate.sign = 1;

        //Возвращаем число-фракцию
        return simplifacate;
    }
}
