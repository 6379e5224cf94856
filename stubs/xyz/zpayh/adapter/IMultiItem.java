// Stand-in for the xyz.zpayh SherlockAdapter library (not served): one row type of a BaseMultiAdapter.
package xyz.zpayh.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public interface IMultiItem {
    /** The row's layout; it is also the row's view type. */
    @LayoutRes
    int getLayoutRes();

    /** Binds this item to its row. */
    void convert(@NonNull BaseViewHolder holder);
}
