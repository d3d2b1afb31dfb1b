package com.xh.module_seaworld.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 以纯色圆角矩形为背景的 TextView，四个角可分别设为圆角或直角
 */
public class SuperTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float corner;
    private boolean leftTop, rightTop, leftBottom, rightBottom;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.TRANSPARENT);
    }

    public void setSolid(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCorner(float corner) {
        this.corner = corner;
        invalidate();
    }

    public void setLeftTopCornerEnable(boolean enable) {
        leftTop = enable;
        invalidate();
    }

    public void setRightTopCornerEnable(boolean enable) {
        rightTop = enable;
        invalidate();
    }

    public void setLeftBottomCornerEnable(boolean enable) {
        leftBottom = enable;
        invalidate();
    }

    public void setRightBottomCornerEnable(boolean enable) {
        rightBottom = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lt = leftTop ? corner : 0, rt = rightTop ? corner : 0;
        float rb = rightBottom ? corner : 0, lb = leftBottom ? corner : 0;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
