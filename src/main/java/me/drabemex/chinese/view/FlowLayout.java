/*
 * Wraps its visible children into rows, as text wraps words. Measuring and layout share arrange.
 * onMeasure runs it with layout off to learn the total height and, through rowsWidth, the widest
 * row. onLayout then runs it again on the width it was given and places each child.
 */
package me.drabemex.chinese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.drabemex.chinese.analytics.DensityUtils;

/**
 * Lays its children out left to right, and starts a new row when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {

    /**
     * The horizontal space between children in a row, and the vertical space between rows.
     */
    private final int spacing = DensityUtils.dpToPx(4);

    // The widest row of the last arrangement
    private int rowsWidth;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width allows any width, so every child goes on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Children must be measured before arrange reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = arrange(maxWidth, false);
        // arrange has just set rowsWidth, so the view is only as wide as its widest row when the
        // parent allows it.
        setMeasuredDimension(resolveSize(rowsWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Places the measured children in rows no wider than maxWidth (a child wider than that gets a
     * row of its own) and returns the height of all rows; lays them out when layout is true.
     */
    private int arrange(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        rowsWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // x > 0 puts a child wider than maxWidth on a row of its own, with no empty row before
            // it. With maxWidth 100, spacing 4 and three children 40 wide, they land at x 0 and
            // 44. The third starts a new row, since 88 + 40 > 100, and rowsWidth ends at 84.
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + width, top + height);
            }
            rowsWidth = Math.max(rowsWidth, x + width);
            x += width + spacing;
            rowHeight = Math.max(rowHeight, height);
        }
        return y + rowHeight;
    }
}
