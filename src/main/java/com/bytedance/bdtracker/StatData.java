package com.bytedance.bdtracker;

public class StatData {
    private final String op;
    private final String param;

    public StatData(String op, String param) {
        this.op = op;
        this.param = param;
    }

    public String getOp() {
        return op;
    }

    public String getParam() {
        return param;
    }
}
