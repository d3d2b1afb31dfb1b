/*
 * Binds rows of the student statistics list and makes each row open a details screen for that
 * student. On each bind it attaches a click listener that carries the row's HearRankDTO in a
 * Bundle. It then fills the number, name, scores and counts from the same object and greys any
 * value that is zero.
 */
package com.xh.module.statis.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.module.statis.R;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.holder.StatisticsViewHolder;
import com.xh.module.statis.ui.impl.StudentStatisticsDetailsActivity;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.OnClickHelper;

import java.util.List;

/**
 * 学生统计item
 */
public class StatisticsItemAdapter extends BaseQuickAdapter<HearRankDTO, StatisticsViewHolder> {

    public StatisticsItemAdapter(List<HearRankDTO> data) {
        super(R.layout.item_statistics_student, data);
    }

    @Override
    protected void convert(StatisticsViewHolder helper, HearRankDTO item) {

        // The listener is replaced on every bind and captures the item passed to this call, so a
        // recycled row opens the student it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click that OnClickHelper reports as a fast double click within 500 ms is
                // dropped, so one tap does not start the details screen twice.
                if (!OnClickHelper.isFastDoubleClick(500L)) {
                    Bundle    bundle = new Bundle();
                    // The whole object travels as a Serializable under this key, and the details
                    // activity must read the same key.
                    bundle.putSerializable("HEAR_RANK_DTO",item);
                    IntentUtils.skipActivity(StudentStatisticsDetailsActivity.class,bundle);
                }

            }
        });


        int colorBlackz = ContextCompat.getColor(mContext, R.color.color_333333);
        int colorBlack = ContextCompat.getColor(mContext, R.color.color_666666);
        int colorgray = ContextCompat.getColor(mContext, R.color.color_c8c8c8);

        int position = helper.getAdapterPosition();
        helper.setText(R.id.student_number_tv, position + 1 + "");//位置

        helper.setText(R.id.study_number_tv, item.getStudentNumber() + "");//学号

        helper.setText(R.id.student_name_tv, item.getStudentName());//学生姓名

        helper.setText(R.id.score_tv, item.getAvgScore() + "");

        helper.setTextColor(R.id.score_tv, item.getAvgScore() == 0 ? colorgray : colorBlackz);

        helper.setText(R.id.total_score_tv, item.getTotalScore() + "");
        helper.setTextColor(R.id.total_score_tv, item.getTotalScore() == 0 ? colorgray : colorBlackz);

        // Shows the homework and self-practice counts joined by "&": 3 and 0 give "3&0". The text
        // turns grey only when both counts are zero.
        helper.setText(R.id.home_work_and_self_training_tv, item.getHomeworkNum() + "&" + item.getSelfPracticeNum());
        helper.setTextColor(R.id.home_work_and_self_training_tv, item.getHomeworkNum() == 0 && item.getSelfPracticeNum() == 0 ? colorgray : colorBlack);
        helper.setText(R.id.excellent_exhibition_num_tv, item.getIsDisplayNum() + "");
        helper.setTextColor(R.id.excellent_exhibition_num_tv, item.getIsDisplayNum() == 0 ? colorgray : colorBlack);
        helper.setText(R.id.late_submit_number_tv, item.getLateUploadNum() + "");
        helper.setTextColor(R.id.late_submit_number_tv, item.getLateUploadNum() == 0 ? colorgray : colorBlack);
        helper.setText(R.id.not_submit_tv, item.getNotHandInNum() + "");
        helper.setTextColor(R.id.not_submit_tv, item.getNotHandInNum() == 0 ? colorgray : colorBlack);
    }
}
