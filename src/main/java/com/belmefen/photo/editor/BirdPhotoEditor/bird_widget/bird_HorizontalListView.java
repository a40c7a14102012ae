/*
 * Lays out one view per ListAdapter item side by side in a single row and scrolls that row with
 * the view's own scrollX when the user drags. Views are not recycled: when the data changes,
 * through setAdapter or the observer, onLayout drops all children and builds a new view for every
 * position. Each layout then measures the children at the view's height, stacks them left to right
 * and recomputes maxScrollX. A tap is hit-tested against child bounds in content coordinates and
 * reported through performItemClick. Selection is not kept.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class bird_HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * The adapter currently shown; dataObserver is registered on it.
     */
    public ListAdapter adapter;
    /**
     * Starts true so the first layout builds the children.
     */
    public boolean dataChanged = true;
    /**
     * Furthest allowed scrollX, which is content width minus view width; recomputed on every
     * layout.
     */
    public int maxScrollX = 0;
    public GestureDetector gestureDetector;

    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The flag makes the next layout rebuild the children, and requestLayout schedules
            // that layout.
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public bird_HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public bird_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep tracking, so scroll and tap
                // callbacks arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    // Keeps a parent from taking over the touch stream once horizontal dragging
                    // starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x, so dragging left increases
                // scrollX; the result is clamped.
                scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children sit at unscrolled positions, so the tap is moved into content
                // coordinates; e.g. a tap at 50 with scrollX 300 hits the child spanning 300..400.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because children are built
                        // in order for every position.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * e.g. with maxScrollX 200, -30 becomes 0 and 250 becomes 200.
     */
    public int clampScroll(int x) {
        return Math.max(0, Math.min(x, maxScrollX));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The old adapter is unregistered so its changes no longer relayout this view.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        dataChanged = true;
        // New data always starts scrolled to the left.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            // Every child is dropped, and getView gets no convertView, so every view is newly
            // made.
            removeAllViewsInLayout();
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    View child = adapter.getView(i, null, this);
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    if (params == null) {
                        // Items without params get the content width and the full height.
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    addViewInLayout(child, -1, params, true);
                }
            }
            dataChanged = false;
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Unlimited width lets each child take its natural width; height is exactly the view's
            // height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // e.g. children totalling 900 px in a 600 px view give 300; content narrower than the view
        // gives 0, so it cannot scroll.
        maxScrollX = Math.max(0, x - (right - left));
        // Re-clamps the current scroll in case the content got shorter.
        scrollTo(clampScroll(getScrollX()), 0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always consumed so the gesture detector sees the whole stream.
        return true;
    }
}
