/*
 * Lays out its children as a horizontal row of pages, each 67% of the container's width with a
 * 3.9% gap, so the current page is centered with its neighbours showing at the sides. Touches pass
 * through onInterceptTouchEvent and startDragIfNeeded until a horizontal move exceeds the paging
 * slop, after which onTouchEvent scrolls with the finger and, on release, picks the previous, next
 * or nearest page from distance and fling velocity. snapToScreen starts a Scroller animation that
 * computeScroll advances frame by frame, with scrollTo clamping every offset to the range set in
 * onMeasure. A row of indicator dots is drawn over the children, highlighting the current page.
 */
package com.quavafen.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.elridor.fanli.R;

public class GiftContainer extends ViewGroup {
    /**
     * With a width of 1000, each child is 670 wide, the first starts at (1000 - 670) / 2 = 165 and
     * the gap is 39, so child i's left edge is 165 + 709 * i.
     */
    private static final float CHILD_WIDTH_RATIO=0.67f;
    private static final float CHILD_GAP_RATIO=0.039f;
    /**
     * Called when each snap animation starts, not when it ends, and also when the page does not
     * change.
     */
    public static interface ScreenChangeListener {
        public void onScreenChanged(int nextScreen, int currentScreen);
    }
    private final String TAG = "ItemScrollerViewGroup";
    private boolean debug = false;
    private Scroller mScroller = null;
    private static final int INVALID_POINTER = -1;
    private int mCurrentPage = 0;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int MIN_FLING_DISTANCE = 25;
    /**
     * Fraction of getChildWidth that a drag must cover to change page without a fling; at width
     * 1000 that is 0.4 * 709 ≈ 283 pixels.
     */
    private static final float SNAP_RATIO = 0.4f;
    private static final int DEFAULT_SCROLL_DURATION = 500;
    private static final int NEXT_PAGE_DURATION = 500;
    /**
     * REST while idle or before a drag starts; SCROLLING once startDragIfNeeded accepts a move, or
     * from ACTION_DOWN while a snap animation is still running.
     */
    private int mTouchState = TOUCH_STATE_REST;
    private boolean mIsCentered = false;
    private int maxScrollX;
    private int minScrollX;
    private float density;
    private int minFlingVelocity;
    private boolean mUsePagingSlop = true;
    private int mTouchSlop = 0;
    private int mPagingTouchSlop;
    /**
     * Anchor of the last applied scroll step rather than of the last event: it moves only when a
     * drag starts or a step of at least one pixel is applied.
     */
    private float mLastTouchX = 0.0f;
    private float mLastTouchY = 0.0f;
    private float mDownX;
    private float mDownY;
    /**
     * Summed horizontal travel of the gesture, compared with MIN_FLING_DISTANCE so that a fast but
     * tiny flick is not treated as a fling.
     */
    private float mTotalMotion;
    private int mActivePointerId = INVALID_POINTER;
    private VelocityTracker mVelocityTracker = null;
    private int mMaximumVelocity;
    /**
     * Fractional pixels left after scrollBy took the integer part of a move, added to the next
     * move so slow drags lose no distance.
     */
    private float mScrollRemainder;
    /**
     * Set on ACTION_DOWN and cleared once the finger moves horizontally past the touch slop;
     * ACTION_UP calls performClick only while it is still set.
     */
    private boolean clickPending;
    private boolean needDrawIndicator = true;
    private Drawable normalIndicator;
    private Drawable selectedIndicator;
    private int indicatorStartX;
    private int indicatorPadding;
    private int indicatorBottomPadding;
    private boolean extraIndicator;
    private ScreenChangeListener screenChangeListener;

    public GiftContainer(Context context) {
        super(context);
        init();
    }

