/*
 * Binds class statistic rows of two kinds, listening (type 4) and man-machine dialogue (type 6),
 * and each kind inflates its own layout chosen by the item's type. Both kinds show a row index,
 * the student name and the practice duration. The dialogue kind also shows average score, total
 * score, use count and mastered count. Negative numbers display as "0", a missing name as "-", and
 * getDurationStr formats the millisecond duration for both kinds.
 */
package com.xh.module_seaworld.common.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module_base.util.TimeUtil;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.bean.XHStatisticEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SeaStatisticAdapter extends BaseMultiItemQuickAdapter<XHStatisticEntity,
        BaseViewHolder> {
    private SimpleDateFormat mSimpleDateFormat;
    private SimpleDateFormat mSimpleDateFormat2;
    /**
     * Milliseconds in one minute; this is the boundary between the seconds-only and the
     * minutes-and-seconds duration formats.
     */
    static final int ONE_MIN = 60000;

    public SeaStatisticAdapter(List<XHStatisticEntity> data) {
        super(data);
        // Durations over one minute are shown as total minutes and seconds; 90500 ms shows as
        // 01分30秒, and 3660000 ms shows as 61分00秒.
        mSimpleDateFormat = new SimpleDateFormat("mm分ss秒", Locale.getDefault());
        // Used for durations up to one minute: it formats a Date built from the millisecond count
        // and shows only its seconds field, so 45000 ms shows as 45秒.
        mSimpleDateFormat2 = new SimpleDateFormat("ss秒", Locale.getDefault());
        // 4: 听力统计, 6: 人机对话统计
        addItemType(4, R.layout.sw_item_statistic_audio);
        addItemType(6, R.layout.sw_item_statistic_man_machine);

    }

    @Override
    protected void convert(BaseViewHolder holder, XHStatisticEntity entity) {
        switch (entity.getItemType()) {
            case 6:
                // The index column shows the holder's adapter position unchanged, so it starts at
                // 0 for the first row when no header view comes before it.
                int adapterPosition = holder.getAdapterPosition();
                holder.setText(R.id.sw_tv_index, "" + adapterPosition)
                        .setText(R.id.sw_tv_name, !TextUtils.isEmpty(entity.getStudentName()) ?
                                entity.getStudentName() : "-")
                        .setText(R.id.sw_tv_average, entity.getAvgScore() < 0 ? "0" : String
                                .valueOf(entity.getAvgScore()))
                        .setText(R.id.sw_tv_total_score, entity.getTotalScore() < 0 ? "0" :
                                String.valueOf(entity.getTotalScore()))
                        .setText(R.id.sw_tv_count_of_use, entity.getSelfPracticeNum() < 0 ?
                                "0" : String.valueOf(entity.getSelfPracticeNum()))
                        .setText(R.id.sw_tv_count_of_master, entity.getSuperiorNum() < 0 ? "0" :
                                String.valueOf(entity.getSuperiorNum()))
                        .setText(R.id.sw_tv_length_of_talk, getDurationStr(entity
                                .getDialogueDuration()));
                break;
            case 4:
                TimeUtil.getMinuSecond(System.currentTimeMillis());
                int adapterPosition2 = holder.getAdapterPosition();
                holder.setText(R.id.sw_tv_index, "" + adapterPosition2)
                        .setText(R.id.sw_tv_name, TextUtils.isEmpty(entity.getStudentName()) ?
                                "-" : entity.getStudentName())
                        .setText(R.id.sw_tv_count_of_listen, entity.getSelfPracticeNum() < 0 ?
                                "0" : String.valueOf(entity.getSelfPracticeNum()))
                        .setText(R.id.sw_tv_length_of_listen, getDurationStr(entity
                                .getDialogueDuration()));
                break;
        }
    }

    private String getDurationStr(long duration) {
        // Minutes are not capped at 59, and integer division drops the leftover milliseconds:
        // 125999 ms gives 2 minutes and 5999 / 1000 = 5 seconds, shown as 02分05秒.
        if (duration <= ONE_MIN) {
            return mSimpleDateFormat2.format(new Date(duration));
        } else {
            return String.format(Locale.getDefault(), "%02d分%02d秒", duration / ONE_MIN,
                    (duration % ONE_MIN) / 1000);
        }
    }
}
