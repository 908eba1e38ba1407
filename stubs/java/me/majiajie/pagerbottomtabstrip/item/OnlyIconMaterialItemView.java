// Stand-in for PagerBottomTabStrip item.OnlyIconMaterialItemView: an icon-only tab.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

public class OnlyIconMaterialItemView extends BaseTabItem {

    private final ImageView mIcon;
    private final RoundMessageView mMessages;
    private String mTitle;
    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;
    private boolean mChecked;

    public OnlyIconMaterialItemView(Context context) {
        super(context);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessages = new RoundMessageView(context, null);
        addView(mMessages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        mIcon.setImageDrawable(checked ? mCheckedDrawable : mDefaultDrawable);
    }

    @Override
    public void setMessageNumber(int number) {
        mMessages.setMessageNumber(number);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessages.setHasMessage(hasMessage);
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        setChecked(mChecked);
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        setChecked(mChecked);
    }

    @Override
    public String getTitle() {
        return mTitle;
    }
}
