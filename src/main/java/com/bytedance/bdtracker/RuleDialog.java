/*
 * Rule dialog. On creation it sets the window width, turns each rule template into a numbered text
 * view with its placeholders filled in, and appends those views to the rule container. It also
 * wires the close button to dismiss the dialog. Numbers follow the array index, so a skipped empty
 * entry would leave a gap in the numbering.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;

import java.util.Locale;

public class RuleDialog extends BaseLayoutDialog {

    /**
     * 可选择替换的变量：<br/>
     * REWARD_UNIT 奖励单位，金币，金豆，钻石等<br/>
     * APP_NAME 当前应用名
     */
    private static final String[] RULE_TEXTS = {
            "每人每天可多次参与答题挑战，每答对一道题可获得随机REWARD_UNIT红包。",
            "用户参与本活动，即表示用户已经理解并同意活动规则，每位用户需严格遵守活动规定，并完成活动任务后才能活动奖励，若发现作弊行为，则扣除奖励。",
            "参与活动即有机会获得REWARD_UNIT，本活动为概率中奖，已经抽奖次数次日清零重新计算。",
            "用户对于本平台任何活动规则存在疑问时，可随时咨询平台客服。",
    };

    public RuleDialog(Context context) {
        super(context, R.style.SceneSdkCustomDialog50, R.layout.scenesdk_idiom_answer_rule_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();

        LinearLayout ruleContainer = (LinearLayout) findViewById(R.id.rule_container);

        // Array order is display order, and an entry's number is its index plus one.
        for (int idx = 0; idx < RULE_TEXTS.length; idx++) {
            String ruleText = RULE_TEXTS[idx];
            if (TextUtils.isEmpty(ruleText)) {
                continue;
            }

            // Every rule has both placeholders replaced, and the app name is looked up for each
            // rule from this app's own package.
            ruleText = ruleText
                    .replaceAll("REWARD_UNIT", RewardUnitHelper.getRewardUnit())
                    .replaceAll("APP_NAME", AppInstallUtil.getAppName(getContext(), getContext().getPackageName())
                    );

            TextView ruleView = new TextView(getContext());
            ruleView.setTextColor(0xffa46513);
            ruleView.setTextSize(15f);
            ruleView.setLineSpacing(1f, 1.1f);
            // Index plus one, so the third entry shows as "3." followed by its text.
            ruleView.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d.%s", (idx + 1), ruleText));

            LinearLayout.LayoutParams ruleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each rule gets a 7dp top margin, converted to pixels by DimensionUtils.
            ruleParams.topMargin = DimensionUtils.dp(7f);

            ruleContainer.addView(ruleView, ruleParams);
        }

        //set listener
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width changes, to 317dp in pixels; the height and the other window attributes
        // keep the theme's values.
        params.width = DimensionUtils.dp(317f);
        window.setAttributes(params);
    }
}
