// Part of the stand-in for the app's backend (see Server): a user of its in-memory state.
package com.elridor.fanli.server;

/** A user of the stand-in server: one per device id, logged in through a token. */
class User {
    int userId;
    long registerTime = System.currentTimeMillis();
    String activityChannel = "";
    String nickName = "";
    String avatarUrl = "";
    int coin;
    int todayCoin;
    String remain = "0.00";
    int idiomSubject;
    /** Daily sign-in: the days signed in a row, the day (epoch day) of the last sign, the reminder switch. */
    int signCount;
    long lastSignDay = -1;
    boolean signReminder;
}
