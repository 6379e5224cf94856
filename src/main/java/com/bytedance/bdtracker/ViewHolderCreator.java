package com.bytedance.bdtracker;

/**
 * Create custom ViewHolderBinder
 *
 * @param <VH>
 */
public interface ViewHolderCreator<VH extends ViewHolderBinder> {
    /**
     * Returns a new binder instance each call.
     */
    VH createViewHolder();
}
