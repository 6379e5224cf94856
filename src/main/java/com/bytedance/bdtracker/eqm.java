/*
 * Mutable holder for three int values and a string label, each read and written through its own
 * getter and setter with no validation, so values are stored exactly as given.
 */
package com.bytedance.bdtracker;

/**
 * ValueHolder
 *
 */
public class eqm {
    /**
     * Int fields start at zero and the label at null until their setters are called.
     */
    private int firstValue;
    private int secondValue;
    private String label;
    private int thirdValue;

    public int getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(int thirdValue) {
        this.thirdValue = thirdValue;
    }
}
