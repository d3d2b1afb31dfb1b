/*
 * A SmartRefreshLayout header built in code instead of from a layout: a vertical LinearLayout
 * holding a frame-animation image above a hint text. State changes set the pull, release or
 * refreshing hint, onStartAnimator starts the animation, and onFinish stops it and shows a done or
 * failed message for 500 ms.
 */
package com.xh.tingsd.commonui.smartrefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.xh.tingsd.commonui.R;

public class RefreshHeaderView extends LinearLayout implements RefreshHeader {


    private TextView textView;
    private ImageView imageView;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Children stack top to bottom in the order they are added below: image first, then text.
        setOrientation(VERTICAL);
        imageView = new ImageView(getContext());
        textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margins put dp_32 above the image, dp_5 between the image and the text, and dp_32
        // below the text.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
        imageView.setLayoutParams(layoutParams);
        // The drawable must be an AnimationDrawable, because onStartAnimator and onFinish cast it
        // each time without a check.
        Drawable drawable = getResources().getDrawable(R.drawable.common_ui_load_animation);
        imageView.setImageDrawable(drawable);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
        layoutParams1.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_5);
        // The size is read in pixels and set with COMPLEX_UNIT_PX, so the sp_18 dimension is not
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
        // The colour string is in ARGB form, so its leading 99 gives the grey text partial
        // transparency.
        textView.setTextColor(Color.parseColor("#99999999"));
        textView.setLayoutParams(layoutParams1);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content as it is pulled down.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Throws ClassCastException if the image's drawable is not an AnimationDrawable; unlike the
     * footers, there is no null check.
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    /**
     * Returning 500 makes the layout keep the result text shown for that many milliseconds before
     * it collapses the header.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        ((AnimationDrawable) imageView.getDrawable()).stop();

        if (success) {
            textView.setText("刷新完成");
        } else {
            textView.setText("刷新失败");
        }

        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // None and PullDownToRefresh share the pull hint, so returning to idle resets the text;
        // other states leave the text as it is.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                textView.setText(getResources().getString(R.string.common_ui_pull_to_refresh));
                break;
            case Refreshing:
                textView.setText(getResources().getString(R.string.common_ui_refreshing));
                break;
            case ReleaseToRefresh:
                textView.setText(getResources().getString(R.string.common_ui_release_to_pull));
                break;
            default:
                break;
        }
    }
}
