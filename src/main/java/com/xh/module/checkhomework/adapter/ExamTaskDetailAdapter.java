/*
 * Lists students' exam results, choosing each row's layout from the item type: normal, missing or
 * not started. Every row gets a striped background, a 1-based index and the student name. Only
 * normal rows fill in score, duration, hand-in time and a read marker. The constructor also adds a
 * footer from ViewUitls.createFooterView with 90.
 */
package com.xh.module.checkhomework.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.module_base.util.TimeUtil;
import com.xh.module_base.util.ViewUitls;

import java.util.Date;

public class ExamTaskDetailAdapter
        extends BaseMultiItemQuickAdapter<ExamTaskDetailModel.ExamsBean, BaseViewHolder> {

    //缺考状态
    public static final int MISSING = 1;
    //正常状态
    public static final int NORMAL = 0;
    //未开始
    public static final int NOT_START = 2;

    public ExamTaskDetailAdapter(Context context){
        super(null);
        addItemType(NORMAL, R.layout.check_homework_exam_item_normal);
        addItemType(MISSING, R.layout.check_homework_exam_item_missing);
        addItemType(NOT_START, R.layout.check_homework_exam_item_not_start);

        addFooterView(ViewUitls.createFooterView(context,90));
    }

    /**
     * Layout position less headers, so the first data row is 0.
     */
    private int getPosition(BaseViewHolder helper) {
        return helper.getLayoutPosition() - getHeaderLayoutCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamTaskDetailModel.ExamsBean item) {

        int position = getPosition(helper);
        helper.itemView.setBackgroundColor(helper.itemView.getResources().getColor(getBgByPosition(position)));

        helper.setText(R.id.item_index_tv, String.valueOf(position + 1));
        helper.setText(R.id.item_name_tv, item.getUserName());

        // Missing and not-started rows get no extra fields, only the index and name.
        switch (item.getItemType()) {

            case NORMAL:
                normalView(helper, item);
                break;
        }
    }

    private void normalView(BaseViewHolder helper, ExamTaskDetailModel.ExamsBean item) {

        helper.setText(R.id.item_score_tv, String.valueOf(item.getShowScore()));
        helper.setText(R.id.item_time_tv, TimeUtil.getDurationTime(item.getDuration()));
        helper.setText(R.id.item_push_time_tv, TimeUtil.getMonth2MinuteFromDate(new Date(item.getHandedInTime())));

        helper.setVisible(R.id.item_read_iv, item.isCorrect());
    }

    /**
     * Even positions are white and odd ones are color_05080B1A, so rows 0 and 2 are white and rows
     * 1 and 3 are tinted.
     */
    private int getBgByPosition(int position) {
        return position % 2 == 0 ? R.color.white : R.color.color_05080B1A;
    }

}
