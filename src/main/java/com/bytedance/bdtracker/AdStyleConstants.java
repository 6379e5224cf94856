/*
 * Two groups of integer style codes in which no value appears in both: group A holds 5 to 9 and 16
 * to 20, and group B holds 1 to 4, 10, 11 and 13 to 15.
 */
package com.bytedance.bdtracker;

public interface AdStyleConstants {

    interface AdStyleTypesA {
        int typeFive = 5;
        int typeSix = 6;
        int typeSeven = 7;
        int typeEight = 8;
        int typeNine = 9;

        int typeSixteen = 16;
        int typeSeventeen = 17;
        int typeEighteen = 18;

        int typeNineteen = 19;
        int typeTwenty = 20;
    }


    interface AdStyleTypesB {
        int typeOne = 1;
        int typeTwo = 2;
        int typeThree = 3;
        int typeFour = 4;

        int typeTen = 10;

        int typeThirteen = 13;

        int typeFourteen = 14;

        int typeEleven = 11;
        int typeFifteen = 15;
    }

}
