/*
 * Shows a single styled TextView, inflated from view_check1 into this LinearLayout, whose text
 * colour, size and text come from the cv_color, cv_size and cv_text XML attributes. Later calls
 * set its text, clear its compound drawables or pass the selected state down to it.
 */
package com.xh.library.questtionview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHLog;

public class CheckView extends LinearLayout {
    private TextView tv;
    private Context context;

    public CheckView(Context context) {
        super(context);
        init(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors end here, so a view built in code gets the layout but no attribute
     * styling, since attrs is null.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout to this view, so the returned view is this and
        // the TextView is looked up inside it.
        View view = inflater.inflate(R.layout.view_check1, this);
        tv = (TextView) view.findViewById(R.id.tv);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckView, 0, 0);
            if (a != null) {
                try {
                    ColorStateList colorStateList = a.getColorStateList(R.styleable.CheckView_cv_color);
                    // A missing cv_color keeps the colour from the layout.
                    if (colorStateList != null) {
                        tv.setTextColor(colorStateList);
                    }

                    // The value is already in pixels, from cv_size or the sp_20 dimension, so it
                    // is applied with COMPLEX_UNIT_PX to avoid scaling twice.
                    int textSize = a.getDimensionPixelSize(R.styleable.CheckView_cv_size, context.getResources().getDimensionPixelSize(R.dimen.sp_20));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    CharSequence text = a.getString(R.styleable.CheckView_cv_text);
                    if (text != null) {
                        tv.setText(text);
                    }

                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                } finally {
                    // Recycled in finally so the TypedArray is returned even when reading an
                    // attribute throws.
                    a.recycle();
                }
            }
        }
    }

    public void setText(String text) {
        tv.setText(text);
    }

    public void remove() {
        tv.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void setSelected(boolean selected) {
        // The inner TextView gets the state too, so a selector-based cv_color can change colour
        // with selection.
        tv.setSelected(selected);
        super.setSelected(selected);
    }
}
