/*
 * Provides a custom load-more footer for SmartRefreshLayout that shows an animated image and a
 * status line. The constructor inflates the layout and takes the image's frame animation. The
 * layout then drives the footer through the interface callbacks: onStateChanged sets the pull,
 * loading or release text, onStartAnimator starts the frames, and onFinish stops them and shows
 * the result. The other callbacks are left empty or return fixed values.
 */
package com.xh.refreshView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class XHLoadMoreView extends LinearLayout implements RefreshFooter {
    private ImageView loadMoreView;
    private TextView loadMoreTips;
    private AnimationDrawable animationDrawable;

    /**
     * Every constructor chains down to the three-argument one, so initView runs exactly once,
     * whichever one the layout inflater or caller uses.
     */
    public XHLoadMoreView(Context context) {
        this(context, null);
    }

    private void initView() {
        //这里 初始化得自定义view
        View view = inflate(getContext(), R.layout.custom_load_more_by_tingsd, this);
        loadMoreView = view.findViewById(R.id.load_progress_tv);
        // The cast requires the ImageView's drawable in that layout to be an AnimationDrawable;
        // any other drawable type throws ClassCastException here. A missing drawable leaves the
        // field null, and the later null checks then skip the animation.
        animationDrawable = (AnimationDrawable) loadMoreView.getDrawable();
        loadMoreTips = findViewById(R.id.load_tips);
    }

    public XHLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XHLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//自定义View样式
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

    /**
     * Runs when loading begins, after onStateChanged has already set the loading text.
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // The result text set here stays on screen during the 500 ms delay, because the finished
        // states fall to the default branch of onStateChanged.
        if (success){
            loadMoreTips.setText("加载完成");
        }else {
            loadMoreTips.setText("加载失败");
        }
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false reports that this footer does not show a no-more-data state of its own.
        return false;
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
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Header states such as PullDownToRefresh and Refreshing share the footer's texts, so the
        // footer shows the same wording whichever state the layout passes.
        switch (newState) {
            case PullDownToRefresh:
            case PullUpToLoad:
            case None:
                loadMoreTips.setText(getResources().getString(R.string.pull_to_load));
                break;
            case Refreshing:
            case Loading:
                loadMoreTips.setText(getResources().getString(R.string.loading));
                break;
            case ReleaseToRefresh:
            case ReleaseToLoad:
                loadMoreTips.setText(getResources().getString(R.string.release_to_load));
                break;
            default:
                break;
        }
    }

}
