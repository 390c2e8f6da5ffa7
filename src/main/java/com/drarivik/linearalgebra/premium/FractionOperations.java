package com.drarivik.linearalgebra.premium;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on fractions kept as non-negative magnitudes plus a separate sign. Most methods
 * reduce their arguments in place, so the caller's objects change too.
 */
public class FractionOperations {

    /**
     * Scratch copies used by simplificationFraction. They are shared by every call on this
     * instance, so one instance must not serve concurrent calls.
     */
    long numerator, denominator;

    // Умножение дробей
    public FractionObject FractionMultiplication (FractionObject firstMultiplier, FractionObject secondMultiplier){
        // Вызов метода сокращения дробей для упрощения вычислений
        firstMultiplier= simplificationFraction(firstMultiplier);
        // Both arguments are reduced before multiplying, which keeps the products smaller.
        // Example: 2/4 times 3/9 becomes 1/2 times 1/3, giving 1/6.
        secondMultiplier = simplificationFraction(secondMultiplier);

        // Объект результата
        FractionObject result = new FractionObject(0,0,0);
        // Вычисление числителя результирующей дроби
        result.numerator = firstMultiplier.numerator * secondMultiplier.numerator;
        // Вычисление знаменателя результирующей дроби
        result.denominator = firstMultiplier.denominator * secondMultiplier.denominator;
        // Вычисление знака дроби
        result.sign = firstMultiplier.sign * secondMultiplier.sign;


        // Получить количество цифр результата операции умножения в числителе
        char[] resNumerator = String.valueOf(result.numerator).toCharArray();
        // Получить количество цифр результата операции умножения в знаменателе
        char[] resDenominator = String.valueOf(result.denominator).toCharArray();
        return simplificationFraction(result);

    }
    /**
     * Multiplies by the reciprocal, and the sign is the product of both signs. Example: 1/2
     * divided by 3/4 gives 4/6, which is reduced to 2/3. The arguments are reduced in place first.
     */
    public FractionObject FractionDivision (FractionObject firstDivider, FractionObject secondDivider){
        // Вызов метода сокращения дробей для упрощения вычисления(преждевременное)
        firstDivider = simplificationFraction(firstDivider);
        secondDivider = simplificationFraction(secondDivider);

        // Объект результата
        FractionObject result = new FractionObject(0,0,0);
        // Вычисление числителя результирующей дроби
        result.numerator = firstDivider.numerator * secondDivider.denominator;
        // Вычисление знаменателя результирующей дроби
        result.denominator = firstDivider.denominator * secondDivider.numerator;
        // Вычисление знака дроби
        result.sign = firstDivider.sign * secondDivider.sign;
        return simplificationFraction(result);

    }
    public FractionObject FractionAddition (FractionObject firstAdd, FractionObject secondAdd){
        // Объект результата
        FractionObject result;

        // A 0/0 pair, as built by new FractionObject(0,0,0), stands for an empty term. The other
        // operand itself is returned, not a copy.
        if (firstAdd.numerator == 0 && firstAdd.denominator == 0){
            return result = secondAdd;
        } else if (secondAdd.numerator == 0 && secondAdd.denominator == 0){
            return result = firstAdd;
        } else {
            // Вызов метода сокращения дробей для упрощения вычисления(преждевременное)
            firstAdd = simplificationFraction(firstAdd);
            secondAdd = simplificationFraction(secondAdd);

            // Объект результата
            result = new FractionObject(0, 0, 0);
            // Нахождение делителя
            long divider = findDivider(firstAdd.denominator, secondAdd.denominator);
            // Значения дробей (без знака) для определения большей из них
            double first = (double) firstAdd.numerator / firstAdd.denominator;
            // Only magnitudes are compared, as doubles. On a tie the first operand counts as the
            // larger.
            double second = (double) secondAdd.numerator / secondAdd.denominator;


            int state;

            if (first >= second) {
                state = 1;
            } else {
                state = 2;
            }

            // Equal signs add the magnitudes. Otherwise the smaller magnitude is taken from the
            // larger, and the sign of the larger is kept. Example: 1/2 + (-1/3) uses divider 6,
            // then 3 - 2 = 1, giving +1/6.
            if (firstAdd.sign == secondAdd.sign) {
                // Действие сложения для дробей
                result = addition(firstAdd, secondAdd, divider);
                result.sign = firstAdd.sign;
            } else {
                if (state == 1) {
                    // Действие вычитания для дробей
                    result = subtraction(firstAdd, secondAdd, divider);
                    result.sign = firstAdd.sign;
                } else if (state == 2) {
                    // Действие вычитания для дробей
                    result = subtraction(secondAdd, firstAdd, divider);
                    result.sign = secondAdd.sign;
                }
            }

            // Получить количество цифр результата операции сложения в числителе
            char[] resNumerator = String.valueOf(result.numerator).toCharArray();
            // Получить количество цифр результата операции сложения в знаменателе
            char[] resDenominator = String.valueOf(result.denominator).toCharArray();

            // The product denominator is reduced here. Example: 1/4 + 1/6 = 10/24 becomes 5/12.
            return simplificationFraction(result);
        }
    }
    public FractionObject FractionSubtraction (FractionObject firstSubtract, FractionObject secondSubtract){
        // Объект результата
        FractionObject result;

        // This is the same 0/0 shortcut as in addition, except that a lone subtrahend is returned
        // as a negated copy.
        if (firstSubtract.numerator == 0 && firstSubtract.denominator == 0){
            result = new FractionObject(0, 0, 0);
            result.numerator = secondSubtract.numerator;
            result.denominator = secondSubtract.denominator;
            result.sign = -secondSubtract.sign;
            return result;
        } else if (secondSubtract.numerator == 0 && secondSubtract.denominator == 0){
            return result = firstSubtract;
        } else {

            // Вызов метода сокращения дробей для упрощения вычисления(преждевременное)
            firstSubtract = simplificationFraction(firstSubtract);
            secondSubtract = simplificationFraction(secondSubtract);

            // Объект результата
            result = new FractionObject(0, 0, 0);
            // Нахождение общего знаменателя
            long divider = findDivider(firstSubtract.denominator, secondSubtract.denominator);
            // Выявление большей дроби (без учёта знака)
            double first =(double) firstSubtract.numerator / firstSubtract.denominator;
            double second =(double) secondSubtract.numerator / secondSubtract.denominator;


            int state;
            if (first >= second) {
                state = 1;
            } else {
                state = 2;
            }

            // Take a and b as magnitudes. a - b and -a - (-b) subtract the smaller from the
            // larger. -a - b and a - (-b) add the magnitudes and keep the first operand's sign.
            // Only signs 1 and -1 are handled. Example: -1/2 - (-1/3) gives 3 - 2 = 1 over 6, with
            // sign -1.
            if (firstSubtract.sign == 1 && secondSubtract.sign == 1) {
                if (state == 1) {
                    // Действие вычитания для дробей если первая дробь больше второй
                    result = subtraction(firstSubtract, secondSubtract, divider);
                    result.sign = +1;
                } else if (state == 2) {
                    // Действие вычитания для дробей если первая дробь меньше второй
                    result = subtraction(secondSubtract, firstSubtract, divider);
                    result.sign = -1;
                }
            } else if (firstSubtract.sign == -1 && secondSubtract.sign == -1) {
                if (state == 1) {
                    // Действие вычитания для дробей если первая дробь больше второй
                    result = subtraction(firstSubtract, secondSubtract, divider);
                    result.sign = -1;
                } else if (state == 2) {
                    result = subtraction(secondSubtract, firstSubtract, divider);

                    // Действие вычитания для дробей если первая дробь меньше второй
                    result.sign = +1;
                }
            } else if (firstSubtract.sign == -1 && secondSubtract.sign == 1) {
                // Действие сложения для дробей
                result = addition(firstSubtract, secondSubtract, divider);
                result.sign = -1;
            } else if (firstSubtract.sign == 1 && secondSubtract.sign == -1) {
                // Действие сложения для дробей
                result = addition(firstSubtract, secondSubtract, divider);
                result.sign = +1;
            }
            // The result is returned without reduction, so the denominator stays the product of
            // both. Example: 1/4 - 1/6 gives 2/24.
            return result;
        }
    }

