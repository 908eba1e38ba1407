// Stand-in for PagerBottomTabStrip listener.OnTabItemSelectedListener.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    /** A different tab was selected; old is the one selected before. */
    void onSelected(int index, int old);

    /** The selected tab was selected again. */
    void onRepeat(int index);
}
