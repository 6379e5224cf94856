/*
 * Counts every number in the view's text up from zero to its value while the words around it stay
 * fixed. startAnimation takes a snapshot of the text, collects the numbers into values and swaps
 * each one for PLACEHOLDER to build a template. It then drives the "factor" property from 0 to 1,
 * and each setFactor call refills the template, so setFactor relies on the state startAnimation
 * builds.
 */
package com.obraren.jdd.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.elridor.fanli.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DancingNumberView extends TextView {
    /** 占位符 */
    public static final String PLACEHOLDER = "@@@";
    /** 文字该显示的格式 */
    private String format = "%.0f";
    /** 动画持续时间(millis) */
    private int duration;
    /** 原文字 */
    private String originalText;
    /** 文字模板 */
    private String template;
    /** 需要动的数字们 */
    private ArrayList<Float> values;
    /** 更新后的数字们 */
    private float[] scaledValues;
    /** 当前完成的变化比例 */
    private float factor;

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DancingNumberView);
        // Index 0 and 1 are positions in the DancingNumberView styleable; without the attributes,
        // duration is 1500 ms and format stays "%.0f".
        duration = typedArray.getInteger(0, 1500);
        if (typedArray.hasValue(1)) {
            format = typedArray.getString(1);
        }
        typedArray.recycle();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // 文字内容
        originalText = this.getText().toString();

        // 分析内容，需要动的数字放到value里
        values = new ArrayList<>();
        // Matches unsigned integers or decimals, and a leading minus sign stays in the template as
        // text; for "12 items, 3.5 off" values become [12.0, 3.5] and the template "@@@ items, @@@
        // off".
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(originalText);
        while (matcher.find()) {
            values.add(Float.parseFloat(matcher.group()));
        }

        // 根据原文生成模板
        template = originalText.replaceAll("\\d+(\\.\\d+)?", PLACEHOLDER);

        // 预设数字们
        scaledValues = new float[values.size()];

        // 开始动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "factor", 0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * 获取当前变化比例
     */
    public float getFactor() {
        // ObjectAnimator finds this getter and setFactor through the property name "factor" given
        // in startAnimation, so the names and that string must match.
        return factor;
    }

    /**
     * 对外暴露的动画用的set方法，在这里做动画
     * @param factor 完成比例
     */
    public void setFactor(float factor) {
        // 重复使用模板，每次将所有占位符替换成具体的数字
        String content = template;

        // Must only run after startAnimation, since it reads template, values and scaledValues
        // built there.
        this.factor = factor;
        // 把数字变化到factor比例
        for (int i = 0; i < scaledValues.length; i++) {
            // With values [12.0, 3.5], factor 0.5 and "%.0f", the fills are "6" and "2" (1.75
            // rounded); replaceFirst takes the leftmost remaining placeholder, so numbers land in
            // the order found, and "@@@" has no regex metacharacters.
            scaledValues[i] = values.get(i) * factor;
            content = content.replaceFirst(PLACEHOLDER, String.format(format, scaledValues[i]));
        }

        this.setText(content);
    }

    /**
     * 获取动画持续时间
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 设置动画持续时间
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 获取数字格式
     */
    public String getFormat() {
        return format;
    }

    /**
     * 设置数字格式
     */
    public void setFormat(String format) {
        this.format = format;
    }
}
