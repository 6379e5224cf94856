package com.bytedance.bdtracker;

import java.util.Collections;
import java.util.Stack;

/**
 * ExpressionEvaluator
 *
 */
public class ExpressionEvaluator {
    /**
     * The output is built as a stack and reversed before evaluation, so pop() returns tokens in
     * postfix order.
     */
    private Stack<String> outputQueue = new Stack<>();

    private Stack<Character> operatorStack = new Stack<>();

    /**
     * This is indexed by ch - '(' over '(' ')' '*' '+' ',' '-' '.' '/', so '*' and '/' rank above
     * '+' and '-'; the ',' and '.' slots only fill the gaps.
     */
    private int[] operatorPriority = new int[]{
            0,
            3,
            2,
            1,
            -1,
            1,
            0,
            2
    };

    /**
     * Any parse or arithmetic failure, including division by zero, is turned into NaN.
     */
    public static double evaluate(String expression) {
        ExpressionEvaluator evaluator = new ExpressionEvaluator();
        try {
            return evaluator.evaluateRpn(normalizeNegatives(expression));
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /**
     * A unary minus at the start, after an operator or '(', or in an exponent becomes '~' so it is
     * read as part of an operand; for example "3*-2" becomes "3*~2".
     */
    private static String normalizeNegatives(String expression) {
        char[] chars = expression.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            if (chars[index] != '-') {
                continue;
            }
            if (index == 0) {
                chars[index] = '~';
            } else {
                char temp = chars[index - 1];
                if (temp == '+' || temp == '-' || temp == '*' || temp == '/' || temp == '(' || temp == 'E' || temp == 'e') {
                    chars[index] = '~';
                }
            }
        }
        // A leading unary minus or a leading "-(" is rewritten as "0-...", so "-5+1" is evaluated
        // as "0-5+1". Empty input throws here and becomes NaN.
        if (chars[0] == '~') {
            chars[0] = '-';
            return "0" + new String(chars);
        } else {
            return new String(chars);
        }
    }

    public double evaluateRpn(String expression) {
        Stack<String> operandStack = new Stack<>();
        toPostfix(expression);
        Collections.reverse(outputQueue);
        while (!outputQueue.isEmpty()) {
            String temp = outputQueue.pop();
            char tempChar = temp.charAt(0);
            if (!isOperator(tempChar)) {
                operandStack.push(temp.replace("~", "-"));
            } else {
                String operandOne = operandStack.pop();
                // The first value popped is the right operand, so the argument order is swapped to
                // keep subtraction and division correct.
                String operandTwo = operandStack.pop().replace("~", "-");
                String result = applyOperator(operandTwo, operandOne.replace("~", "-"), tempChar);
                operandStack.push(result);
            }
        }
        return Double.valueOf(operandStack.pop());
    }

    private void toPostfix(String infix) {
        // ',' marks the bottom of the stack so the loops stop without an emptiness check.
        operatorStack.push(',');
        char[] tempArr = infix.toCharArray();
        int operandLength = 0;
        int operandIndex = 0;
        for (int i = 0; i < tempArr.length; ++i) {
            char temp = tempArr[i];
            if (isOperator(temp)) {
                if (operandLength > 0) {
                    outputQueue.push(new String(tempArr, operandIndex, operandLength));
                }
                char lastStackOperator = operatorStack.peek();
                if (temp == ')') {
                    while (operatorStack.peek() != '(') {
                        outputQueue.push(String.valueOf(operatorStack.pop()));
                    }
                    operatorStack.pop();
                } else {
                    // Operators of equal or higher stack priority are popped first, which gives
                    // left associativity: "8-3-2" is 3.
                    while (!(temp=='('|| lastStackOperator==','||!hasLowerOrEqualPriority(temp, lastStackOperator))) {
                        outputQueue.push(String.valueOf(operatorStack.pop()));
                        lastStackOperator = operatorStack.peek();
                    }
                    operatorStack.push(temp);
                }
                operandIndex = i + 1;
                operandLength = 0;
            } else {
                operandLength++;
            }
        }
        // A trailing operand is added only if it is not a single operator character.
        if (operandLength > 1 || ((operandLength == 1) && !isOperator(tempArr[operandIndex]))) {
            outputQueue.push(new String(tempArr, operandIndex, operandLength));
        }
        while (operatorStack.peek() != ',') {
            outputQueue.push(String.valueOf(operatorStack.pop()));
        }
    }

    public boolean hasLowerOrEqualPriority(char ch1, char ch2) {
        return operatorPriority[ch2 - '('] >= operatorPriority[ch1 - '('];
    }

    private String applyOperator(String operandOne, String operandTwo, char operator) {
        String re = "";
        switch (operator) {
            case '+':
                re = String.valueOf(BigDecimalArith.addString(operandOne, operandTwo));
                break;
            case '-':
                re = String.valueOf(BigDecimalArith.subtractString(operandOne, operandTwo));
                break;
            case '*':
                re = String.valueOf(BigDecimalArith.multiplyString(operandOne, operandTwo));
                break;
            case '/':
                re = String.valueOf(BigDecimalArith.divideString(operandOne, operandTwo));
                break;
            default:
                break;
        }
        return re;
    }

    private boolean isOperator(char ch) {
        return ch == '+' || ch == '-' || ch == '*' || ch == '/' || ch == '(' || ch == ')';
    }
}
