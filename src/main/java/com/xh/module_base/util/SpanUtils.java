/*
 * Builds a SpannableStringBuilder one segment at a time. Each append method first records
 * segmentStart at the current end, and the style setters cover segmentStart to the end, so a
 * setter styles only the most recent segment. Spans are exclusive at both ends, so text appended
 * later never grows an earlier span. create hands back the builder itself and, when with was given
 * a TextView, also sets it as that view's text.
 */
package com.xh.module_base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * 拼接富文本：append/appendSpace/appendImage 添加一段，setXxx 作用于最后添加的一段；
 * 由 {@link #with(TextView)} 创建时 {@link #create()} 会把结果设置给该 TextView
 */
public final class SpanUtils {

    /**
     * Values for the align argument of appendImage.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    /**
     * May be null; then create only returns the text and images are built without a Context.
     */
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start index of the last appended segment; equals builder.length() when that segment added
     * nothing.
     */
    private int segmentStart;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        segmentStart = builder.length();
        // A null text appends the four letters "null", as StringBuilder does.
        builder.append(text == null ? "null" : text);
        return this;
    }

    /**
     * 追加一段宽度为 size 像素的空白
     */
    public SpanUtils appendSpace(int size) {
        segmentStart = builder.length();
        builder.append(" ");
        // One space character whose SpaceSpan turns it into an empty gap exactly size pixels wide.
        builder.setSpan(new SpaceSpan(size), segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 追加图片，align 取 ALIGN_BOTTOM/ALIGN_BASELINE/ALIGN_CENTER/ALIGN_TOP
     */
    public SpanUtils appendImage(Bitmap bitmap, int align) {
        segmentStart = builder.length();
        // segmentStart has already moved to the end, so with no bitmap the following setters hit
        // an empty segment and do nothing rather than styling the previous one.
        if (bitmap == null) {
            return this;
        }
        builder.append(" ");
        int verticalAlignment;
        switch (align) {
            case ALIGN_BASELINE:
                verticalAlignment = DynamicDrawableSpan.ALIGN_BASELINE;
                break;
            case ALIGN_CENTER:
                verticalAlignment = DynamicDrawableSpan.ALIGN_CENTER;
                break;
            // Any align other than ALIGN_BASELINE or ALIGN_CENTER lands here and uses bottom
            // alignment.
            default:
                verticalAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
                break;
        }
        // With a TextView the span gets that view's Context for the bitmap's drawable; otherwise
        // the constructor without a Context is used.
        ImageSpan span = textView != null
                ? new ImageSpan(textView.getContext(), bitmap, verticalAlignment)
                : new ImageSpan(bitmap, verticalAlignment);
        builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        setSpanOnSegment(new ForegroundColorSpan(color));
        return this;
    }

    public SpanUtils setUnderline() {
        setSpanOnSegment(new UnderlineSpan());
        return this;
    }

    private void setSpanOnSegment(Object span) {
        // Skips empty segments; for example append("Score: ").append("95") leaves segmentStart at
        // 7 and length at 9, so a color covers only "95".
        if (segmentStart < builder.length()) {
            builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public SpannableStringBuilder create() {
        if (textView != null) {
            textView.setText(builder);
        }
        // The same builder object, so later appends on this SpanUtils also change the returned
        // text.
        return builder;
    }

    private static final class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reports the fixed width whatever the paint and leaves fm untouched, so the gap keeps
            // the line's normal height.
            return width;
        }

        /**
         * Draws nothing, so the replaced space shows only as empty width.
         */
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        }
    }
}
