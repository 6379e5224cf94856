/*
 * Holds the activity-rules text shown to users; its last rule contains the literal token APP_NAME.
 */
package com.bytedance.bdtracker;

public interface RulesConstants {

    String RULES_TEXT = "1.用户参与本活动，即表示用户已经理解并同意活动规则，每位用户需严格遵守活动规定，并完成活动任务后才能获得奖励，若发现作弊行为，则扣除奖励；\n" +
            "2.参与活动即有机会获得奖励，本活动为概率中奖，已经抽奖次数次日清零重新计算；\n" +
            "3.部分奖励需要用户按照要求完成才能领取，为完成要求，奖励不进行发放；\n" +
            "4.在法律许可范围内，活动最终解释权归APP_NAME所有";

}
