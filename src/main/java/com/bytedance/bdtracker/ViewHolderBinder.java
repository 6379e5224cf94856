package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;

/**
 * bind view holder data
 *
 * @param <T>
 */
public interface ViewHolderBinder<T> {
    /**
     * Create item view
     *
     * @param context
     * @return View
     */
    View createView(Context context);

    /**
     * Bind data for item view
     * @param context
     * @param position
     * @param data
     */
    void bindView(Context context, int position, T data);
}
