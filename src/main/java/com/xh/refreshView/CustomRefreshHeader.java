/*
 * Pull-to-refresh header for SmartRefreshLayout, built in code as a vertical stack of an animated
 * image over a status label. The layout drives it: onStateChanged swaps the label as the user
 * pulls and releases, onStartAnimator starts the image's frame animation when refreshing begins,
 * and onFinish stops it, shows a result message and holds the header for 500 ms. The drag, color
 * and horizontal callbacks are left empty.
 */
package com.xh.refreshView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends LinearLayout  implements RefreshHeader  {
    private ImageView imageView;
    private TextView textView ;
    public CustomRefreshHeader(Context context) {
        this(context,null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here, so initView runs once for every way the header is
     * created.
     */
    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        imageView=new ImageView(getContext());
        textView = new TextView(getContext());
        LayoutParams layoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutLp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
        imageView.setLayoutParams(layoutLp);
        // The drawable must be a frame animation, because onStartAnimator and onFinish cast it to
        // AnimationDrawable and would throw ClassCastException otherwise.
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.custom_refresh_header_animation));


        LayoutParams textViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
        textViewLp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_5);
        // The dimension is already converted to pixels, so the size is set in PX units to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        textView.setLayoutParams(textViewLp);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        AnimationDrawable  animationDrawable= (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        AnimationDrawable  animationDrawable= (AnimationDrawable) imageView.getDrawable();
        animationDrawable.stop();
        // The message depends only on the success flag passed in by the layout.
        String finishText = success ? "刷新完成" : "刷新失败";
        textView.setText(finishText);
        // The returned value is the delay in milliseconds before the layout closes the header,
        // which keeps the result text on screen for 500 ms.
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
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed, such as RefreshFinish, leave the text unchanged, so the result
        // message set in onFinish is not overwritten while the header closes.
        switch (newState) {
            case None:
                textView.setText(getResources().getString(R.string.pull_to_refresh));
                break;
            case PullDownToRefresh:
                textView.setText(getResources().getString(R.string.pull_to_refresh));
                break;
            case Refreshing:
                textView.setText(getResources().getString(R.string.refreshing));
                break;
            case ReleaseToRefresh:
                textView.setText(getResources().getString(R.string.release_to_pull));
                break;
        }
    }
}
