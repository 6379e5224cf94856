/*
 * Drives a WaveView's waveShiftRatio and amplitudeRatio properties through ObjectAnimator sets.
 * The constructor builds the default set without starting it, and startWave() shows the wave and
 * plays a rebuilt default set. restartWave() replaces it with a set that continues from the view's
 * current values, with a slower shift and a lower amplitude. endWave() stops the current set, and
 * release() also drops both references, after which restartWave and endWave do nothing.
 */
package com.bytedance.bdtracker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.obraren.sceneadsdk.lockscreen.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveViewAnimator {

    private WaveView waveWidget;
    private AnimatorSet animatorSet;

    public WaveViewAnimator(WaveView waveWidget) {
        this.waveWidget = waveWidget;
        createAnimators();
    }

    public void startWave() {
        waveWidget.setShowWave(true);
        // Rebuilding discards any resume set left by restartWave and gives fresh start values.
        if (animatorSet != null) {
            animatorSet.cancel();
            createAnimators();
            animatorSet.start();
        }
    }

    private void createAnimators() {
        List<Animator> animatorList = new ArrayList<>();
        // ObjectAnimator finds setters by name, so WaveView must expose setWaveShiftRatio and
        // setAmplitudeRatio; renaming them breaks these animations without a compile error.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveWidget, "waveShiftRatio", 0f, 1f);
        // A repeat count of -1 means infinite, so the shift loops from 0 to 1 every 2 s.
        waveShiftAnim.setRepeatCount(-1);
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        // The amplitude rises from 0 to 0.012 over the first 5 s.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveWidget, "amplitudeRatio", 0.00f, 0.012f);
        waterLevelAnim.setDuration(5000);
        waterLevelAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveWidget, "amplitudeRatio", 0.012f, 0.010f);
        amplitudeAnim.setRepeatCount(-1);
        amplitudeAnim.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        // The 5000 ms delay matches the rise above, so the two amplitude animators do not overlap;
        // after that the amplitude swings between 0.012 and 0.010 every 5 s.
        amplitudeAnim.setStartDelay(5000);
        amplitudeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorList.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        // All animators start together; their order over time comes only from the start delays.
        animatorSet.playTogether(animatorList);
    }

    private void createResumeAnimators() {
        List<Animator> animatorList = new ArrayList<>();
        // Continues from the view's current shift to 1 over 3 s, and the loop below then restarts
        // from 0 after the same 3000 ms delay.
        ObjectAnimator waveShiftAnim1 = ObjectAnimator.ofFloat(waveWidget, "waveShiftRatio", waveWidget.getWaveShiftRatio(), 1f);
        waveShiftAnim1.setRepeatCount(0);
        waveShiftAnim1.setDuration(3000);
        waveShiftAnim1.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim1);

        ObjectAnimator waveShiftAnim2 = ObjectAnimator.ofFloat(waveWidget, "waveShiftRatio", 0f, 1f);
        waveShiftAnim2.setRepeatCount(-1);
        waveShiftAnim2.setDuration(3000);
        waveShiftAnim2.setStartDelay(waveShiftAnim1.getDuration());
        waveShiftAnim2.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim2);

        // Eases from the current amplitude down to 0.003 over 3 s, and from 3 s the amplitude
        // oscillates between 0.003 and 0.002.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveWidget, "amplitudeRatio", waveWidget.getAmplitudeRatio(), 0.003f);
        waterLevelAnim.setDuration(3000);
        waterLevelAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveWidget, "amplitudeRatio", 0.003f, 0.002f);
        amplitudeAnim.setRepeatCount(-1);
        amplitudeAnim.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnim.setDuration(3000);
        amplitudeAnim.setStartDelay(3000);
        amplitudeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorList.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
    }

    /**
     * Unlike startWave, this does not call setShowWave.
     */
    public void restartWave() {
        if (animatorSet != null) {
            animatorSet.cancel();

            createResumeAnimators();
            animatorSet.start();
        }
    }

    public void endWave() {
        if (animatorSet != null) {
            // Unlike cancel(), end() sets each animator to its final value.
            animatorSet.end();
        }
    }

    public void release() {
        endWave();
        animatorSet = null;
        waveWidget = null;
    }

}
