/*
 * Caps the size a FrameLayout offers its children. Optional maximum width and height, read from
 * XML attributes or set in code, shrink the measure specs before the normal FrameLayout
 * measurement runs.
 */
package com.xh.module_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xh.module_base.R;

/**
 * <pre>
 *     desc   : 限制子View的大小
 * </pre>
 */
public class SizeView extends FrameLayout {

    /**
     * A limit applies only when it is positive, so the default -1, and also zero, mean no cap.
     */
    int maxHeight = -1;
    int maxWidth = -1;

    /**
     * Built this way from code, no attributes are read and both limits stay unset until a setter
     * is called.
     */
    public SizeView(@NonNull Context context) {
        super(context);
    }

    public SizeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public SizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initialize(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SizeView);
            // getLayoutDimension also accepts match_parent or wrap_content, and their negative
            // values leave that side uncapped.
            maxHeight = typedArray.getLayoutDimension(R.styleable.SizeView_maxHeight, maxHeight);
            maxWidth = typedArray.getLayoutDimension(R.styleable.SizeView_maxWidth, maxWidth);
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive limit caps the parent's size and keeps its mode, e.g. maxHeight 200 caps
        // children at 200px even if the parent offers 500.
        super.onMeasure(maxWidth > 0 ? capSpec(widthMeasureSpec, maxWidth)
                        : widthMeasureSpec, maxHeight > 0 ? capSpec(heightMeasureSpec, maxHeight)
                        : heightMeasureSpec);
    }

    /**
     * An UNSPECIFIED parent becomes AT_MOST max. Otherwise the mode is kept and the smaller size
     * is used, e.g. EXACTLY 500 with max 200 gives EXACTLY 200, while AT_MOST 150 stays AT_MOST
     * 150.
     */
    private static int capSpec(int spec, int max) {
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(spec), max), mode);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new limit take effect on the next measure pass.
        this.requestLayout();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        this.requestLayout();
    }
}
