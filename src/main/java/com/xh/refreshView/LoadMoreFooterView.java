/*
 * Load-more footer that inflates its own layout into itself and keeps one image spinning for as
 * long as the view is attached.
 */
package com.xh.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LoadMoreFooterView extends LinearLayout {
    public LoadMoreFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context mContext) {
        View parentView = View.inflate(mContext, R.layout.custom_load_more_by_tingsd, this);
        ImageView loadTv = (ImageView) parentView.findViewById(R.id.load_progress_tv);
        // Spins the image around its centre from 0 to 3,600,000 degrees over 400,000 ms, which is
        // 9 degrees per ms or 25 turns a second. The end angle is a whole number of turns, so each
        // infinite RESTART resumes at the same angle with no visible jump.
        RotateAnimation rotateAnimation =new RotateAnimation(0f,
                3600000, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadTv.startAnimation(rotateAnimation);
    }
}
