// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): page tap listener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
