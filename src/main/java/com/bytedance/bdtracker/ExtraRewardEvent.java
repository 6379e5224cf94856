/*
 * Event object sent through EventBus after an extra reward claim: TYPE_SUCCESS carries the parsed
 * GetExtraRewardResultBean, and TYPE_FAILURE carries no data.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.idiom_answer.data.GetExtraRewardResultBean;

public class ExtraRewardEvent extends BaseEvent<GetExtraRewardResultBean> {

    public static final int TYPE_SUCCESS = 0x1;
    public static final int TYPE_FAILURE = 0x2;

    public ExtraRewardEvent(int type) {
        super(type);
    }

    public ExtraRewardEvent(int type, GetExtraRewardResultBean data) {
        super(type, data);
    }
}
