/*
 * A SmartRefreshLayout footer that swaps its frame-animation image for a no-more-data text when
 * the layout reports the end of the data. onStartAnimator and onFinish start and stop the
 * animation, several callbacks only write debug logs, and state changes alter no text.
 */
package com.xh.tingsd.commonui.smartrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.xh.tingsd.commonui.R;

/**
 * <p>上拉加载更多<p>
 */
public class XHFooterView extends LinearLayout implements RefreshFooter {
    private static final String TAG = "XHFooterView";
    private TextView noMoreTextView;

    private ImageView loadMoreView;//加载更多自定义view

    private AnimationDrawable animationDrawable;

    public XHFooterView(Context context) {
        this(context, null);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.common_ui_smart_refresh_xh_footer, this);
        loadMoreView = view.findViewById(R.id.load_progress_tv);
        // The cast requires the load_progress_tv drawable to be an AnimationDrawable; a null
        // drawable leaves the field null, which the animator callbacks check.
        animationDrawable = (AnimationDrawable) loadMoreView.getDrawable();
        noMoreTextView = findViewById(R.id.tv_no_more);
    }

    /**
     * Gives callers the no-more-data TextView so they can change its text or style.
     */
    public TextView getNoMoreTextView() {
        return noMoreTextView;
    }

    public XHFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XHFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content while it is pulled up.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        Log.d(TAG, "setPrimaryColors() ");
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        Log.d(TAG, "onInitialized() called with:height = [" + height + "], " + "maxDragHeight = [" + maxDragHeight + "]");
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.d(TAG, "onReleased() called with:height = [" + height + "], " + "maxDragHeight = [" + maxDragHeight + "]");

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

        Log.d(TAG, "onStartAnimator() called with:height = [" + height + "], " + "maxDragHeight = [" + maxDragHeight + "]");
        if (animationDrawable != null) {
            animationDrawable.start();
        }

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        Log.d(TAG, "onFinish() called with:" + "success = [" + success + "]");

        if (animationDrawable != null) {
            animationDrawable.stop();
        }


        // The layout waits 500 milliseconds before closing the footer; no success or failure text
        // is shown here.
        return 500;
    }

    /**
     * Returning true tells the layout that this footer shows its own no-more-data view: true shows
     * the text in place of the animation image, and false restores the image.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        if (noMoreData) {
            noMoreTextView.setVisibility(VISIBLE);
            loadMoreView.setVisibility(GONE);
        } else {
            noMoreTextView.setVisibility(GONE);
            loadMoreView.setVisibility(VISIBLE);
        }

        return true;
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

    /**
     * Left empty, so the footer shows no per-state hints, only the animation or the no-more-data
     * text.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
