/*
 * A NumberPicker that restyles its text box: each addView overload first lets the parent add the
 * child, then passes it to updateView, which gives any EditText a fixed color and a 26sp size.
 */
package com.xh.library.resource;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**@Description:修改NumberPicker内部的编辑框字体样式
 */
public class TextColorNumberPicker extends NumberPicker {
    public TextColorNumberPicker(Context context) {
        super(context);
    }

    public TextColorNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextColorNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }


    /**
     * Public so callers can restyle a view themselves; any view that is not an EditText is left
     * unchanged. The size is in scaled pixels, so it follows the user's font scale setting.
     */
    public void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.parseColor("#ff666666"));
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

        }

    }
    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(child, target, nestedScrollAxes);
        // Only logs the current text of an EditText child; the nested-scroll handling itself stays
        // with the parent class.
        if( child instanceof EditText){
            Log.e("numberpicker", ((EditText) child).getText().toString());
        }


    }

}
