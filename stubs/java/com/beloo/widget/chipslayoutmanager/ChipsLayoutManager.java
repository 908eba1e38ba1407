// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): chips laid out in rows that wrap.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows fill from the start edge (the default strategy) and wrap when the next chip does not fit
 * or the row already holds the maximum count. Only the horizontal (rows) orientation is laid out.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;
    public static final int STRATEGY_DEFAULT = 1;

    private int childGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver gravityResolver;
    private boolean scrollingEnabled = true;
    private int maxViewsInRow = Integer.MAX_VALUE;

    private int scrollOffset;
    private int contentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            if (max < 1) throw new IllegalArgumentException("maxViewsInRow must be positive");
            maxViewsInRow = max;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        /**
         * Anything but HORIZONTAL throws in this stub, unlike ChipsLayoutManager, which also lays
         * chips out in columns with VERTICAL.
         */
        public Builder setOrientation(int value) {
            if (value != HORIZONTAL) throw new IllegalArgumentException("only HORIZONTAL is supported");
            return this;
        }

        /**
         * Only STRATEGY_DEFAULT passes here; the library also takes strategies that fill or centre
         * each row.
         */
        public Builder setRowStrategy(int strategy) {
            if (strategy != STRATEGY_DEFAULT) throw new IllegalArgumentException("only STRATEGY_DEFAULT is supported");
            return this;
        }

        /** The default strategy leaves rows as filled, so the last row looks the same either way. */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        // Every item is given a view and laid out, even far off screen, whereas the library lays
        // out only the rows it shows and recycles the rest.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = decoratedWidth(child);
            if (!row.isEmpty() && (left + rowWidth + width > right || row.size() >= maxViewsInRow)) {
                top += layoutRow(row, left, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += width;
        }
        top += layoutRow(row, left, top);
        contentHeight = top + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        scrollOffset = Math.min(scrollOffset, maxOffset);
        offsetChildrenVertical(-scrollOffset);
    }

    /** Places one row from the left edge and returns its height. */
    private int layoutRow(List<View> row, int left, int top) {
        int height = 0;
        for (View child : row) {
            height = Math.max(height, decoratedHeight(child));
        }
        int x = left;
        for (View child : row) {
            int width = decoratedWidth(child);
            int childHeight = decoratedHeight(child);
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(getPosition(child)) : childGravity;
            int y;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    y = top;
                    break;
                case Gravity.BOTTOM:
                    y = top + height - childHeight;
                    break;
                default:
                    y = top + (height - childHeight) / 2;
                    break;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + childHeight);
            x += width;
        }
        return height;
    }

    private int decoratedWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int decoratedHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int consumed = Math.max(-scrollOffset, Math.min(dy, maxOffset - scrollOffset));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
