package com.obraren.jdd.widget.gridpager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 让横向列表按整页滚动：松手后停在最近（或快速滑动方向）的一页，并通知页码变化
 */
public class PagingScrollHelper {

    public interface OnPageChangeListener {
        void onPageChange(int page);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int startOffset;
    private int currentPage;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                startOffset = rv.computeHorizontalScrollOffset();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int width = pageWidth();
                if (width <= 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                int page = Math.round(offset / (float) width);
                if (offset % width != 0) {
                    rv.smoothScrollBy(page * width - offset, 0);
                } else {
                    notifyPage(page);
                }
            }
        }
    };

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int width = pageWidth();
            if (width <= 0) {
                return false;
            }
            int page = startOffset / width + (velocityX > 0 ? 1 : velocityX < 0 ? -1 : 0);
            page = Math.max(0, Math.min(page, pageCount() - 1));
            recyclerView.smoothScrollBy(page * width - recyclerView.computeHorizontalScrollOffset(), 0);
            return true;
        }
    };

    public void setUpRecyclerView(RecyclerView rv) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(null);
        }
        recyclerView = rv;
        rv.setOnFlingListener(null);
        rv.setOnFlingListener(flingListener);
        rv.addOnScrollListener(scrollListener);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void scrollToPage(int page) {
        if (recyclerView == null) {
            return;
        }
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        recyclerView.scrollBy(Math.max(0, page) * width - recyclerView.computeHorizontalScrollOffset(), 0);
        notifyPage(Math.max(0, page));
    }

    private int pageWidth() {
        return recyclerView.computeHorizontalScrollExtent();
    }

    private int pageCount() {
        int width = pageWidth();
        return width <= 0 ? 1 : Math.max(1, recyclerView.computeHorizontalScrollRange() / width);
    }

    private void notifyPage(int page) {
        currentPage = page;
        if (listener != null) {
            listener.onPageChange(page);
        }
    }
}
