// Stand-in for GuideView's Guide (com.binioter.guideview): a dark layer over the activity with the target cut out and the components beside it.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A touch on the layer closes it. The target's place is read on every layout, so a target laid
 * out after show() is still highlighted.
 */
public class Guide {
    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** True: show only when the target lies inside the window. */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (shouldCheckLocInWindow) {
            Rect visible = new Rect();
            if (!config.targetView.getGlobalVisibleRect(visible)) {
                return;
            }
        }
        maskView = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            view.setTag(component);
            maskView.addView(view);
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private class MaskView extends ViewGroup {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(config.alpha << 24);
        }

        /** The target's bounds in this view, with the padding around it. */
        private void readTarget() {
            int[] mine = new int[2];
            int[] theirs = new int[2];
            getLocationInWindow(mine);
            config.targetView.getLocationInWindow(theirs);
            float left = theirs[0] - mine[0];
            float top = theirs[1] - mine[1];
            target.set(left - config.padding, top - config.padding,
                    left + config.targetView.getWidth() + config.padding,
                    top + config.targetView.getHeight() + config.padding);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            readTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_OVER:
                        x = target.centerX() - w / 2f;
                        y = target.centerY() - h / 2f;
                        break;
                    default:
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = target.bottom;
                        break;
                }
                int left = (int) (x + component.getXOffset() * density);
                int top = (int) (y + component.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        private float fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_START) {
                return start;
            }
            if (fitPosition == Component.FIT_END) {
                return end - size;
            }
            return (start + end - size) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            readTarget();
            Path path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget) {
                path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
                path.setFillType(Path.FillType.EVEN_ODD);
            }
            canvas.drawPath(path, paint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (config.outsideTouchable) {
                dismiss();
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
