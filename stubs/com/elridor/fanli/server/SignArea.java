// Part of the stand-in for the app's backend (see Server): its daily sign-in area.
package com.elridor.fanli.server;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** The daily sign-in: days signed, today's sign, its reward, the reminder switch. */
class SignArea implements Area {
    /** Coins for the 1st .. 7th day signed in a row; the 8th day starts again at the 1st. */
    static final int[] DAY_REWARDS = {10, 20, 30, 40, 50, 60, 100};

    /** How many users signed on each day (epoch day). */
    private final Map<Long, Integer> signsByDay = new HashMap<>();

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        long today = LocalDate.now().toEpochDay();
        int count = daysInARow(user);
        switch (endpoint) {
            case "signInfo":
                // coinState 1: today's sign (and its coins) is still to be had.
                return Server.envelope(0, "", Server.map("signCount", count, "lastSign", user.lastSignDay * 86400000L,
                        "receiveCoupon", false, "signReminderStatus", user.signReminder,
                        "coinState", user.lastSignDay == today ? 0 : 1, "signCountToday", count));
            case "signInfo/update":
                if (!body.equals("status=true") && !body.equals("status=false")) {
                    return Server.envelope(1, "参数错误", null);
                }
                user.signReminder = body.equals("status=true");
                return Server.envelope(0, "", null);
            case "signInfo/countTodaySign":
                return Server.envelope(0, "", signsByDay.getOrDefault(today, 0));
            case "/scenead_core_service/api/signIn": {
                if (user.lastSignDay == today) {
                    return Server.envelope(1, "今天已经签到过了", null);
                }
                user.signCount = count % DAY_REWARDS.length + 1;
                user.lastSignDay = today;
                signsByDay.merge(today, 1, Integer::sum);
                int reward = DAY_REWARDS[user.signCount - 1];
                user.coin += reward;
                user.todayCoin += reward;
                return Server.envelope(0, "", Server.map("signCount", user.signCount, "signInAwardCoin", reward,
                        "coinName", "现金豆", "systemTime", System.currentTimeMillis(), "doubleQualification", false));
            }
            default:
                return null;
        }
    }

    /** Days signed in a row: broken when neither today nor yesterday was signed. */
    static int daysInARow(User user) {
        return user.lastSignDay >= LocalDate.now().toEpochDay() - 1 ? user.signCount : 0;
    }
}