    // Сложение дробей (без учёта знака) с приведением к общему знаменателю divider
    private FractionObject addition(FractionObject firstAdd, FractionObject secondAdd, long divider) {
        FractionObject result = new FractionObject(0, 0, 0);
        // Each numerator is scaled by divider over its own denominator. This is exact only while
        // divider is a multiple of both denominators.
        result.numerator = (divider / firstAdd.denominator) * firstAdd.numerator + (divider / secondAdd.denominator) * secondAdd.numerator;
        result.denominator = divider;

        return result;
    }
    // Вычитание дробей (без учёта знака) с приведением к общему знаменателю divider
    private FractionObject subtraction(FractionObject firstAdd, FractionObject secondAdd, long divider) {
        FractionObject result = new FractionObject(0, 0, 0);
        // Callers pass the larger magnitude first so the numerator stays non-negative.
        result.numerator = (divider / firstAdd.denominator) * firstAdd.numerator -
                (divider / secondAdd.denominator) * secondAdd.numerator;
        result.denominator = divider;

        return result;
    }

    // Нахождение общего знаменателя (произведение знаменателей) для операции с двумя дробями
    private long findDivider (long firstDivider, long secondDivider) {
        // This is a plain product, not the least common multiple: 4 and 6 give 24, not 12, and
        // later reduction shrinks it. long multiplication wraps silently past the long range.
        return firstDivider * secondDivider;
    }

