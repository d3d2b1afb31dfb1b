/*
 * Inline image span that loads a drawable from a resource id, reserves the image width plus left
 * and right padding in the line, and draws the image centred on the vertical middle of the text.
 * getSize measures through getDrawable, while draw goes through getCachedDrawable, which holds the
 * drawable behind a weak reference and reloads it once that reference is cleared. changeResId
 * drops both references so the next measure or draw loads the new resource. Each freshly loaded
 * drawable is passed to the optional Init hook with its bounds already set, and onClick passes the
 * click to an optional View.OnClickListener.
 */
package com.xh.tingsd.commonui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 与文字垂直居中对齐的图片span，支持左右边距和点击事件
 */
public class CenterAlignImageSpan extends DynamicDrawableSpan implements SpanOnClickListener {

    /**
     * Optional hook, called with each newly loaded drawable and its resource id after the bounds
     * are set.
     */
    private Init init;
    /**
     * 资源ID
     */
    private int mResourceId;
    /**
     * drawable对象
     */
    private Drawable mDrawable;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 弱引用
     */
    private WeakReference<Drawable> mDrawableRef;

    /**
     * Extra pixels before the image: counted in getSize and added to the x translation in draw.
     */
    private int paddingLeft;
    /**
     * Extra pixels after the image: counted only in the width from getSize.
     */
    private int paddingRight;

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener;

    public CenterAlignImageSpan(Context context, int mResourceId) {
        // ALIGN_BASELINE goes to the superclass, but the draw override computes its own vertical
        // position and never reads this alignment.
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        this.mContext = context;
        this.mResourceId = mResourceId;
    }


    /**
     * 重新给定id
     */
    public void changeResId(int newResId) {
        // Reusing the same id keeps the current drawable. A different id clears both references,
        // so the next getSize or draw reloads.
        if (mResourceId != newResId) {
            mDrawable = null;
            mDrawableRef = null;
            mResourceId = newResId;
        }
    }

    public void setInit(Init init) {
        this.init = init;
    }

    public int getResourceId() {
        return mResourceId;
    }

    /**
     * 设置左边距
     */
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    /**
     * 设置右边距
     */
    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * 设置左右边距
     */
    public void setPadding(int paddingLeft, int paddingRight) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {

        this.onClickListener = onClickListener;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // The bounds are set to (0, 0, intrinsic width, intrinsic height), so right is the image
        // width. For example, a 40px image with padding 8 and 4 measures 52. fm is left untouched,
        // so the line height comes from the text.
        Drawable d = getDrawable();
        return d.getBounds().right + paddingLeft + paddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        Rect rect = b.getBounds();
        int drHeight = rect.bottom - rect.top;
        // save and restore keep the translation from shifting anything drawn on this canvas
        // afterwards.
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // 文字的垂直中心线
        int centerY = y + fmPaint.descent - fontHeight / 2;
        // y is the baseline and ascent is negative. With ascent -30 and descent 8, fontHeight is
        // 38 and centerY is y-11. A 20px-high image then gets transY y-21, so it spans y-21 to y-1
        // around that centre.
        int transY = centerY - drHeight / 2;
        canvas.translate(x + paddingLeft, transY);
        b.draw(canvas);
        canvas.restore();

    }


    /**
     * 加载drawable
     */
    @Override
    public Drawable getDrawable() {
        // If loading throws, the error is logged and the drawable obtained so far, possibly null,
        // is returned.
        Drawable drawable = mDrawable;
        if (drawable == null) {
            drawable = null;
            try {
                drawable = mContext.getResources().getDrawable(mResourceId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (init != null) {
                    init.handel(drawable, mResourceId);
                }
            } catch (Exception e) {
                Log.e("ImageSpan", "Unable to find resource: " + mResourceId);
            }
        }
        return drawable;
    }


    /**
     * 获取drawable
     */
    private Drawable getCachedDrawable() {
        // The weak reference lets the drawable be garbage-collected between draws. When it is
        // cleared or was never set, a new drawable is loaded and wrapped again.
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    @Override
    public void onClick(TextView view) {

        // With no listener set, the click does nothing.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * Hook for adjusting a drawable right after it is loaded.
     */
    public interface Init {
        /**
         * 处理初始化ImageSpan
         */
        Drawable handel(Drawable drawable, int resId);
    }
}
