/*
 * Binds one row of the self-training statistics table for each HearRankDTO and numbers the rows
 * from the holder's adapter position plus one. It writes the student number, name, self-training
 * average and total score, practice count and answer count. Values that are zero are drawn grey so
 * empty statistics stand apart from real ones.
 */
package com.xh.module.statis.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.module.statis.R;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.holder.SelfTrainStatisticsHolder;

import java.util.List;

/**
 * 自主训练 item适配器
 */
public class SelfTrainItemAdapter extends BaseQuickAdapter<HearRankDTO, SelfTrainStatisticsHolder> {


    public SelfTrainItemAdapter(List<HearRankDTO> data) {
        super(R.layout.item_self_train, data);
    }

    @Override
    protected void convert(SelfTrainStatisticsHolder helper, HearRankDTO item) {
        int colorBlackz = ContextCompat.getColor(mContext, R.color.color_333333);
        int colorBlack = ContextCompat.getColor(mContext, R.color.color_666666);
        int colorgray = ContextCompat.getColor(mContext, R.color.color_c8c8c8);
        int position = helper.getAdapterPosition();
        // Addition runs before concatenation, so position 0 displays "1".
        helper.setText(R.id.student_number_tv, position + 1 + "");//位置
        helper.setText(R.id.study_number_tv, item.getStudentNumber() + "");//学号
        helper.setText(R.id.student_name_tv, item.getStudentName());//学生姓名
        // This row reads the self-training score fields, not the homework or overall scores used
        // by the other adapters.
        helper.setText(R.id.avg_score_tv, item.getSelfAvgScore() + "");
        helper.setTextColor(R.id.avg_score_tv, item.getSelfAvgScore() == 0 ? colorgray : colorBlackz);
        helper.setText(R.id.total_score_tv, item.getSelfTotalScore() + "");
        helper.setTextColor(R.id.total_score_tv, item.getSelfTotalScore() == 0 ? colorgray : colorBlackz);
        // A non-zero practice count uses the lighter 666666 colour rather than 333333.
        helper.setText(R.id.home_number_and_self_train_num_tv, item.getSelfPracticeNum() + "");
        helper.setTextColor(R.id.home_number_and_self_train_num_tv, item.getSelfPracticeNum() == 0 ? colorgray : colorBlack);
        helper.setText(R.id.answer_num_tv, item.getAvgAnswerQstNum()+"");
        helper.setTextColor(R.id.answer_num_tv, item.getSelfTotalScore() == 0 ? colorgray : colorBlack);
    }
}
