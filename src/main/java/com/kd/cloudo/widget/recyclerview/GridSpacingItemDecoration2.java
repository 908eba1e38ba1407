/*
 * Spaces cells exactly like GridSpacingItemDecoration; the constructor only passes its arguments
 * through.
 */
package com.kd.cloudo.widget.recyclerview;

/**
 * 规格弹窗的网格间距，规则同 GridSpacingItemDecoration
 */
public class GridSpacingItemDecoration2 extends GridSpacingItemDecoration {

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
