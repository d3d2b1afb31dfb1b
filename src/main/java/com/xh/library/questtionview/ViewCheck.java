/*
 * Selectable tab-like view made of a text label over a rounded image that shows only while the
 * view is selected. Styling comes from the vc_* XML attributes, read once in init, with defaults
 * for color and text size. setSelected passes the state to the label so that its color state list
 * follows it.
 */
package com.xh.library.questtionview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xh.xhcore.common.util.XHLog;

public class ViewCheck extends FrameLayout {

    private RoundedImageView img;
    private TextView text;
    private Context context;
    //region 属性
    private ColorStateList color_2;
    private int size;
    private String content;
    private int left;
    private int right;
    /**
     * -100 marks gravity as unset, which leaves the layout's own gravity in place.
     */
    private int gravity = -100;
    private int radius;

    public ViewCheck(Context context) {
        super(context);
        init(context, null);
    }

    public ViewCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attr) {
        this.context = context;
        // Default text size in pixels, used unless vc_size is given.
        size = context.getResources().getDimensionPixelSize(R.dimen.sp_22);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attr, R.styleable.ViewCheck, 0, 0);
        if (null != ta) {
            try {
                color_2 = ta.getColorStateList(R.styleable.ViewCheck_vc_color);
                size = ta.getDimensionPixelSize(R.styleable.ViewCheck_vc_size, size);
                content = ta.getString(R.styleable.ViewCheck_vc_content);
                left = ta.getDimensionPixelSize(R.styleable.ViewCheck_vc_left, left);
                right = ta.getDimensionPixelSize(R.styleable.ViewCheck_vc_right, right);
                gravity = ta.getInt(R.styleable.ViewCheck_vc_gravity, gravity);
                radius = ta.getDimensionPixelSize(R.styleable.ViewCheck_vc_radius, 0);
            } catch (Exception ex) {
                XHLog.e("Exception", ex.toString());
            }
        }
        // Falls back to the tab text color list when vc_color is absent.
        if (color_2 == null) {
            color_2 = context.getResources().getColorStateList(R.color.tab_text_colors);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_check, this);
        text = (TextView) view.findViewById(R.id.text);
        img = (RoundedImageView) view.findViewById(R.id.img);
        text.setTextColor(color_2);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) size);
        if (null != content) {
            text.setText(content);
        }
        // Padding is only overridden when a side is given. Zero on both sides keeps the layout's
        // padding.
        if (left != 0 || right != 0) {
            text.setPadding(left, 0, right, 0);
        }
        if (-100 != gravity) {
            text.setGravity(gravity);
        }
        // A radius rounds only the corner given by the fourth argument, and the other three stay
        // square.
        if (0 != radius) {
            img.setCornerRadius(0, 0, 0, radius);
        }
    }

    /**
     * The image acts as a selection marker: visible when selected, gone otherwise. The null checks
     * let this run even if the children have not been inflated.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (null != text) {
            text.setSelected(selected);
        }
        if (null != img) {
            if(selected){
                img.setVisibility(VISIBLE);
            }else {
                img.setVisibility(GONE);
            }
        }
    }

    public void setText(String string) {
        if (null != text) {
            text.setText(string);
        }
    }
}
