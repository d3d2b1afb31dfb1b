/*
 * Draws a centred column of text rows around selectedItemPosition, shifted by scrollOffset, and
 * turns vertical drags into position changes. During a move, each full item height of drag steps
 * the position by one and leaves the remainder in scrollOffset. On release, a remainder over half
 * an item steps once more and the offset resets to zero. The listener fires only when the position
 * on release differs from the one recorded at touch-down, so setData and setSelectedItemPosition
 * change the selection silently.
 */
package com.xh.tingsd.tings.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的条目，中间一行为选中项（加深显示）。手指拖动滚动，松手后停在最近的条目上，
 * 选中项变化时回调 {@link OnItemSelectedListener}。
 */
public class WheelPicker extends View implements IDebug {

    private static final String TAG = "WheelPicker";
    /**
     * Rows shown on each side of the centre row; the measured height fits 2 * 2 + 1 = 5 rows.
     */
    private static final int VISIBLE_HALF = 2;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<String> data = new ArrayList<>();
    private int selectedItemPosition;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean debug;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private float lastY;
    private int downPosition;
    /**
     * Pixels dragged but not yet turned into position steps. The value is positive when the finger
     * moved down, which brings earlier items toward the centre. It stays under one item height in
     * size except at the first or last item, where the step loops stop.
     */
    private float scrollOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public List<String> getData() {
        return data;
    }

    /**
     * 设置数据，选中项回到第一项
     */
    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selectedItemPosition = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        if (data.isEmpty()) {
            return;
        }
        // Clamps into the list, so 7 with 5 items selects 4 and -1 selects 0; the listener is not
        // called.
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setDebug(boolean isDebug) {
        this.debug = isDebug;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is five rows plus vertical padding, and resolveSize lets an exact or smaller
        // parent limit win.
        int height = itemHeight * (VISIBLE_HALF * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Runs from -3 to 3, one row past each visible side, so a row sliding in during a drag is
        // already drawn; indexes outside the list are skipped.
        for (int i = -VISIBLE_HALF - 1; i <= VISIBLE_HALF + 1; i++) {
            int index = selectedItemPosition + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Only the centre row at rest is dark; while any offset remains, every row is grey.
            paint.setColor(i == 0 && scrollOffset == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the text is vertically centred on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(data.get(index)), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // With no items the event is not consumed.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downPosition = selectedItemPosition;
                // Keeps parent containers from intercepting the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // For example, with itemHeight 80 at position 5, a 200 px downward drag gives
                // position 4 with 120 left, then position 3 with 40 left.
                while (scrollOffset >= itemHeight && selectedItemPosition > 0) {
                    selectedItemPosition--;
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset <= -itemHeight && selectedItemPosition < data.size() - 1) {
                    selectedItemPosition++;
                    scrollOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Continuing that example, a release at +40 stays at 3 because the rule needs more
                // than 40, while +50 would select 2.
                if (scrollOffset > itemHeight / 2f && selectedItemPosition > 0) {
                    selectedItemPosition--;
                } else if (scrollOffset < -itemHeight / 2f && selectedItemPosition < data.size() - 1) {
                    selectedItemPosition++;
                }
                scrollOffset = 0;
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                if (debug) {
                    Log.d(TAG, "selected " + downPosition + " -> " + selectedItemPosition);
                }
                if (downPosition != selectedItemPosition && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
