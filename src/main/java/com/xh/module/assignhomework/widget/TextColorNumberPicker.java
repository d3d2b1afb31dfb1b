/*
 * A NumberPicker that restyles its text input as children are added. Each of the three addView
 * overloads first lets NumberPicker attach the child, then passes it to updateView. updateView
 * turns any EditText child opaque grey at 26sp and leaves other views untouched.
 */
package com.xh.module.assignhomework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.xh.xhcore.common.util.XHLog;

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
	 * Only EditText children are changed; the colour is parsed from an ARGB hex string and the
	 * size is given in scale-independent pixels.
	 */
	public void updateView(View view) {
		if (view instanceof EditText) {
			((EditText) view).setTextColor(Color.parseColor("#ff666666"));
			((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		}
	}

	/**
	 * Keeps NumberPicker's own handling first, then logs the text only when the accepted child is
	 * an EditText.
	 */
	@Override
	public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
		super.onNestedScrollAccepted(child, target, nestedScrollAxes);
		if (child instanceof EditText)
			XHLog.e("numberpicker", ((EditText) child).getText().toString());
	}
}
