// Stand-in for BasePopup 2.x BasePopupWindow: a focusable PopupWindow holding onCreateContentView().
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The content view is made in the constructor, so a subclass can find its views right after
 * super(). Back (and any close the window does by itself) goes through onBackPressed().
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private OnDismissListener mOnDismissListener;
    private boolean mClosing;
    private boolean mDismissing;
    private final Runnable mCloseTask = this::close;

    public BasePopupWindow(Context context) {
        this(context, 0, 0, true);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this(context, width, height, false);
    }

    private BasePopupWindow(Context context, int width, int height, boolean sizeFromContent) {
        mContext = context;
        mContentView = onCreateContentView();
        if (sizeFromContent) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            width = params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
            height = params != null ? params.height : ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mPopupWindow = new PopupWindow(mContentView, width, height, true) {
            @Override
            public void dismiss() {
                if (mClosing) {
                    super.dismiss();
                } else {
                    onBackPressed();
                }
            }
        };
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Returns true when the back press was handled; by default it closes the popup. */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    public View createPopupById(@LayoutRes int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /** A vertical move by the given fractions of the parent's height. */
    protected Animation getTranslateVerticalAnimation(float start, float end, int durationMillis) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, start, Animation.RELATIVE_TO_PARENT, end);
        animation.setDuration(durationMillis);
        return animation;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing() && !mDismissing;
    }

    /** Shows the popup in the middle of the activity's window. */
    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        if (!mPopupWindow.isShowing()) {
            View parent = findActivity(mContext).getWindow().getDecorView();
            // In this stub the content view is shown on its own, with no dimmed layer behind it,
            // whereas BasePopup by default lays a translucent dark background over the screen
            // behind the popup.
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        startShowAnimation();
    }

    /** Shows the popup below the anchor. */
    public void showPopupWindow(View anchorView) {
        if (isShowing()) {
            return;
        }
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchorView);
        }
        startShowAnimation();
    }

    private void startShowAnimation() {
        mContentView.removeCallbacks(mCloseTask);
        mDismissing = false;
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    /** Plays the dismiss animation, then closes the window. */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        mDismissing = true;
        Animation animation = onCreateDismissAnimation();
        if (animation != null && animation.getDuration() > 0) {
            mContentView.startAnimation(animation);
            mContentView.postDelayed(mCloseTask, animation.getDuration());
        } else {
            close();
        }
    }

    private void close() {
        mClosing = true;
        try {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } finally {
            mClosing = false;
            mDismissing = false;
        }
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