    // Конвертация дроби (объект) в число с плавающей точкой
    public double convertToDouble (FractionObject transformable){
        // Числитель дроби
        double numerator = transformable.numerator;
        // Знаменатель дроби
        double denominator = transformable.denominator;
        // Операция деления и запись в число с плавающей точкой
        double converted = numerator/denominator;

        // Проверка знака дроби
        if (transformable.sign == -1 ) {
            // Если знак - , то значение меняет знак
            converted = converted * -1;
        }
        // Возврат значения
        return converted;
    }

    // Конвертация числа с плавающей точкой в дробь (объект)
    public FractionObject convertToFract (double transformable){
        // The decimal text of the value is split at the point: numStr[0] holds the integer digits
        // and numStr[1] the fraction digits. Example: 2.75 gives 275/100, left unreduced.
        String[] numStr;
        // Создание объекта дроби
        FractionObject converted = new FractionObject(0, 0, 1);

        // Преобразование числа в строку
        numStr = plainText(transformable).split("[.]");

        // Цифры дробной части числа
        char[] strDenominator = numStr[1].toCharArray();

        // Проверка на количество цифр после запятой (разрядность)
        if (strDenominator.length > 15) {
            // Задается точность округления
            BigDecimal bd = new BigDecimal(transformable);
            // With more than 15 fraction digits, the value is rounded away from zero at the 15th
            // decimal, starting from the exact binary value of the double.
            bd = bd.setScale(15, RoundingMode.UP);
            transformable = bd.doubleValue();
            numStr = plainText(transformable).split("[.]");
        }

        // Проверка, является ли число целым (например, 16.0)
        double numberCheck = transformable % 1;
        // Whole values get denominator 1, with the magnitude in the numerator.
        if (numberCheck == 0) {
            // Проверка на знак передаваемого в метод значения
            if (transformable >= 0) {
                // Если неотрицательное, значение запишется в числитель
                converted.numerator = (long ) transformable;
                // Знак будет положительный
                converted.sign = 1;
            } else {
                // Значение запишется в числитель, предварительно умножится на -1
                converted.numerator = ((long ) transformable) * -1;
                // Знак будет отрицательный
                converted.sign = -1;
            }
            // В знаменатель записывается 1
            converted.denominator = 1;
        } else {
            // Проверка на знак передаваемого в метод значения
            if (transformable >= 0) {
                // Сохранение числителя из строки дробной части числа приведением типа к long
                long numerator = Long.parseLong(numStr[1]);
                // Получение набора разрядов числа
                char[] denominatorChar = numStr[1].toCharArray();
                long denominator = 1;

                for (int q = 0; q < denominatorChar.length; q++){
                    // The denominator is 10 raised to the number of fraction digits. Example: 3
                    // digits give 1000.
                    denominator = denominator * 10;
                }

                // К числителю добавляется произведение разрядности числа на его целую часть
                // Целая часть берётся из 0 элемента числа, он же и отображает целую часть
                numerator = numerator + (Long.parseLong(numStr[0]) * denominator);

                // Запись в экземпляр дроби
                converted.numerator = numerator;
                converted.denominator = denominator;
                // Знак будет положительный
                converted.sign = 1;

            } else {
                // Всё тоже, что и для первого блока, с той лишь разницей, что нужен знак -
                double num = transformable * -1;
                // This works on the magnitude, so the digit strings carry no minus sign. Example:
                // -0.5 gives 5/10 with sign -1.
                numStr = plainText(num).split("[.]");

                long numerator = Long.parseLong(numStr[1]);
                char[] denominatorChar = numStr[1].toCharArray();
                long denominator = 1;

                for (int q = 0; q < denominatorChar.length; q++){
                    denominator = denominator * 10;
                }

                numerator = numerator + (Long.parseLong(numStr[0]) * denominator);

                converted.numerator = numerator;
                converted.denominator = denominator;
                converted.sign = -1;

            }
        }
        return converted;
    }

