package com.bytedance.bdtracker;

/**
 * Returns true when the target was handled and should not run normally.
 */
public interface Interceptor<T> {

    boolean intercept(T target);
}