    public GiftContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext(), new ScrollInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mPagingTouchSlop = configuration.getScaledPagingTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        density = getResources().getDisplayMetrics().density;
        // 500 dp per second in pixels, e.g. 1000 px/s at density 2, the same units
        // computeCurrentVelocity(1000, ...) produces.
        minFlingVelocity = (int) (500.0f * density);
        indicatorPadding = getResources().getDimensionPixelSize(R.dimen.scroll_viewgroup_indicator_padding);
        indicatorBottomPadding = getResources().getDimensionPixelSize(R.dimen.scroll_viewgroup_indicator_bottom_padding);
    }

    public void setScreenChangeListner(ScreenChangeListener listener) {
        screenChangeListener = listener;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's next position through the clamped scrollTo and
        // requests another frame until the animation finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Every event, including ones not intercepted, goes to the velocity tracker so a fling
            // measured later covers the whole gesture.
            addMovement(event);
            if (getChildCount() <= 0) {
                return super.onInterceptTouchEvent(event);
            }
            int action = event.getAction();
            // A drag already in progress keeps every later move for this view.
            if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
                if (debug) {
                    Log.e(TAG, "onInterceptTouchEvent - action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING");
                    Log.e(TAG, "onInterceptTouchEvent - return:true");
                }
                return true;
            }
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (debug) {
                        Log.e(TAG, "onInterceptTouchEvent move");
                    }
                    float dx = event.getX() - mLastTouchX;
                    float dy = event.getY() - mLastTouchY;
                    // mLastTouchX/Y still hold the down point until a drag starts, so this
                    // compares total motion since down; a mostly vertical gesture is left to the
                    // children or parent.
                    if (Math.abs(dx) < Math.abs(dy)) {
                        return false;
                    }
                    if (mActivePointerId != INVALID_POINTER) {
                        startDragIfNeeded(event);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (debug) {
                        Log.e(TAG, "onInterceptTouchEvent down");
                    }
                    mDownX = x;
                    mDownY = y;
                    mLastTouchX = x;
                    mLastTouchY = y;
                    mScrollRemainder = 0.0f;
                    mTotalMotion = 0.0f;
                    mActivePointerId = event.getPointerId(0);
                    // Touching while a snap is still animating makes this touch a scroll at once,
                    // so the moving row can be caught.
                    mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (debug) {
                        Log.e(TAG, "onInterceptTouchEvent up or cancel");
                    }
                    resetTouchState();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    handlePointerUp(event);
                    recycleVelocityTracker();
                    break;
            }
            if (debug) {
                Log.e(TAG, "onInterceptTouchEvent - mTouchState:" + mTouchState);
                Log.e(TAG, "onInterceptTouchEvent - return:" + (mTouchState != TOUCH_STATE_REST));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a swallowed exception, returning whatever touch state was set before
        // it.
        return mTouchState == TOUCH_STATE_REST ? false : true;
    }

    private void startDragIfNeeded(MotionEvent motionEvent) {
        // findPointerIndex returns -1 for an unknown id, the same value as INVALID_POINTER.
        int pointerIndex = motionEvent.findPointerIndex(mActivePointerId);
        if (pointerIndex != INVALID_POINTER) {
            float x = motionEvent.getX(pointerIndex);
            float y = motionEvent.getY(pointerIndex);
            int abs_x = (int) Math.abs(x - mLastTouchX);
            int abs_y = (int) Math.abs(y - mLastTouchY);
            int touchSlop = mTouchSlop;
            boolean pagingSlop = abs_x > mPagingTouchSlop;
            boolean xMoved = abs_x > touchSlop;
            boolean yMoved = abs_y > touchSlop;
            if (xMoved || pagingSlop || yMoved) {
                // While mUsePagingSlop is true, as initialized, only horizontal movement beyond
                // the paging slop starts a drag; vertical movement alone never does.
                if (mUsePagingSlop ? pagingSlop : xMoved) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                    // Re-anchoring here makes onTouchEvent scroll from this point, so the slop
                    // distance itself is never scrolled.
                    mTotalMotion += Math.abs(mLastTouchX - x);
                    mLastTouchX = x;
                    mScrollRemainder = 0.0f;
                }
            }
        }
    }

    private void resetTouchState() {
        recycleVelocityTracker();
        mTouchState = TOUCH_STATE_REST;
        mActivePointerId = INVALID_POINTER;
    }

    private void handlePointerUp(MotionEvent event) {
        // The index of the pointer leaving is packed into the action bits.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(pointerIndex) == mActivePointerId) {
            // Hands tracking to the other of the first two pointers and re-anchors on it, clearing
            // velocity so the new finger's history starts fresh.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownX = event.getX(newPointerIndex);
            mLastTouchX = mDownX;
            mLastTouchY = event.getY(newPointerIndex);
            mScrollRemainder = 0.0f;
            mActivePointerId = event.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        try {
            // With one child or none there is nothing to page, so only a lift is turned into a
            // click.
            if (getChildCount() <= 1) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
            } else {
                if (getChildCount() <= 0) {
                    return super.onTouchEvent(event);
                }
                addMovement(event);
                final int action = event.getAction();
                final int pointIndex = event.findPointerIndex(mActivePointerId);
                final float x = event.getX(pointIndex);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (debug) {
                            Log.e(TAG, "onTouchEvent down");
                        }
                        if (!mScroller.isFinished()) {
                            mScroller.abortAnimation();
                        }
                        mLastTouchX = event.getX();
                        mDownX = mLastTouchX;
                        mLastTouchY = event.getY();
                        mDownY = mLastTouchY;
                        mTotalMotion = 0.0f;
                        mActivePointerId = event.getPointerId(0);
                        clickPending = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (debug) {
                            Log.e(TAG, "onTouchEvent move");
                        }
                        int i = (int) Math.abs(mLastTouchX - x);
                        if (i > mTouchSlop) {
                            clickPending = false;
                        }
                        if (mTouchState == TOUCH_STATE_SCROLLING) {
                            if (pointIndex == INVALID_POINTER) {
                                break;
                            }
                            // Example: anchor 100, remainder 0 and x 97.4 give dx 2.6, scroll 2
                            // and keep 0.6; the next x 96.9 gives 97.4 + 0.6 - 96.9 = 1.1, scrolls
                            // 1 and keeps 0.1.
                            float dx = mLastTouchX + mScrollRemainder - x;
                            mTotalMotion += Math.abs(dx);
                            if (Math.abs(dx) >= 1.0f) {
                                scrollBy((int) dx, 0);
                                mLastTouchX = x;
                                mScrollRemainder = dx - ((int) dx);
                            }
                            break;
                        } else {
                            startDragIfNeeded(event);
                            break;
                        }
                    // No break: after a possible click, a lift falls through into the release
                    // handling of ACTION_CANCEL.
                    case MotionEvent.ACTION_UP:
                        if (clickPending) {
                            performClick();
                        }
                    case MotionEvent.ACTION_CANCEL:
                        if (debug) {
                            Log.e(TAG, "onTouchEvent up or cancel");
                        }
                        if (mTouchState == TOUCH_STATE_SCROLLING) {
                            final int activePointerId = mActivePointerId;
                            final VelocityTracker velocityTracker = mVelocityTracker;
                            velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                            int velocityX = (int) velocityTracker.getXVelocity(activePointerId);
                            int deltaX = (int) (x - mDownX);
                            // Despite the name, the threshold is SNAP_RATIO, 40% of the page step.
                            boolean isPastHalfPage = Math.abs(deltaX) > getChildWidth() * SNAP_RATIO;
                            mTotalMotion += Math.abs(mLastTouchX + mScrollRemainder - x);
                            boolean isFling = mTotalMotion > MIN_FLING_DISTANCE && Math.abs(velocityX) > minFlingVelocity;
                            boolean toLeft = deltaX < 0;
                            boolean movingLeft = velocityX < 0;
                            // A fling picks the direction by velocity and overrides distance;
                            // without one, drag distance decides; at the first or last page, or
                            // with neither, the row returns to the nearest page.
                            if (((isPastHalfPage && !toLeft && !isFling) || (isFling && !movingLeft))
                                    && mCurrentPage > 0) {
                                snapToPage(mCurrentPage - 1);
                            } else if (((isPastHalfPage && toLeft && !isFling) || (isFling && movingLeft))
                                    && mCurrentPage < getChildCount() - 1) {
                                snapToPage(mCurrentPage + 1);
                            } else {
                                snapToDestination();
                            }
                        }
                        resetTouchState();
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        handlePointerUp(event);
                        recycleVelocityTracker();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always true, so this view consumes every touch it receives.
        return result;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (debug) {
            Log.e(TAG, "scrollTo - x :" + x + ", mMinScrollX:" + minScrollX + ", mMaxScrollX:" + maxScrollX);
        }
        // Clamping here covers both drag steps from scrollBy and animation steps from
        // computeScroll.
        if (x < minScrollX) {
            super.scrollTo(minScrollX, y);
        } else if (x > maxScrollX) {
            super.scrollTo(maxScrollX, y);
        } else {
            super.scrollTo(x, y);
        }
    }

    /**
     * Equals CHILD_WIDTH_RATIO plus CHILD_GAP_RATIO, so one page of scroll moves exactly one child
     * and one gap: page i at scrollX 709 * i shows its child at 165, centered.
     */
    private static final float CENTER_DEVIATION = 0.709f;

    public void snapToDestination() {
        if (debug) {
            Log.e(TAG, "snapToDestination");
        }
        // Nearest page from the offset. With a width of 1000, the child width is 709: scrollX 1000
        // gives (1000+354)/709 ≈ 1.9, so page 1, and scrollX 300 gives (300+354)/709 ≈ 0.92, so
        // page 0.
        snapToPage((int) ((getScrollX() + getChildWidth() / 2)
                / getChildWidth()));
    }

    public void snapToPage(int whichPage) {
        snapToScreen(whichPage, DEFAULT_SCROLL_DURATION);
    }

    public void snapToScreen(int whichScreen, int duration) {
        if (debug) {
            Log.e(TAG, "snapToScreen -- whichScreen:" + whichScreen);
        }
        // whichScreen is not range-checked; mCurrentPage keeps the requested value even when
        // scrollTo's clamp stops the row short of it.
        int oldPage = mCurrentPage;
        mCurrentPage = whichScreen;
        // From page 0 at width 1000 to page 2, delta is 2 * 709 - 0 = 1418 pixels over duration
        // milliseconds.
        final int delta = mCurrentPage * getChildWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        if(screenChangeListener!=null){
            screenChangeListener.onScreenChanged(mCurrentPage,oldPage);
        }
        // invalidate leads to computeScroll, which drives the animation started above.
        invalidate();
    }

    public void scrollToNextPage() {
        int oldPage = mCurrentPage;
        // On the last page the index stays put, yet the row re-snaps to it and the listener still
        // fires.
        if (mCurrentPage != (getChildCount() - 1)) {
            mCurrentPage = mCurrentPage + 1;
        }
        mScroller.startScroll(getScrollX(), 0, mCurrentPage * getChildWidth() - getScrollX(), 0, NEXT_PAGE_DURATION);
        if(screenChangeListener!=null){
            screenChangeListener.onScreenChanged(mCurrentPage,oldPage);
        }
        invalidate();
    }

    private void addMovement(MotionEvent event) {
        // Obtained lazily and recycled on release or pointer-up, so a gesture may start with a new
        // tracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int child = 0; child < childCount; child++) {
            View childView = getChildAt(child);
            if (childView != null && childView.getVisibility() != View.GONE) {
                // Children are measured at the 67% of the width that onLayout gives them.
                childView.measure(MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * CHILD_WIDTH_RATIO), MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
        int measureWidth = getMeasuredWidth();
        if (debug) {
            Log.e(TAG, "onMeasure -- childCount:" + childCount + ", measureWidth:" + measureWidth);
        }
        minScrollX = 0;
        // Bounds use the full measured width per child rather than the page step: 3 children at
        // width 1000 allow 0..2000, while page 2 sits at 1418.
        maxScrollX = (childCount - 1) * measureWidth;
        if (mIsCentered) {
            minScrollX -= measureWidth / 2;
            maxScrollX += measureWidth / 2;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int childrenWidth = r - l;
        int childrenHeight = b - t;
        int childWidth=(int)(childrenWidth*CHILD_WIDTH_RATIO);
        int startX = (childrenWidth - childWidth) / 2;
        int childGap = (int)(childrenWidth*CHILD_GAP_RATIO);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A GONE child is not placed but still takes its slot, since startX advances for it.
            if (child.getVisibility() != View.GONE) {
                child.layout(startX, 0, startX+childWidth, childrenHeight);
            }
            startX += childWidth+childGap;
        }
        if (canDrawIndicator()) {
            normalIndicator.setBounds(0, 0, normalIndicator.getIntrinsicWidth(), normalIndicator.getIntrinsicHeight());
            selectedIndicator.setBounds(0, 0, selectedIndicator.getIntrinsicWidth(), selectedIndicator.getIntrinsicHeight());
            int indicatorCount = getChildCount();
            if (extraIndicator) {
                indicatorCount++;
            }
            // Centers the dot row: with width 1000, 3 dots of 20 and padding 10, (1000 - 60 - 20)
            // / 2 = 460.
            int totalWidth = getWidth() - normalIndicator.getIntrinsicWidth() * indicatorCount;
            totalWidth -= indicatorPadding * (indicatorCount - 1);
            indicatorStartX = totalWidth / 2;
        }
    }

    public void setIndicators(Drawable normal, Drawable selected) {
        normalIndicator = normal;
        selectedIndicator = selected;
        requestLayout();
    }

    public void setIndicatorResources(int normal, int selected) {
        normalIndicator = getResources().getDrawable(normal);
        selectedIndicator = getResources().getDrawable(selected);
        requestLayout();
    }

    public void setIndicatorBottomPadding(int indicatorBottomPadding) {
        this.indicatorBottomPadding = indicatorBottomPadding;
    }

    private boolean canDrawIndicator() {
        // Dots need both drawables and at least two children.
        return normalIndicator != null && selectedIndicator != null && getChildCount() > 1;
    }

    public void setExtraIndicator(boolean extraIndicator) {
        // Adds one dot with no matching child; it takes effect at the next layout, since no
        // relayout is requested here.
        this.extraIndicator = extraIndicator;
    }

    public void setNeedDrawIndicator(boolean needDraw) {
        needDrawIndicator = needDraw;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (canDrawIndicator() && needDrawIndicator) {
            canvas.save();
            // Adding getScrollX keeps the dots fixed on screen while the children scroll beneath;
            // drawing after super puts them above the children.
            canvas.translate(indicatorStartX + getScrollX(), getHeight() - indicatorBottomPadding - normalIndicator.getIntrinsicHeight());
            int indicatorCount = getChildCount();
            if (extraIndicator) {
                indicatorCount++;
            }
            for (int i = 0; i < indicatorCount; i++) {
                // mCurrentPage changes when a snap starts, so the highlight moves before the
                // animation ends.
                if (i == mCurrentPage) {
                    selectedIndicator.draw(canvas);
                } else {
                    normalIndicator.draw(canvas);
                }
                canvas.translate(indicatorPadding + normalIndicator.getIntrinsicWidth(), 0);
            }
            canvas.restore();
        }
    }

    // Quintic ease-out
    private static class ScrollInterpolator implements Interpolator {
        public ScrollInterpolator() {
        }

        @Override
        public float getInterpolation(final float n) {
            // f(t) = 1 - (1 - t)^5, so halfway through the time 1 - 0.5^5 ≈ 0.969 of the distance
            // is covered.
            final float f = n - 1.0f;
            return f * (f * f * f * f) + 1.0f;
        }
    }

    public int getChildWidth() {
        // The page step used by every snap; it reads getWidth, so it is 0 before the first layout.
        return (int) (getWidth() * CENTER_DEVIATION);
    }
}
