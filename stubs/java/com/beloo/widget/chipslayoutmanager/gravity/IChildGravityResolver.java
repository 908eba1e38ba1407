// Stand-in for ChipsLayoutManager's IChildGravityResolver (com.beloo.widget.chipslayoutmanager.gravity).
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    /** Gravity of the item at this position inside its row; it wins over the builder's child gravity. */
    int getItemGravity(int position);
}
