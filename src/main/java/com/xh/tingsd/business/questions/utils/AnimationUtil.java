/*
 * View animation helpers built on the nineoldandroids ViewPropertyAnimator. Two pieces of static
 * state are shared by all callers: lastRotationTime throttles the two-view rotation, and cacheMap
 * holds the animator of each endlessly spinning view. rotationForever adds a view to the map and
 * restarts its animation each time it finishes. rotationForeverStop and cancel cancel that
 * animator and remove the entry.
 */
package com.xh.tingsd.business.questions.utils;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.HashMap;

public class AnimationUtil
{
    private static final String TAG = "AnimationUtil";
    private static long lastRotationTime;
    /**
     * An entry stays until rotationForeverStop or cancel is called for its view, so the map holds
     * each spinning view until then.
     */
    private static HashMap<View, ViewPropertyAnimator> cacheMap = new HashMap<>();

    /**
     * Turns viewOne half a turn over 100 ms, then flips viewTwo between VISIBLE and GONE; for
     * example, an arrow at 0 degrees ends at 180 and a shown panel is hidden.
     */
    public static void rotation(final View viewOne, final View viewTwo)
    {
        if (viewOne == null || viewTwo == null)
        {
            return;
        }

        // Uses its own timer, so taps are ignored only while the previous 100 ms rotation runs.
        long now = SystemClock.uptimeMillis();
        if (now - lastRotationTime < 100)
        {
            //取消点击
            return;
        }
        lastRotationTime = now;

        float rotation = viewOne.getRotation();
        // The target is relative to the current angle, so successive calls go 180, 360, 540 rather
        // than back and forth.
        ViewPropertyAnimator.animate(viewOne).setDuration(100).rotation(rotation + 180f).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animator)
            {
                int visibility = viewTwo.getVisibility();
                viewTwo.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }).start();
    }

    public static void rotation(View view)
    {
        if(view == null)
        {
            return;
        }

        float rotation = view.getRotation();
        // There is no throttle here; a call during a running turn adds 180 to the angle reached so
        // far, which leaves the view off a half-turn boundary.
        ViewPropertyAnimator.animate(view).setDuration(1000).rotation(rotation + 180f).start();
    }

    public static void rotationForever(final View view)
    {
        if(view == null)
        {
            return;
        }

        float rotation = view.getRotation();
        // A cached animator is restarted as it is, so the angle target below is set only when the
        // view has no cached animator.
        ViewPropertyAnimator animator = cacheMap.get(view);

        if(animator != null)
        {
            animator.start();
        }
        else
        {
            ViewPropertyAnimator animatorTem = ViewPropertyAnimator.animate(view);
            // A linear pace with 3600 degrees over 60000 ms gives ten full turns a minute, one
            // every 6 s, at constant speed.
            animatorTem.setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {

                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    // On each finish the view is passed back in, and the call takes the cached
                    // branch while the entry is still present.
                    rotationForever(view);
                }

                @Override
                public void onAnimationCancel(Animator animator)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {

                }
            }).setDuration(60000).rotation(rotation + 3600f).start();

            cacheMap.put(view, animatorTem);
        }
    }

    public static void rotationForeverStop(View view)
    {
        if(view == null)
        {
            return;
        }

        ViewPropertyAnimator animator = cacheMap.get(view);
        if(animator != null)
        {
            animator.cancel();
            cacheMap.remove(view);
        }
    }

    public static void cancel(View view)
    {
        if(view == null)
        {
            return;
        }

        ViewPropertyAnimator animator = cacheMap.get(view);
        if(animator != null )
        {
            animator.cancel();
        }

        cacheMap.remove(view);
    }
}
