// Stand-in for GuideView's Component (com.binioter.guideview): a view placed beside the highlighted target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** Where along the anchored side the view lines up with the target. */
    int FIT_START = 1;
    int FIT_END = 2;
    int FIT_CENTER = 3;

    /** Which side of the target the view sits on. */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
