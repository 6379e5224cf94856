/*
 * Chart point for MPAndroidChart that carries a BigDecimal amount, an int type and a position
 * alongside the x, y and data held by Entry.
 */
package com.obraren.jdd.entity;

import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;

public class ChartEntry extends Entry {
    private BigDecimal amount;
    private int type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This form leaves amount null and type and position at 0, so callers must set them afterwards
     * if they need them.
     */
    public ChartEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public ChartEntry(float x, float y, Object data, BigDecimal amount, int type, int position) {
        super(x, y, data);
        this.amount = amount;
        this.type = type;
        this.position = position;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
