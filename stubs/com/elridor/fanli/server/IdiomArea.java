// Part of the stand-in for the app's backend (see Server): its idiom quiz and sign-in dialogs area.
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The idiom quiz pages and the sign-in dialogs of the scene-ad SDK. */
class IdiomArea implements Area {
    /** Idiom quiz subjects: the missing character, then idioms that miss it (written with "_"). */
    private static final String[][] IDIOM_SUBJECTS = {{"马", "一_当先", "_到成功"}, {"心", "一_一意", "全_全意"},
            {"山", "开_鼻祖", "_清水秀"}, {"水", "_落石出", "细_长流"}};
    private static final String IDIOM_CHARACTERS = "马心山水天风花月";
    private static final int IDIOM_AWARD = 10;
    /** Extra reward levels: right answers needed, then the coins of the level. */
    private static final int[][] EXTRA_LEVELS = {{2, 20}, {5, 50}, {10, 100}};

    /** Each user's quiz: right answers, extra levels received, the last award (to double, then 0). */
    private final Map<User, int[]> quizzes = new IdentityHashMap<>();
    /** The day (epoch day) each user doubled the sign-in reward. */
    private final Map<User, Long> signDoubled = new IdentityHashMap<>();

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        int[] quiz = quizzes.computeIfAbsent(user, u -> new int[3]);
        switch (endpoint) {
            case "/scenead_core_service/api/idiom/index":
                return Server.envelope(0, "", Server.map("adShowIntervalAnswerTimes", 3, "idiomSubject", idiomSubject(user.idiomSubject)));
            case "/scenead_core_service/api/idiom/submitAnswer": {
                JSONObject request = request(body);
                // Subjects are numbered from 1: the app reads 0 as "no subject yet".
                boolean right = request.getIntValue("idiomSubjectId") == user.idiomSubject + 1
                        && IDIOM_SUBJECTS[user.idiomSubject][0].equals(request.getString("answer"));
                quiz[2] = right ? IDIOM_AWARD : 0;
                if (right) {
                    quiz[0]++;
                    addCoin(user, IDIOM_AWARD);
                    user.idiomSubject = (user.idiomSubject + 1) % IDIOM_SUBJECTS.length;
                }
                return Server.envelope(0, "", Server.map("awardCoin", quiz[2], "nextIdiomSubject", idiomSubject(user.idiomSubject)));
            }
            case "/scenead_core_service/api/idiom/rewardDouble": {
                if (quiz[2] == 0) {
                    return Server.envelope(1, "没有可翻倍的奖励", null);
                }
                addCoin(user, quiz[2]);
                int doubled = quiz[2] * 2;
                quiz[2] = 0;
                return Server.envelope(0, "", Server.map("doubleAwardCoin", doubled));
            }
            case "/scenead_core_service/api/idiom/extRewardList": {
                int[] next = EXTRA_LEVELS[Math.min(quiz[1], EXTRA_LEVELS.length - 1)];
                return Server.envelope(0, "", Server.map("level", quiz[1] + 1, "rewardCoin", next[1], "needAnswerTimes", next[0],
                        "rightAnswerTimes", quiz[0], "receivable", quiz[1] < EXTRA_LEVELS.length && quiz[0] >= next[0]));
            }
            case "/scenead_core_service/api/idiom/extReward": {
                int level = request(body).getIntValue("extRewardLevel");
                if (level != quiz[1] + 1 || level > EXTRA_LEVELS.length || quiz[0] < EXTRA_LEVELS[level - 1][0]) {
                    return Server.envelope(1, "还不能领取这一档奖励", null);
                }
                quiz[1] = level;
                addCoin(user, EXTRA_LEVELS[level - 1][1]);
                return Server.envelope(0, "", Server.map("awardCoin", EXTRA_LEVELS[level - 1][1]));
            }
            case "/scenead_core_service/api/signIn/double": {
                long today = LocalDate.now().toEpochDay();
                if (user.lastSignDay != today || signDoubled.getOrDefault(user, -1L) == today) {
                    return Server.envelope(1, "没有可翻倍的签到奖励", null);
                }
                signDoubled.put(user, today);
                int reward = SignArea.DAY_REWARDS[user.signCount - 1];
                addCoin(user, reward);
                return Server.envelope(0, "", Server.map("awardCoin", reward * 2, "userCoin", user.coin));
            }
            default:
                if (endpoint.startsWith("/scenead_config_service/api/ad/isShowAd/")) {
                    // This server knows no ad platform (every position is empty), so no dialog shows an ad.
                    return Server.envelope(0, "", Server.map("showAd", false));
                }
                return null;
        }
    }

    private static JSONObject request(String body) {
        return JSON.parseObject(body.isEmpty() ? "{}" : body);
    }

    private static void addCoin(User user, int coin) {
        user.coin += coin;
        user.todayCoin += coin;
    }

    private static Map<String, Object> idiomSubject(int index) {
        List<Map<String, Object>> idioms = new ArrayList<>();
        for (int i = 1; i < IDIOM_SUBJECTS[index].length; i++) {
            idioms.add(Server.map("idiom", IDIOM_SUBJECTS[index][i]));
        }
        return Server.map("idiomSubjectId", index + 1, "idioms", idioms, "options", Arrays.asList(IDIOM_CHARACTERS.split("")));
    }
}
