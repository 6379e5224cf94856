package com.bytedance.bdtracker;

public class Constants {

    public interface StatusCodes {
        int STATUS_0 = 0;
        int STATUS_1 = 1;
        int STATUS_3 = 3;
        int STATUS_2 = 2;
        /**
         * Same value as STATUS_3; switch statements cannot use both as case labels.
         */
        int STATUS_3B = 3;
        int STATUS_4 = 4;
        int STATUS_5 = 5;
        int STATUS_6 = 6;
        int STATUS_7 = 7;
        int STATUS_8 = 8;
        int STATUS_9 = 9;
        int STATUS_10 = 10;
        int STATUS_11 = 11;
    }

    public interface ModeCodes {
        int MODE_1 = 1;
    }

    public interface StateCodes {
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
    }


    /**
     * TYPE_DEFAULT and TYPE_MAX are unchecked bounds; no code here enforces them.
     */
    public static final int TYPE_DEFAULT = 1;

    public static final int TYPE_MAX = 20;
}
