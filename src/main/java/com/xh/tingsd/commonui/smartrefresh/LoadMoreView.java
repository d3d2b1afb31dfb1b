/*
 * A SmartRefreshLayout footer that inflates a layout with a frame-animation image and a tips text.
 * The layout drives it through callbacks: onStateChanged sets the pull, release or loading hint,
 * onStartAnimator starts the animation, and onFinish stops it and shows a done or failed message.
 */
package com.xh.tingsd.commonui.smartrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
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

public class LoadMoreView extends LinearLayout implements RefreshFooter {

    private TextView loadMoreTips;

    private ImageView loadMoreView;//加载更多自定义view

    private AnimationDrawable animationDrawable;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.common_ui_smart_refresh_load_more, this);
        loadMoreView = view.findViewById(R.id.load_progress_tv);
        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException during construction; a null drawable leaves the field null.
        animationDrawable = (AnimationDrawable) loadMoreView.getDrawable();

        loadMoreTips = findViewById(R.id.load_tips);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Translate makes the footer move along with the content as it is pulled up.
        return SpinnerStyle.Translate;
    }

    /**
     * The footer keeps its own colours, so colours passed in by the layout are ignored.
     */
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

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // The null check means a missing drawable skips the animation instead of throwing; each
        // load restarts the same animation.
        if (animationDrawable != null) {
            animationDrawable.start();
        }

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        if (animationDrawable != null) {
            animationDrawable.stop();
        }

        if (success) {
            loadMoreTips.setText("加载完成");
        } else {
            loadMoreTips.setText("加载失败");
        }


        // The layout waits 500 milliseconds before closing the footer, which keeps the done or
        // failed text visible for that time.
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // False tells the layout that this footer has no no-more-data display of its own.
        return false;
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
        // None and PullUpToLoad share the pull hint, so returning to idle resets the text; any
        // other state leaves the current text as it is.
        switch (newState) {
            case None:
            case PullUpToLoad:
                loadMoreTips.setText(getResources().getString(R.string.common_ui_pull_to_load));
                break;
            case Loading:
                loadMoreTips.setText(getResources().getString(R.string.common_ui_loading));
                break;
            case ReleaseToLoad:
                loadMoreTips.setText(getResources().getString(R.string.common_ui_release_to_load));
                break;
            default:
                break;
        }
    }
}