    // Сокращение дробей
    private FractionObject simplificationFraction (FractionObject simplifiable){
        // Получение набора разрядов числителя и знаменателя
        char[] strNumerator = String.valueOf(simplifiable.numerator).toCharArray();
        char[] strDenominator = String.valueOf(simplifiable.denominator).toCharArray();

        // Самописная проверка на переполнение
        // (если разрядность более 15, метод переходит в число с плавающей точкой)
        if (strNumerator.length > 15 && strDenominator.length > 15){
            simplifiable = convertToFract(convertToDouble(simplifiable));
            // This reduces the new object in place, so ignoring the return value still keeps the
            // reduction.
            simplificationFraction(simplifiable);

        } else if (simplifiable.numerator != 0 || simplifiable.denominator != 0) {
            // Сохранение числителя и знаменателя
            numerator = simplifiable.numerator;
            denominator = simplifiable.denominator;

            // Если дробь является четной, каждый множитель уменьшается вдвое
            if (simplifiable.numerator % 2 == 0 && simplifiable.denominator % 2 == 0) {
                simplifiable.numerator = numerator / 2;
                simplifiable.denominator = denominator / 2;
                // Рекурсивный вызов метода для повтора до тех пор, пока дробь можно сократить
                simplificationFraction(simplifiable);
            } else if (simplifiable.numerator % 3 == 0 && simplifiable.denominator % 3 == 0) {
                simplifiable.numerator = numerator / 3;
                simplifiable.denominator = denominator / 3;
                simplificationFraction(simplifiable);
            } else if (simplifiable.numerator % 5 == 0 && simplifiable.denominator % 5 == 0) {
                simplifiable.numerator = numerator / 5;
                simplifiable.denominator = denominator / 5;
                simplificationFraction(simplifiable);
            } else if (simplifiable.numerator % 7 == 0 && simplifiable.denominator % 7 == 0) {
                simplifiable.numerator = numerator / 7;
                simplifiable.denominator = denominator / 7;
                simplificationFraction(simplifiable);
            } else if (simplifiable.numerator % 9 == 0 && simplifiable.denominator % 9 == 0) {
                simplifiable.numerator = numerator / 9;
                simplifiable.denominator = denominator / 9;
                simplificationFraction(simplifiable);
            } else if (simplifiable.numerator % 11 == 0 && simplifiable.denominator % 11 == 0) {
                simplifiable.numerator = numerator / 11;
                simplifiable.denominator = denominator / 11;
                simplificationFraction(simplifiable);
            } else {
                long common = greatestCommonDivisor(numerator, denominator);
                if (common > 1) {
                    simplifiable.numerator = numerator / common;
                    simplifiable.denominator = denominator / common;
                }
            }
        }
        if (simplifiable.denominator == 0){
            // Если в знаменателе оказался 0, в знаменатель записывается 1
            simplifiable.denominator = 1;
        }
        // This is the argument itself, except after the double round trip, which yields a new
        // object.
        return simplifiable;
    }

    // Десятичная запись числа без экспоненты, всегда с точкой
    private String plainText(double value) {
        String text = BigDecimal.valueOf(value).toPlainString();
        return text.contains(".") ? text : text + ".0";
    }

    // Наибольший общий делитель
    private long greatestCommonDivisor(long a, long b) {
        while (b != 0) {
            long t = a % b;
            a = b;
            b = t;
        }
        return Math.abs(a);
    }
}
