package com.bytedance.bdtracker;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 动画
 */
public class ViewAnimations {

    private static final int DURATION_SHORT = 300;
    private static final int DURATION_MEDIUM = 500;

    /**
     * CycleInterpolator(3) runs three back-and-forth cycles across a 10px horizontal offset in 500
     * ms.
     */
    public static Animation createShakeAnimation() {
        Animation translateAnimation = new TranslateAnimation(0,10,0,0);
        translateAnimation.setInterpolator(new CycleInterpolator(3f));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    /**
     * A null view is ignored, so callers can pass an optional view without checking it first.
     */
    public static void pulseView(View view) {
        if (view == null) {
            return;
        }
        // Both axes share the same keyframes, so the view scales evenly: shrink to 0.9, grow to
        // 1.1, hold, then return to 1.0.
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofKeyframe(
                        View.SCALE_X,
                        Keyframe.ofFloat(0.0f, 1.0f),
                        Keyframe.ofFloat(0.25f, 0.9f),
                        Keyframe.ofFloat(0.5f, 1.1f),
                        Keyframe.ofFloat(0.75f, 1.1f),
                        Keyframe.ofFloat(1.0f, 1.0f)
                ),
                PropertyValuesHolder.ofKeyframe(
                        View.SCALE_Y,
                        Keyframe.ofFloat(0.0f, 1.0f),
                        Keyframe.ofFloat(0.25f, 0.9f),
                        Keyframe.ofFloat(0.5f, 1.1f),
                        Keyframe.ofFloat(0.75f, 1.1f),
                        Keyframe.ofFloat(1.0f, 1.0f)
                )
        );
        pulse.setDuration(DURATION_SHORT);
        pulse.start();
    }

    /**
     * Starts ypx pixels below the resting position and moves back to it in 100 ms; fillAfter keeps
     * the end state.
     */
    public static Animation slideInFromY(Context context, int ypx) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        Animation animation = new TranslateAnimation(0, 0, ypx, 0);
        animation.setDuration(100);
        animationSet.addAnimation(animation);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animationSet;
    }

    /**
     * The mirror of slideInFromY: it moves from rest to ypx and stays there because of fillAfter.
     */
    public static Animation slideOutToY(Context context, int ypx) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        Animation animation = new TranslateAnimation(0, 0, 0, ypx);
        animation.setDuration(100);
        animationSet.addAnimation(animation);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animationSet;
    }
}
