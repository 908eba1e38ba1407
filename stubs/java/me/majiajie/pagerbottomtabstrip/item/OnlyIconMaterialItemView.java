// Stand-in for PagerBottomTabStrip item.OnlyIconMaterialItemView: the app only names the class (OnlyIconMaterialItemView2).
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;

public abstract class OnlyIconMaterialItemView extends BaseTabItem {

    public OnlyIconMaterialItemView(Context context) {
        super(context);
    }
}
