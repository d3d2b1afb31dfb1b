/*
 * Builds and shows a dropdown popup of five time ranges and reports the picked one to an
 * IndexListener as a number from 1 to 5. One lazily created instance is shared. createPop inflates
 * and wires the rows on first use or for another context, and showAtViewDown must follow it. A
 * click sets timeIndex, shows only the matching check image through setViewShow, notifies the
 * listener and closes the popup. createPop does not reset timeIndex, and initTime only moves the
 * check mark.
 */
package com.xh.module.statis.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.xh.module.statis.R;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.ViewUitls;

import java.util.ArrayList;
import java.util.List;

public class TimeRankPopBuilder implements View.OnClickListener {

    private static TimeRankPopBuilder timeRankPopBuilder;
    private ImageView thisWeekImg, lastWeekImg, thisMothImg, lastMothImg, thisSemesterRankImg;

    IndexListener indexListener;
    PopupWindow timeRankPop = null;
    View view = null;
    /**
     * 1-based choice, from 1 for the this_week_rl row to 5 for the semester_rank_rl row.
     */
    int timeIndex = 1;
    private List<View> viewList = new ArrayList<>();

    private TimeRankPopBuilder() {
    }

    public static synchronized TimeRankPopBuilder getInstance() {
        if (timeRankPopBuilder == null) {
            timeRankPopBuilder = new TimeRankPopBuilder();
        }
        return timeRankPopBuilder;
    }

    public TimeRankPopBuilder createPop(Context context) {

        // The extra view null test guards the getContext call.
        if (timeRankPop == null || view == null || view.getContext() != context) {
            timeRankPop = new PopupWindow(200, 400);
            view = View.inflate(context, R.layout.pop_time_pop, null);
            timeRankPop.setContentView(view);
            RelativeLayout thisWeekRl = view.findViewById(R.id.this_week_rl);
            RelativeLayout lastWeekRl = view.findViewById(R.id.last_week_rl);
            RelativeLayout thisMothRankRl = view.findViewById(R.id.this_month_rank_rl);
            RelativeLayout lastMouthRankRl = view.findViewById(R.id.last_month_rank_rl);
            RelativeLayout thisSemesterRl = view.findViewById(R.id.semester_rank_rl);

            thisWeekRl.setOnClickListener(this);
            lastWeekRl.setOnClickListener(this);
            thisMothRankRl.setOnClickListener(this);
            lastMouthRankRl.setOnClickListener(this);
            thisSemesterRl.setOnClickListener(this);

            thisWeekImg = view.findViewById(R.id.this_week_img);
            lastWeekImg = view.findViewById(R.id.last_week_img);
            thisMothImg = view.findViewById(R.id.this_month_rank_img);
            lastMothImg = view.findViewById(R.id.last_month_rank_img);
            thisSemesterRankImg = view.findViewById(R.id.this_semester_rank_img);
            // Clearing before refilling keeps a rebuild from piling new image views on top of
            // those from an earlier layout.
            viewList.clear();
            viewList.add(thisWeekImg);
            viewList.add(lastWeekImg);
            viewList.add(thisMothImg);
            viewList.add(lastMothImg);
            viewList.add(thisSemesterRankImg);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // A click the helper flags as a fast repeat is dropped before any state changes or
        // notifications.
        if (OnClickHelper.isFastDoubleClick(500)) {
            return;
        }
        int i = view.getId();
        if (i == R.id.this_week_rl) {
            timeIndex = 1;
        } else if (i == R.id.last_week_rl) {
            timeIndex = 2;

        } else if (i == R.id.this_month_rank_rl) {
            timeIndex = 3;

        } else if (i == R.id.last_month_rank_rl) {
            timeIndex = 4;
        } else if (i == R.id.semester_rank_rl) {
            timeIndex = 5;
        }
        // Converts to 0-based list positions: picking the last-month row sets timeIndex 4 and
        // shows the image at position 3.
        setViewShow(timeIndex - 1);

        // The listener receives the 1-based value, not the list position.
        if (indexListener != null) {
            indexListener.index(timeIndex);
        }
        if (timeRankPop != null && timeRankPop.isShowing()) {
            timeRankPop.dismiss();
        }
    }


    private void setViewShow(int index) {
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            if (i == index) {
                ViewUitls.setVisibility(view, true);
            } else {
                ViewUitls.setVisibility(view, false);
            }
        }
    }

    public TimeRankPopBuilder setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
        return this;
    }

    public TimeRankPopBuilder showAtViewDown(View timeRankTv) {
        timeRankPop.setBackgroundDrawable(new BitmapDrawable());
        timeRankPop.setOutsideTouchable(true);
        timeRankPop.setFocusable(true);
        timeRankPop.showAsDropDown(timeRankTv);
        return this;
    }

    /**
     * Shows the first row's check image and hides the rest, without touching timeIndex or
     * notifying; before createPop the list is empty and nothing happens.
     */
    public void initTime() {
        setViewShow(0);
    }
}
