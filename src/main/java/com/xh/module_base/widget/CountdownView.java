/*
 * Text view that counts down to endTime and redraws the remaining time once a second through a
 * CountDownTimer. start records the list position and end time and replaces any running timer,
 * while detaching cancels it and reattaching starts again from the current clock. show formats
 * hours, minutes and seconds from any millisecond count.
 */
package com.xh.module_base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时文本 "HH:mm:ss"，每秒刷新，到点显示 "00:00:00"；列表复用时按 position 重新开始
 */
public class CountdownView extends AppCompatTextView {

    /**
     * Non-null while a countdown runs or after it finished; stop cancels and clears it.
     */
    private CountDownTimer timer;
    private int position = -1;
    private long endTime;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 对 position 位置的数据开始倒计时到 endTime(毫秒)；同一位置同一时间重复调用不会重启
     */
    public void start(int position, long endTime) {
        // Rebinding the same row with the same end time keeps the running timer instead of
        // restarting it on every bind.
        if (timer != null && this.position == position && this.endTime == endTime) {
            return;
        }
        stop();
        this.position = position;
        this.endTime = endTime;
        long remain = endTime - System.currentTimeMillis();
        // Shown at once so a reused view never keeps the previous row's time until the first tick;
        // an end time already passed shows "00:00:00" and starts no timer.
        show(remain);
        if (remain <= 0) return;
        timer = new CountDownTimer(remain, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Hours are not wrapped at 24: 90,061,000 ms is 90,061 s and shows "25:01:01".
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // endTime survives detaching, so the countdown resumes with the time left now, not the
        // time left when it stopped.
        if (timer == null && endTime > 0) {
            start(position, endTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the timer from updating a view that is off screen.
        stop();
        position = -1;
        super.onDetachedFromWindow();
    }
}
