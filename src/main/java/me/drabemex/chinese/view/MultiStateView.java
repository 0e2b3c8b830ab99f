/*
 * setViewState shows only the child whose index equals the state and sets the rest GONE, so a
 * state with no such child hides them all. The initial state is applied once inflation has added
 * the children.
 */
package me.drabemex.chinese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows one of its states and hides the others. Each state is a child declared in the layout,
 * in this order: content, loading, empty, error.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_LOADING = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_ERROR = 3;

    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children do not exist yet in the constructor, so the stored state is applied here.
        setViewState(viewState);
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == state ? VISIBLE : GONE);
        }
    }

    public int getViewState() {
        return viewState;
    }
}
