// Stand-in for Android-PickerView's WheelView 4.1.x (com.contrarywind), not served by any registry: a
// vertical picker wheel. The selected item sits between two divider lines in the middle; dragging or
// flinging turns the wheel, it always comes to rest on an item, and the OnItemSelectedListener hears
// of the item the user turned it to (setCurrentItem does not call it). A cyclic wheel wraps around.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int SNAP_DURATION_MS = 200;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private int itemsVisibleCount = 7;
    private boolean cyclic = true;
    private boolean alphaGradient;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    /** How far the wheel is turned past currentItem, in pixels (positive: towards later items). */
    private float offset;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setColor(dividerColor);
    }

    // ---- settings ----

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = clampIndex(currentItem);
        offset = 0;
        scroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Turns the wheel to index straight away; the listener is not told. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        offset = 0;
        currentItem = clampIndex(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        if (size > 0) {
            textPaint.setTextSize(size * getResources().getDisplayMetrics().density);
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Thickness of the divider lines in pixels. */
    public void setDividerWidth(int width) {
        dividerPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Row height as a multiple of the text height. */
    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    /** Rows shown at once; an even count is raised to the next odd one so one row is in the middle. */
    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
            requestLayout();
            invalidate();
        }
    }

    /** Rows fade out towards the top and bottom. */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    // ---- geometry ----

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clampIndex(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Hosts without font metrics report 0; the text size stands in for the line height then.
        return Math.max(metrics.descent - metrics.ascent, textPaint.getTextSize()) * lineSpacingMultiplier;
    }

    /** The item index at a row distance from the current item, or -1 when there is none. */
    private int indexAt(int rows) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        int index = currentItem + rows;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private float minOffset() {
        return cyclic ? -Float.MAX_VALUE / 4 : -currentItem * itemHeight();
    }

    private float maxOffset() {
        return cyclic ? Float.MAX_VALUE / 4 : (count() - 1 - currentItem) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the visible rows stacked flat. The library's WheelView instead sizes
        // itself from the half circumference of its curved wheel, (rows - 1) × row height, divided
        // by π/2.
        int wantedHeight = (int) Math.ceil(itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int wantedWidth = (int) Math.ceil(widest) * 2 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows are drawn flat and evenly spaced. The library's WheelView instead bends them round
        // a cylinder, so rows further from the middle are drawn squeezed.
        float rowHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int half = itemsVisibleCount / 2 + 1;
        int wholeRows = (int) Math.floor(offset / rowHeight);
        float rest = offset - wholeRows * rowHeight;
        for (int k = -half; k <= half + 1; k++) {
            int index = indexAt(wholeRows + k);
            if (index < 0) {
                continue;
            }
            float y = centerY + k * rowHeight - rest;
            float distance = Math.abs(y - centerY);
            if (distance > (half + 0.5f) * rowHeight) {
                continue;
            }
            int color = distance < rowHeight / 2f ? textColorCenter : textColorOut;
            if (alphaGradient) {
                float fade = 1f - Math.min(1f, distance / ((itemsVisibleCount / 2f + 0.5f) * rowHeight));
                color = Color.argb(Math.round(Color.alpha(color) * Math.max(0.15f, fade)),
                        Color.red(color), Color.green(color), Color.blue(color));
            }
            textPaint.setColor(color);
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, y + baselineShift, textPaint);
        }
        float top = centerY - rowHeight / 2f;
        float bottom = centerY + rowHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, dividerPaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, dividerPaint);
    }

    // ---- turning ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0 || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = Math.max(minOffset(), Math.min(maxOffset(), offset + lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0,
                                clampToInt(minOffset()), clampToInt(maxOffset()));
                        postInvalidateOnAnimation();
                    } else {
                        snapTo(Math.round(offset / itemHeight()) * itemHeight());
                    }
                } else {
                    // A tap turns the tapped row to the middle.
                    float centerY = getHeight() / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight());
                    float target = Math.max(minOffset(), Math.min(maxOffset(), offset + rows * itemHeight()));
                    snapTo(Math.round(target / itemHeight()) * itemHeight());
                }
                dragging = false;
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                snapTo(Math.round(offset / itemHeight()) * itemHeight());
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    private static int clampToInt(float value) {
        return (int) Math.max(Integer.MIN_VALUE / 2, Math.min(Integer.MAX_VALUE / 2, value));
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void snapTo(float target) {
        int from = Math.round(offset);
        scroller.startScroll(0, from, 0, Math.round(target) - from, SNAP_DURATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (!scroller.isFinished()) {
                return;
            }
        } else if (dragging || offset == 0) {
            return;
        }
        // The wheel has stopped: rest on the nearest item.
        float rowHeight = itemHeight();
        int rows = Math.round(offset / rowHeight);
        if (Math.abs(offset - rows * rowHeight) > 1f) {
            snapTo(rows * rowHeight);
            return;
        }
        settle(rows);
    }

    private void settle(int rows) {
        int before = currentItem;
        int index = indexAt(rows);
        offset = 0;
        if (index >= 0) {
            currentItem = index;
        }
        dragging = false;
        invalidate();
        if (currentItem != before && onItemSelectedListener != null) {
            final int selected = currentItem;
            // Told after the frame that settled the wheel, on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onItemSelectedListener.onItemSelected(selected);
                }
            });
        }
    }
}
