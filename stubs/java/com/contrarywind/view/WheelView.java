// Stand-in for Android-PickerView's WheelView (com.contrarywind.view): a wheel of items, the middle row is the choice.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Dragging moves the rows; on release the row nearest the middle becomes the choice. A tap above
 * or below the middle moves the choice to the tapped row. The listener hears each new choice.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    private float textSize;
    private float dragOffset;
    private float lastY;
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Size in sp-like units, scaled by the screen density. */
    public void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Keeps the current choice when it is still in range. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getCount();
        currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        dragOffset = 0;
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return textSize * 2;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float row = rowHeight();
        float middle = getHeight() / 2f;
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, paint);
        canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, paint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = middle + k * row + dragOffset;
            paint.setColor(k == 0 && Math.abs(dragOffset) < row / 2 ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(textAt(index), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getCount();
        if (count == 0) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = downY = event.getY();
                downItem = currentItem;
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > row / 2 && (cyclic || currentItem > 0)) {
                    currentItem = (currentItem - 1 + count) % count;
                    dragOffset -= row;
                }
                while (dragOffset < -row / 2 && (cyclic || currentItem < count - 1)) {
                    currentItem = (currentItem + 1) % count;
                    dragOffset += row;
                }
                if (!cyclic) {
                    // the ends stop the wheel
                    if (currentItem == 0) dragOffset = Math.min(dragOffset, 0);
                    if (currentItem == count - 1) dragOffset = Math.max(dragOffset, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel snaps at once to the row nearest the middle, with no fling.
                // Android-PickerView's WheelView instead keeps scrolling with the speed of the
                // gesture and animates the settle before it reports the choice.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / row);
                    int target = currentItem + rows;
                    currentItem = cyclic ? ((target % count) + count) % count : Math.max(0, Math.min(target, count - 1));
                }
                dragOffset = 0;
                invalidate();
                if (currentItem != downItem && listener != null) {
                    listener.onItemSelected(currentItem);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
