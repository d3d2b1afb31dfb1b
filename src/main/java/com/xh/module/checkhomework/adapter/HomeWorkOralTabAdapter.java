/*
 * Fills one list row per student's oral-homework submission (Detail): a position number, the name,
 * an excellent badge, a sentence score, and then either a sent-back-for-redo state or the upload
 * time, late marker, score, duration and attempt count. The endTime passed to the constructor
 * decides which submissions are marked late. refresh applies an ExOrReEvent to the row whose id
 * matches, redraws only that row, and then hides the progress indicator. Rows that have a score
 * respond to taps by passing their adapter position to the registered Callback.
 */
package com.xh.module.checkhomework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 作业批改-口语批改
 */
public class HomeWorkOralTabAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * Written into text fields that have no value, so a recycled row never keeps text from the
     * item it showed before.
     */
    private static final String PLACE_HOLDER = "";
    private Callback callback;
    /**
     * Compared against each item's handed-in time, so both must use the same time unit.
     */
    private long endTime;

    public HomeWorkOralTabAdapter(Context mContext, ArrayList<Detail> list, long endTime){
        super(R.layout.check_homework_item_home_work_oral_tab, list);
        this.endTime=endTime;
        this.mContext = mContext;
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Scans for the first item whose id equals the event id and stops there. Type 1 or 0 sets the
     * excellent status to that value, type 2 marks the item for redo, and type 3 clears the audio
     * file of every homework question. Any other type changes nothing and notifies nothing. The
     * progress indicator is hidden even when no item matches.
     */
    public void refresh(ExOrReEvent event) {

        List<Detail> data = getData();
        int size = data.size();

        for (int i = 0; i < size; i++) {

            Detail item = data.get(i);
            if (item.getId().equals(event.getId())) {

                switch (event.getType()) {

                    case 1:
                        item.setExcellentStatus(1);
                        notifyItemChanged(i);
                        break;

                    case 0:
                        item.setExcellentStatus(0);
                        notifyItemChanged(i);
                        break;

                    case 2:
                        item.setRedoStatus(1);
                        notifyItemChanged(i);
                        break;
                    case 3:
                        for (QuestionWork work : item.getHomework()) {
                            work.setAudioFile(null);
                        }

                        notifyItemChanged(i);
                        break;
                }

                break;
            }
        }

        AppUtils.hideProgress();
    }
    @Override
    protected void convert(BaseViewHolder helper, Detail item) {
        Resources resources = helper.itemView.getContext().getResources();
        // The number is the adapter position plus one, so the first row shows 1.
        helper.setText(R.id.student_number_id, String.valueOf(helper.getAdapterPosition()+1))
                .setText(R.id.name, item.getUserName())
                .setVisible(R.id.excellent, item.isExcellent());
        // A sentence score appears only for sentence items that have a non-null score; all others
        // get the placeholder.
        if (item.isSentence()&&item.getSentenceScore()!=null){
            helper.setText(R.id.tv_sentence_score,getFormatScore(item.getSentenceScore().floatValue()));
        }else {
            helper.setText(R.id.tv_sentence_score,PLACE_HOLDER);

        }

        // Cleared on every bind so that a recycled row cannot keep a click listener from an
        // earlier scored item. Only scored rows get a new listener further down.
        helper.itemView.setOnClickListener(null);
        // Redo rows hide the duration and the excellent badge, show the redo text in red, hide the
        // late marker and get a tinted background.
        if (item.isRedo()) {
            helper.setVisible(R.id.duration, false)
                    .setVisible(R.id.excellent, false)
                    .setText(R.id.upload_time, "已打回重做")
                    .setTextColor(R.id.upload_time, resources.getColor(R.color.color_e1483c))
                    .setGone(R.id.late, false)
                    .getView(R.id.left_layout).setBackgroundColor(Color.parseColor("#0dff1212"));
        } else {
            // Each view the redo branch changed is set back here, because a row used for a redo
            // item may be reused for a normal one.
            helper.setVisible(R.id.duration, true)
                    .setTextColor(R.id.upload_time, resources.getColor(R.color.color_666666))
                    .setGone(R.id.late, true)
                    .getView(R.id.left_layout).setBackgroundColor(Color.parseColor("#ffffff"));

            // The upload time is shown only once the item has a score.
            if (item.getScore() != null) {
                helper.setText(R.id.upload_time, TimeUtil.millsToMonthDayTime2(item.getHandedInTime()));
            } else {
                helper.setText(R.id.upload_time, PLACE_HOLDER);
            }

            // Late means handed in at or after endTime. With endTime 1000 and handedInTime 999,
            // the marker is hidden and the text is gray. With handedInTime 1000, the condition
            // fails, so the marker is shown and the text is red.
            if (endTime > item.getHandedInTime()) {
                helper.setGone(R.id.late, false)
                        .setTextColor(R.id.upload_time, resources.getColor(R.color.color_666666));
            } else {
                helper.setGone(R.id.late, true)
                        .setTextColor(R.id.upload_time, resources.getColor(R.color.color_e1483c));
            }

            if (item.getScore() != null) {

                helper.setText(R.id.score, getFormatScore(item.getScore().floatValue()))
                        .setText(R.id.duration, TimeUtil.getDurationTimeMs(item.getDuration()));
                // The position is read when the tap happens rather than when the row is bound, so
                // it stays correct after items move. A second tap within 1000 ms is ignored.
                helper.itemView.setOnClickListener(v -> {
                    if (!OnClickHelper.isFastDoubleClick(1000L) && callback != null) {
                        callback.onItem(helper.getAdapterPosition());
                    }
                });
            } else {
                helper.setText(R.id.score, PLACE_HOLDER)
                        .setText(R.id.duration, PLACE_HOLDER);
            }

            // The attempt count is visible only for scored items, and its text is blank when the
            // count is zero or less.
            helper.setVisible(R.id.time, item.getScore() != null);
            helper.setText(R.id.time, item.getAnswerTimes() > 0 ? String.valueOf(item.getAnswerTimes()) : PLACE_HOLDER);
        }
    }
    /**
     * Always keeps exactly one decimal place: 92 gives "92.0" and 8.56 gives "8.6".
     */
    private String getFormatScore(float score) {
        DecimalFormat df = new DecimalFormat("0.0");
       return df.format(score);
    }

    /**
     * Receives the adapter position of a tapped row that has a score.
     */
    public interface Callback {
        void onItem(int position);
    }

}
