// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base), not served by any
// registry: rows slide up into place from one row height below.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInBottomAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        // The library slides from the measured height alone; this stub falls back to getHeight
        // when that is 0.
        float from = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : view.getHeight();
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", from, 0f)};
    }
}
