// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the layout's kernel as handed to a header once.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
