/*
 * Turns single taps on RecyclerView items into onItemClick calls that also say which horizontal
 * half of the item was tapped. Both touch hooks feed every event into a GestureDetectorCompat, and
 * its SingleTapGestureListener finds the child under the tap and calls the abstract method.
 * Because interception always returns false, the detector only watches the stream, so scrolling
 * and child views keep working.
 */
package com.obraren.jdd.widget.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnItemClickTouchListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    protected OnItemClickTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The RecyclerView must not be null, since its context is read here and the tap listener
        // later reads it to find children.
        this.gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new SingleTapGestureListener());
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the RecyclerView never claims the gesture; the detector only
        // observes.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

        private SingleTapGestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                int half = childView.getMeasuredWidth() / 2;
                // motionEvent.getX() is relative to the RecyclerView, so subtracting the child's
                // own X gives the tap position inside the child.
                int x = (int) (motionEvent.getX() - childView.getX());
                boolean isLeftSide = false;
                boolean isRightSide = false;
                // With width 300, half is 150: a tap at x 150 counts as left and x 151 as right,
                // so exactly one flag is true.
                if (half < x) {
                    isRightSide = true;
                } else {
                    isLeftSide = true;
                }

                onItemClick(viewHolder, isLeftSide, isRightSide);
            }
            // Returns true even when the tap hit no child.
            return true;
        }
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder, boolean isLeftSide, boolean isRightSide);
}
