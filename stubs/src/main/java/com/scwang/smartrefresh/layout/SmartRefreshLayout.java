/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): a layout around one content
 * view. A pull down while the content is at its top calls the refresh listener, a pull up while
 * it is at its end calls the load-more listener; finishRefresh and finishLoadMore end those states,
 * and no new pull starts while one is running.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** How far a pull must go, in dp, before it counts once the finger is lifted. */
    private static final int TRIGGER_DISTANCE_DP = 60;

    private OnRefreshListener refreshListener;

    private OnLoadMoreListener loadMoreListener;

    private boolean refreshing = false;

    private boolean loading = false;

    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only clears the flag here; the library also animates the header closed.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Once the finger has gone a little way in a direction that the content cannot scroll,
        // the rest of the gesture belongs to this layout.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && pullDirection(event.getY() - downY, getResources().getDisplayMetrics().density * 8) != 0;
    }

    /**
     * Nothing moves with the finger here, and a pull counts only once the finger is lifted; in
     * SmartRefreshLayout, the header or footer follows the finger while it is dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pullDirection(event.getY() - downY, getResources().getDisplayMetrics().density * TRIGGER_DISTANCE_DP);
            if (direction > 0 && refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (direction < 0 && loadMoreListener != null) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    /**
     * 1 for a pull down past the distance with the content at its top, -1 for a pull up past it
     * with the content at its end, else 0 (also while a refresh or load-more runs).
     */
    private int pullDirection(float dy, float distance) {
        if (refreshing || loading || getChildCount() == 0) {
            return 0;
        }
        if (dy > distance && !canScroll(getChildAt(0), -1)) {
            return 1;
        }
        if (dy < -distance && !canScroll(getChildAt(0), 1)) {
            return -1;
        }
        return 0;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
