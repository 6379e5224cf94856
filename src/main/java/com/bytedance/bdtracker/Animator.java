/*
 * Abstract base for animations: subclasses supply the running state, start delay, interpolator and
 * duration, and can override the lifecycle calls, which are empty here. The base class keeps a
 * listener list that exists only while it holds listeners. On clone it gives the copy its own list
 * of the same listeners.
 */
package com.bytedance.bdtracker;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class Animator implements Cloneable {

    /**
     * Stays null while no listener is registered: addListener creates it, and removeListener or
     * clearListeners set it back to null once it is empty.
     */
    ArrayList<AnimatorListener> listeners = null;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to cloneAnimator so the copy gets its own listener list and the checked
        // exception never escapes.
        return this.cloneAnimator();
    }

    /**
     * 是否正在运动
     */
    public abstract boolean isRunning();

    public boolean isActive() {
        return isRunning();
    }

    public void start() {
    }

    /**
     * 设置开始运动前的延时
     *
     * @param startDelay 延时多久开始
     */
    public abstract void setStartDelay(long startDelay);

    public abstract long getStartDelay();

    /**
     * 设置插值器
     */
    public abstract void setInterpolator(Interpolator value);

    /**
     * 设置动画的目标
     */
    public void setTarget(Object target) {
    }

    /**
     * 设置动画的周期
     */
    public abstract Animator setDuration(long duration);

    /**
     * 返回动画的周期
     */
    public abstract long getDuration();

    /**
     * 取消动画执行
     */
    public void cancel() {
    }

    /**
     * 立即结束动画
     */
    public void end() {
    }

    /**
     * 暂停动画
     */
    public void pause() {
    }

    /**
     * 恢复动画
     */
    public void resume() {
    }

    /**
     * 添加动画监听器.
     */
    public void addListener(AnimatorListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<AnimatorListener>();
        }
        listeners.add(listener);
    }

    /**
     * 移除动画监听器
     */
    public void removeListener(AnimatorListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        // Setting the emptied list back to null keeps the rule that "no listeners" always means
        // null.
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    /**
     * 获取所有动画监听器
     */
    public ArrayList<AnimatorListener> getListeners() {
        // Returns the live list, not a copy, or null when nothing is registered, so callers must
        // check for null and changes made through it affect this animator.
        return listeners;
    }

    /**
     * 清除所有的动画监听器
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * clone一个动画
     */
    public Animator cloneAnimator() {
        try {
            // super.clone is shallow, so anim.listeners would point at this same list; a fresh
            // list holding the same listener objects is built so adding or removing listeners on
            // one animator leaves the other alone.
            final Animator anim = (Animator) super.clone();
            if (listeners != null) {
                final ArrayList<AnimatorListener> oldListeners = listeners;
                anim.listeners = new ArrayList<>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    anim.listeners.add(oldListeners.get(i));
                }
            }
            return anim;
        } catch (CloneNotSupportedException e) {
            // Animator implements Cloneable, so Object.clone cannot throw here; the catch only
            // satisfies the checked exception.
            throw new AssertionError();
        }
    }

    /**
     * 动画监听器.
     */
    public interface AnimatorListener {

        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
