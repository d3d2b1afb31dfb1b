/*
 * A header row of three tappable sort labels (score, total time, last update), each paired with an
 * icon, with at most one shown as selected. Label taps, setCurrentIndex and resetView all go
 * through selectIndex. selectIndex stores currentIndex, recolours every label, swaps every icon
 * and may report the new index to the Callback. An optional Controller can block every touch on
 * the header through dispatchTouchEvent.
 */
package com.xh.module.checkhomework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.module.checkhomework.R;
import com.xh.module_base.util.OnClickHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExamTaskDetailHeaderView extends FrameLayout {

    /**
     * SOURCE retention means the Sort check only happens at compile time, so any int can still
     * reach selectIndex at runtime and falls into its default branch there.
     */
    @IntDef({SORT_SCORE, SORT_TIME, SORT_UP_TIME, SORT_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Sort {
    }

    //分数
    public static final int SORT_SCORE = 0;
    //总耗时
    public static final int SORT_TIME = 1;
    //上次更新时间
    public static final int SORT_UP_TIME = 2;
    //未选择
    public static final int SORT_NONE = -1;

    /**
     * Optional gate on touch input; while it is null every touch is passed on.
     */
    private Controller controller;
    private Callback callback;
    private TextView scoreTv;
    private TextView timeTv;
    private TextView upTimeTv;
    private ImageView scoreIv;
    private ImageView timeIv;
    private ImageView upTimeIv;

    /**
     * Resource ids shared by updateTextView and updateImageView: one colour and one icon for the
     * selected label, one of each for the rest.
     */
    private int unSelectColorId = R.color.color_66080B1A;
    private int selectColorId = R.color.color_4C6AFF;
    private int unSelectImageId = R.mipmap.common_ui_ic_sort;
    private int selectImageId = R.mipmap.common_ui_ic_sort_down;

    /**
     * Starts at SORT_NONE, so calling resetView before any selection hits the equality guard in
     * selectIndex and neither repaints nor notifies.
     */
    private int currentIndex = SORT_NONE;

    public ExamTaskDetailHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public ExamTaskDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamTaskDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the controller answers false, super is skipped and false is returned, so no child
        // sees the event and none of the three labels can be tapped.
        return (controller == null || controller.canClick()) && super.dispatchTouchEvent(ev);
    }

    private void initView() {
        // The layout is inflated straight into this FrameLayout, and the findViewById lookups
        // below rely on its ids.
        View.inflate(getContext(), R.layout.check_homework_view_exam_detail_header, this);
        scoreTv = findViewById(R.id.exam_task_header_score_tv);
        scoreIv = findViewById(R.id.exam_task_header_score_iv);

        timeTv = findViewById(R.id.exam_task_header_time_tv);
        timeIv = findViewById(R.id.exam_task_header_time_iv);

        upTimeTv = findViewById(R.id.exam_task_header_up_time_tv);
        upTimeIv = findViewById(R.id.exam_task_header_up_time_iv);

        // Only the text labels get click listeners. Tapping the label that is already selected
        // does nothing, because selectIndex ignores an unchanged index.
        OnClickHelper.setOnClickListener(scoreTv, new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex(SORT_SCORE, true);
            }
        });

        OnClickHelper.setOnClickListener(timeTv, new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex(SORT_TIME, true);
            }
        });

        OnClickHelper.setOnClickListener(upTimeTv, new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex(SORT_UP_TIME, true);
            }
        });
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Sort
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Always notifies, but only if the index actually changes.
     */
    public void setCurrentIndex(@Sort int index) {
        selectIndex(index, true);
    }

    /**
     * Passing false clears the highlight without calling back, for example when the caller resets
     * the header itself.
     */
    public void resetView(boolean notify) {
        selectIndex(SORT_NONE, notify);
    }

    private void notifyCallback(@Sort int index) {
        if (callback != null) {
            callback.onSelect(index);
        }
    }

    private void selectIndex(@Sort int index, boolean notify) {
        // Guard against repeats: if currentIndex is 1 and setCurrentIndex(1) is called, nothing is
        // repainted and no callback fires.
        if (currentIndex != index) {
            currentIndex = index;
            switch (currentIndex) {
                case SORT_SCORE:
                    updateTextView(true, scoreTv);
                    updateTextView(false, timeTv, upTimeTv);

                    updateImageView(true, scoreIv);
                    updateImageView(false, timeIv, upTimeIv);
                    break;
                case SORT_TIME:
                    updateTextView(true, timeTv);
                    updateTextView(false, scoreTv, upTimeTv);

                    updateImageView(true, timeIv);
                    updateImageView(false, scoreIv, upTimeIv);
                    break;
                case SORT_UP_TIME:
                    updateTextView(true, upTimeTv);
                    updateTextView(false, scoreTv, timeTv);

                    updateImageView(true, upTimeIv);
                    updateImageView(false, scoreIv, timeIv);
                    break;
                // Covers SORT_NONE and any other int, leaving all three labels unselected.
                default:
                    updateTextView(false, scoreTv, timeTv, upTimeTv);
                    updateImageView(false, scoreIv, timeIv, upTimeIv);
                    break;
            }
            // The callback runs after the views are repainted and currentIndex is stored, so
            // getCurrentIndex already returns the new value inside onSelect.
            if (notify) {
                notifyCallback(currentIndex);
            }
        }
    }

    private void updateTextView(boolean isSelect, TextView... tvs) {
        for (TextView tv : tvs) {
            // Applies the same colour to every view in the varargs array; an empty call does
            // nothing.
            tv.setTextColor(getResources().getColor(isSelect ? selectColorId : unSelectColorId));
        }
    }

    private void updateImageView(boolean isSelect, ImageView... ivs) {
        for (ImageView iv : ivs) {
            iv.setImageResource(isSelect ? selectImageId : unSelectImageId);
        }
    }

    /**
     * Consulted on every dispatched touch event, so its answer can change from one gesture to the
     * next.
     */
    public interface Controller {
        boolean canClick();
    }

    public interface Callback {
        /**
         * Also receives SORT_NONE when resetView(true) clears a selection.
         */
        void onSelect(@Sort int index);
    }
}
