/*
 * Default countdown listener that shows the seconds with an s suffix.
 */
package com.bytedance.bdtracker;

import android.widget.TextView;

public class SecondsCountdownText extends CountdownTextHolder {

    public SecondsCountdownText(TextView textView) {
        super(textView);
    }

    @Override
    public void tick(int secondsLeft) {
        TextView countdownText = getView();
        if (countdownText != null) {
            // For example, 5 shows 5s, and -1 shows -1s before the hide below.
            countdownText.setText(String.format("%ds", secondsLeft));
        }
        if (secondsLeft < 0) {
            ViewUtils.hide(countdownText);
        }
    }
}
