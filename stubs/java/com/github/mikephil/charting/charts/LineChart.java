// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), not served by any registry (JitPack only).
// A line chart view: it draws each data set of its LineData as a line through its points (with circles
// and, if asked, each value above its point) inside axes with labels and grid lines, and a legend of
// the data sets below. When the x range is wider than the visible range maximum, a horizontal drag
// moves the window; pinching zooms where scaling is enabled; a tap marks the nearest point of a data
// set with highlighting enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private Description description = new Description();
    private LineData data;
    /**
     * The grid background is drawn by default in this stub, unlike MPAndroidChart, where it stays
     * off until setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    /** Left end of the visible x window. */
    private float viewStart = Float.NaN;
    /** Width of the visible x window chosen by pinching, or NaN for the widest allowed. */
    private float zoomedRange = Float.NaN;
    private float yZoom = 1f;
    private Entry highlighted;
    private LineDataSet highlightedSet;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();
    private final ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    // Ranges of the last layout.
    private float xMin;
    private float xMax;
    private boolean xRangeEmpty;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        axisRight.setDrawGridLines(false);
        xAxis.setLabelCount(6);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled || content.width() <= 0) {
                    return false;
                }
                // A drag moves only the x window in this stub, and the y window stays centred on
                // the data range. MPAndroidChart also drags vertically once the chart is zoomed in
                // on y. A released drag also stops at once here, where MPAndroidChart lets it
                // glide on by default.
                viewStart += distanceX / content.width() * visibleRange();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            }

            // A double tap does no zooming in this stub, unlike MPAndroidChart, which zooms in on
            // a double tap by default.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightNear(e.getX());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleXEnabled) {
                    float span = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                    // The new x range keeps its left end at viewStart unless clamping moves it,
                    // and the y zoom stays about the middle of the range. MPAndroidChart instead
                    // zooms around the point between the fingers.
                    zoomedRange = visibleRange() / Math.max(0.1f, span);
                }
                if (scaleYEnabled) {
                    float span = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                    yZoom = Math.max(1f, yZoom * span);
                }
                invalidate();
                return true;
            }
        });
    }

    // ---- settings ----

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(Description description) {
        // The description is only stored and never drawn in this stub, unlike MPAndroidChart,
        // which draws the description text in a corner of the chart while it is enabled.
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /** Sets the data and shows it from its start. */
    public void setData(LineData data) {
        this.data = data;
        viewStart = Float.NaN;
        zoomedRange = Float.NaN;
        yZoom = 1f;
        highlighted = null;
        highlightedSet = null;
    }

    /** At most this much of the x range is visible at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    // ---- ranges ----

    private List<Entry> allEntries() {
        List<Entry> entries = new ArrayList<>();
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                entries.addAll(set.getEntries());
            }
        }
        return entries;
    }

    private void computeRanges() {
        List<Entry> entries = allEntries();
        float dataXMin = Float.MAX_VALUE;
        float dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE;
        float dataYMax = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            dataXMin = Math.min(dataXMin, entry.getX());
            dataXMax = Math.max(dataXMax, entry.getX());
            dataYMin = Math.min(dataYMin, entry.getY());
            dataYMax = Math.max(dataYMax, entry.getY());
        }
        boolean noData = entries.isEmpty();
        xMin = xAxis.getFixedMinimum() != null ? xAxis.getFixedMinimum() : (noData ? 0f : dataXMin);
        xMax = xAxis.getFixedMaximum() != null ? xAxis.getFixedMaximum() : (noData ? xMin + 1f : dataXMax);
        // With no points, or a maximum below the minimum, there are no x values to label.
        xRangeEmpty = noData || xMax < xMin;
        if (xRangeEmpty) {
            xMax = xMin;
        }
        // One y range serves both axes in this stub. It follows the left axis unless only the
        // right one is enabled, so fixed limits set on the other axis are ignored. MPAndroidChart
        // gives each y axis its own range and keeps that axis's fixed limits.
        YAxis axis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        // When all points share one y value, this stub pads by a tenth of a tenth of that value,
        // so y = 5 gives 4.95 to 5.05. MPAndroidChart first widens such a range by 1 on each side
        // before adding its padding.
        float spread = noData ? 1f : Math.max(dataYMax - dataYMin, Math.abs(dataYMax) * 0.1f);
        yMin = axis.getFixedMinimum() != null ? axis.getFixedMinimum() : (noData ? 0f : dataYMin - spread * 0.1f);
        yMax = axis.getFixedMaximum() != null ? axis.getFixedMaximum() : (noData ? 1f : dataYMax + spread * 0.1f);
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        if (yZoom > 1f) {
            float middle = (yMin + yMax) / 2f;
            float half = (yMax - yMin) / 2f / yZoom;
            yMin = middle - half;
            yMax = middle + half;
        }
    }

    private float visibleRange() {
        float total = Math.max(xMax - xMin, 0f);
        float range = Math.min(total, visibleXRangeMaximum);
        if (!Float.isNaN(zoomedRange)) {
            range = Math.max(Math.min(range, zoomedRange), Math.min(total, Math.max(1f, xAxis.getGranularity())));
        }
        return range > 0 ? range : 1f;
    }

    private void clampViewStart() {
        float range = visibleRange();
        if (Float.isNaN(viewStart)) {
            viewStart = xMin;
        }
        viewStart = Math.max(xMin, Math.min(Math.max(xMin, xMax - range), viewStart));
    }

    private float px(float x) {
        return content.left + (x - viewStart) / visibleRange() * content.width();
    }

    private float py(float y) {
        float share = (y - yMin) / (yMax - yMin);
        YAxis axis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        return axis.isInverted() ? content.top + share * content.height() : content.bottom - share * content.height();
    }

    /** Label positions: count values from min to max, or round steps of at least the granularity. */
    private static List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                values.add(min + (max - min) * i / (count - 1));
            }
            return values;
        }
        double raw = (max - min) / (double) (count - 1);
        if (raw <= 0) {
            values.add(min);
            return values;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step = (normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10) * magnitude;
        if (axis.getGranularity() > 0 && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) {
            values.add((float) v);
        }
        return values;
    }

    // ---- drawing ----

    private float dp(float value) {
        return value * density;
    }

    private void useText(AxisBase axis) {
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
    }

    private float textHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Hosts without font metrics report 0; the text size stands in for the line height then.
        return Math.max(metrics.descent - metrics.ascent, textPaint.getTextSize());
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        useText(axis);
        float widest = 0f;
        for (float value : labelValues(axis, yMin, yMax)) {
            widest = Math.max(widest, textPaint.measureText(axis.getValueFormatter().getFormattedValue(value)));
        }
        return widest + dp(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data set, this stub still lays out and draws the grid background and axes over a
        // default range. MPAndroidChart instead draws only its no-data text.
        computeRanges();
        textPaint.setTextSize(dp(11));
        float legendHeight = data != null && !data.getDataSets().isEmpty() ? textHeight() + dp(8) : 0f;
        useText(xAxis);
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textHeight() + dp(4) : 0f;
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(getPaddingLeft() + yLabelWidth(axisLeft) + dp(4),
                getPaddingTop() + dp(12) + (xAtBottom ? 0 : xLabelHeight),
                getWidth() - getPaddingRight() - yLabelWidth(axisRight) - dp(12),
                getHeight() - getPaddingBottom() - legendHeight - (xAtBottom ? xLabelHeight : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        clampViewStart();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas, xAtBottom);
        drawLines(canvas);
        drawLegend(canvas);
    }

    private void strokePaint(int color, float width, float[] dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        List<Float> values = labelValues(axis, yMin, yMax);
        if (axis.isDrawGridLinesEnabled()) {
            strokePaint(axis.getGridColor(), dp(1), axis.getGridDash());
            for (float value : values) {
                float y = py(value);
                path.reset();
                path.moveTo(content.left, y);
                path.lineTo(content.right, y);
                canvas.drawPath(path, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            strokePaint(axis.getAxisLineColor(), dp(axis.getAxisLineWidth()), axis.getAxisLineDash());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            useText(axis);
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            textPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? content.left + (outside ? -dp(4) : dp(4)) : content.right + (outside ? dp(4) : -dp(4));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            for (float value : values) {
                float y = py(value) - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x, y, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, boolean atBottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float start = viewStart;
        float end = Math.min(xMax, viewStart + visibleRange());
        List<Float> values = xRangeEmpty ? new ArrayList<Float>() : labelValues(xAxis, start, end);
        if (xAxis.isDrawGridLinesEnabled()) {
            strokePaint(xAxis.getGridColor(), dp(1), xAxis.getGridDash());
            for (float value : values) {
                float x = px(value);
                path.reset();
                path.moveTo(x, content.top);
                path.lineTo(x, content.bottom);
                canvas.drawPath(path, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            strokePaint(xAxis.getAxisLineColor(), dp(xAxis.getAxisLineWidth()), xAxis.getAxisLineDash());
            float y = atBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            useText(xAxis);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float y = atBottom ? content.bottom + dp(4) - metrics.ascent : content.top - dp(4) - metrics.descent;
            for (float value : values) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value), px(value), y, textPaint);
            }
        }
    }

    private void drawLines(Canvas canvas) {
        if (data == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(content.left - dp(6), 0, content.right + dp(6), getHeight());
        float visibleEnd = viewStart + visibleRange();
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            strokePaint(set.getColor(), dp(set.getLineWidth()), null);
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                if (i == 0) {
                    path.moveTo(px(entry.getX()), py(entry.getY()));
                } else {
                    path.lineTo(px(entry.getX()), py(entry.getY()));
                }
            }
            canvas.save();
            canvas.clipRect(content);
            canvas.drawPath(path, paint);
            canvas.restore();
            float radius = dp(set.getCircleRadius());
            textPaint.setTextSize(dp(9));
            textPaint.setColor(set.getColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry entry : entries) {
                if (entry.getX() < viewStart || entry.getX() > visibleEnd) {
                    continue;
                }
                float x = px(entry.getX());
                float y = py(entry.getY());
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, paint);
                }
                // Values are written at any zoom in this stub. MPAndroidChart writes them only
                // while the chart holds fewer entries than its maximum visible value count (100 by
                // default) times the x zoom.
                if (data.isDrawValuesEnabled()) {
                    canvas.drawText(valueFormatter.getFormattedValue(entry.getY()), x, y - radius - dp(3), textPaint);
                }
            }
            if (set == highlightedSet && highlighted != null) {
                strokePaint(Color.argb(160, 255, 187, 115), dp(1), null);
                float x = px(highlighted.getX());
                float y = py(highlighted.getY());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        canvas.restore();
    }

    private void drawLegend(Canvas canvas) {
        if (data == null) {
            return;
        }
        textPaint.setTextSize(dp(11));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = getHeight() - getPaddingBottom() - dp(4) - metrics.descent;
        float x = getPaddingLeft() + dp(4);
        float box = dp(8);
        for (LineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(set.getColor());
            float middle = baseline + (metrics.ascent + metrics.descent) / 2f;
            canvas.drawRect(x, middle - box / 2f, x + box, middle + box / 2f, paint);
            x += box + dp(4);
            canvas.drawText(set.getLabel(), x, baseline, textPaint);
            x += textPaint.measureText(set.getLabel()) + dp(12);
        }
    }

    // ---- touch ----

    private void highlightNear(float touchX) {
        if (data == null) {
            return;
        }
        Entry best = null;
        LineDataSet bestSet = null;
        float bestDistance = Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry entry : set.getEntries()) {
                float distance = Math.abs(px(entry.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = entry;
                    bestSet = set;
                }
            }
        }
        if (best == null) {
            return;
        }
        boolean same = best == highlighted;
        highlighted = same ? null : best;
        highlightedSet = same ? null : bestSet;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (scaleXEnabled || scaleYEnabled) {
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
