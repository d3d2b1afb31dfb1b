/*
 * Shows one row per student's homework Detail in a checking table: a left part with row number and
 * name, and a horizontally scrollable block of score, time, hand-in, difficulty and status icons.
 * Every bound holder is cached, so scrolling one row scrolls every cached row to the same x
 * offset. That offset is stored and reported through OnContentScrollListener, and rows laid out
 * later start at it. The end time and the HomeWork set from outside decide the late icon and the
 * difficult-word total. refresh applies one ExOrReEvent to the matching row.
 */
package com.xh.module.checkhomework.widget.homework;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.extend.HomeWorkHelper;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.TimeUtil;
import com.xh.xhcore.common.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 校验右边滑动框内容适配器
 */
public class ExcelPanelAdapter extends BaseQuickAdapter<Detail, ExcelPanelAdapter.ItemViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Holders bound at least once, kept so a scroll in one row can be mirrored onto the others; a
     * holder is added once and never removed here.
     */
    private List<ItemViewHolder> mViewHolderList = new ArrayList<>();
    private OnContentScrollListener onContentScrollListener;
    private OnContentItemClickListener onContentItemClickListener;
    /**
     * Last horizontal offset seen from any row; newly laid-out rows scroll to it so all rows line
     * up.
     */
    private int offestX = 0;
    private Context context;
    /**
     * Deadline compared with each row's hand-in time for the late icon; it stays 0 until
     * setEndTime is called.
     */
    private long endTime;
    /**
     * When set and judged a difficult-word homework by HomeWorkHelper, each row shows its
     * difficult-word total.
     */
    private HomeWork homeWork;
    public List<Detail> getList(){
        return getData();
    }

    ExcelPanelAdapter(Context context, OnContentItemClickListener listener) {
        super(R.layout.check_homework_item_excelpanel_content, null);

        // A blank footer 100dp tall leaves empty space below the last row.
        LinearLayout footerView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(100));
        footerView.setLayoutParams(params);
        addFooterView(footerView);

        this.context = context;
        this.onContentItemClickListener = listener;
    }

    void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    void setEndTime(long endTime){
        this.endTime = endTime;
        // Rebinds every row because each row's late icon depends on the end time.
        notifyDataSetChanged();
    }

    public void setHomeWork(HomeWork homeWork) {
        this.homeWork = homeWork;
    }

    /**
     * Finds the first row whose id equals the event's id, changes its Detail in place, rebinds
     * only that row and returns, so later rows with the same id are untouched. Each Detail's id
     * must be non-null, since equals is called on it.
     */
    public void refresh(ExOrReEvent event) {
        List<Detail> detailList = getList();
        if (detailList == null || detailList.size() == 0) {
            return;
        }
        int size = detailList.size();
        for (int i = 0; i < size; i++) {
            Detail detail = detailList.get(i);
            if (detail.getId().equals(event.getId())) {
                switch (event.getType()) {
                    case 0://取消优秀
                        detail.setExcellentStatus(0);
                        notifyItemChanged(i);
                        break;
                    case 1://优秀
                        detail.setExcellentStatus(1);
                        notifyItemChanged(i);
                        break;
                    case 2://重做
                        detail.setRedoStatus(DtoHelper.toInt(true));
                        detail.setSubmitState(DtoHelper.toInt(false));
                        detail.setSentenceState(DtoHelper.toInt(false));
                        notifyItemChanged(i);
                        break;
                    case 3://清除录音
                        // Clears the audio file of every question in the row; the homework list
                        // must be non-null for this loop.
                        List<QuestionWork> questionWorkList = detail.getHomework();
                        for (QuestionWork questionWork : questionWorkList) {
                            questionWork.setAudioFile(null);
                        }
                        notifyItemChanged(i);
                        break;
                }
                return;
            }
        }
        AppUtils.hideProgress();
    }

    @Override
    protected void convert(ItemViewHolder helper, Detail item) {
        // One-based row number: adapter position minus header count plus one. For example,
        // position 0 with no header shows 1, and position 4 shows 5.
        int pcount = helper.getAdapterPosition() - this.getHeaderLayoutCount()+1;
        helper.tvLeftTitle.setText(String.valueOf(pcount));
        helper.tvLeftName.setText(item.getUserName());

        if (item.isSentence()) {
            helper.tvContentSentence.setText(getFormatScore(item.getSentenceScore()));
        } else {
            helper.tvContentSentence.setText("");
        }

        /**
         * 作业得分
         */
        Float score = item.getScore();
        // A row counts as having a result only when it is submitted and has a score. Otherwise
        // every result column is blanked and the good and late icons are hidden; only the redo
        // icon may appear, and here it follows isRedo.
        if (!item.isSubmit() || score == null) {
            //判断右边作业得分和用时
            helper.tvContentScore.setText("");
            helper.tvContentHour.setText("");
            helper.tvHandInTime.setText("");
            helper.ivGoodIcon.setVisibility(View.GONE);
            helper.ivIconLate.setVisibility(View.GONE);
            helper.tvContentDifficult.setText("");//显示题难
            //只有重做状态下才显示重做标签
            if (item.isRedo()) {
                helper.ivIconRedo.setVisibility(View.VISIBLE);
            }else {
                helper.ivIconRedo.setVisibility(View.GONE);
            }
        } else {
            helper.tvContentScore.setText(getFormatScore(score));
            helper.tvContentHour.setText(getDuration(item));
            helper.tvHandInTime.setText(getHandedInTime(item));
            if (checkExcellentVisible(item)) {
                helper.ivGoodIcon.setVisibility(View.VISIBLE);
            }else {
                helper.ivGoodIcon.setVisibility(View.GONE);
            }
            //重做状态
            if (item.isRedoStatus()) {
                helper.ivIconRedo.setVisibility(View.VISIBLE);
                helper.ivIconLate.setVisibility(View.GONE);
            } else {
                helper.ivIconRedo.setVisibility(View.GONE);
                if (checkLateVisible(item)) {
                    helper.ivIconLate.setVisibility(View.VISIBLE);
                }else {
                    helper.ivIconLate.setVisibility(View.GONE);
                }
            }
            //显示题难
            if (item.getDifficultCount() > 0) {
                helper.tvContentDifficult.setText(String.valueOf(item.getDifficultCount()));
            }else {
                helper.tvContentDifficult.setText("");
            }
        }
        //颜色设置
        if (pcount % 2 == 0) {
            helper.itemView.setBackgroundResource(R.color.check_homework_05080B1A);
        } else {
            helper.itemView.setBackgroundResource(R.color.white);
        }
        //答题次数
        helper.tvTestTimes.setText(getAnswerTimes(item));

        //设置难词的总数量
        //只有在作业为难词情况下展示
        if (null != homeWork && HomeWorkHelper.isDifficult(homeWork)) {
            // With the word loader, the total is the number of words; otherwise it is one less
            // than the number of question ids, so 4 ids give 3. Math.max keeps the total at least
            // 1, so a single id, which gives 0, shows 1.
            int count = HomeWorkHelper.isDifficultWordNeedWordLoader(homeWork) ? item.getWords().size() : item.getQuestionIds().size()-1;
            count = Math.max(count,1);
            helper.tvDifficultTotal.setText(count + "");
            helper.tvDifficultTotal.setVisibility(View.VISIBLE);
        } else {
            helper.tvDifficultTotal.setVisibility(View.GONE);
            helper.tvDifficultTotal.setText("");
        }

        // Caching on first bind lets the scroll listener below reach every row created so far.
        if (!mViewHolderList.contains(helper)) {
            mViewHolderList.add(helper);
        }

        // When this row scrolls, every other cached row moves to the same x. Every row, this one
        // included, shows its shadow only while x is above 0. The offset is then reported and
        // saved; the lambda parameter hides the field, which is assigned only at the end.
        helper.horItemScrollview.setOnCustomScrollChangeListener((view, offestX, scrollY, oldScrollX, oldScrollY) -> {
            for (int i = 0; i < mViewHolderList.size(); i++) {
                ItemViewHolder holder = mViewHolderList.get(i);
                if (holder != helper) {
                    holder.horItemScrollview.scrollTo(offestX, 0);
                }
                if (offestX > 0) {
                    holder.ivShadow.setVisibility(View.VISIBLE);
                } else {
                    holder.ivShadow.setVisibility(View.GONE);
                }
            }

            if (onContentScrollListener != null) {
                onContentScrollListener.onScroll(offestX);
            }
            this.offestX = offestX;
        });

        // Runs on every layout pass of the tree, but the holder's flag limits the jump to the
        // saved offset to the first pass. A new row starts aligned, and later user scrolls are not
        // undone.
        ViewTreeObserver vto = helper.horItemScrollview.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(() -> {
            if (!helper.isLayoutFinish()) {
                helper.horItemScrollview.scrollTo(offestX, 0);
                helper.setLayoutFinish();
            }
        });

        // Both the whole row and the scroll block forward the adapter position read at click time.
        // It is the raw adapter position, headers included.
        helper.itemView.setOnClickListener(v -> {
            onScrollItemClick(helper.getAdapterPosition(), item);
        });

        helper.llItemScroll.setOnClickListener(v -> {
            onScrollItemClick(helper.getAdapterPosition(), item);
        });
    }

    List<ItemViewHolder> getViewHolderCacheList() {
        return mViewHolderList;
    }

    int getOffestX() {
        return offestX;
    }

    /**
     * Holds one row's views plus a flag that is set after the first layout scroll; convert's
     * global layout listener reads it.
     */
    static class ItemViewHolder extends BaseViewHolder {
        private TextView tvLeftTitle;
        private TextView tvLeftName;
        CustomHorizontalScrollView horItemScrollview;
        private ImageView ivShadow;
        private TextView tvContentSentence;
        private TextView tvContentScore;
        private ImageView ivGoodIcon;
        private TextView tvTestTimes;
        private TextView tvContentDifficult;
        private TextView tvContentHour;
        private TextView tvHandInTime;
        private ImageView ivIconLate;
        private ImageView ivIconRedo;
        private LinearLayout llItemScroll;
        private TextView tvDifficultTotal;//每张卡片展示题难总量

        private boolean isLayoutFinish;

        boolean isLayoutFinish() {
            return isLayoutFinish;
        }

        void setLayoutFinish() {
            isLayoutFinish = true;
        }

        ItemViewHolder(View itemView) {
            super(itemView);

            tvLeftTitle = itemView.findViewById(R.id.tv_left_title);
            tvLeftName = itemView.findViewById(R.id.tv_left_name);
            horItemScrollview = itemView.findViewById(R.id.hor_item_scrollview);
            ivShadow = itemView.findViewById(R.id.iv_item_shadow);
            tvContentSentence = itemView.findViewById(R.id.tv_content_sentence);
            tvContentScore = itemView.findViewById(R.id.tv_content_score);
            ivGoodIcon = itemView.findViewById(R.id.iv_content_score_good);
            tvTestTimes = itemView.findViewById(R.id.tv_content_times);
            tvContentDifficult = itemView.findViewById(R.id.tv_content_difficult);
            tvContentHour = itemView.findViewById(R.id.tv_content_hour);
            tvHandInTime = itemView.findViewById(R.id.tv_content_hand_time);
            ivIconLate = itemView.findViewById(R.id.iv_content_late);
            ivIconRedo = itemView.findViewById(R.id.iv_content_redo);
            llItemScroll = itemView.findViewById(R.id.ll_excel_panel);
            tvDifficultTotal = itemView.findViewById(R.id.tv_content_total);
        }
    }

    public interface OnContentScrollListener {
        void onScroll(int scrollX);
    }

    public interface OnContentItemClickListener {
        void onContentItemClick(int position);
    }

    /**
     * Formats with one decimal place, so 87 gives "87.0" and 9.5 gives "9.5"; null gives an empty
     * string.
     */
    private String getFormatScore(Float score){
        if (score == null) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(score);
    }
    
    private boolean checkExcellentVisible(Detail detail) {
        if (detail == null) {
            return false;
        }
        if (!detail.isExcellent() || detail.isRedo()) {
            return false;
        }
        return true;
    }

    private String getAnswerTimes(Detail detail) {
        if (detail == null) {
            return "";
        }
        int times = detail.getAnswerTimes();
        if (times <= 0) {
            return "";
        }
        return times + "";
    }

    private String getDuration(Detail detail) {
        if (detail == null) {
            return "";
        }
        if(detail.getScore() == null){
            return "";
        }
        return TimeUtil.getDurationTimeMs(detail.getDuration());
    }

    private String getHandedInTime(Detail detail) {
        if (detail == null) {
            return "";
        }
        if(detail.getScore() == null){
            return "";
        }
        return TimeUtil.millsToMonthDayTime2(detail.getHandedInTime());
    }

    /**
     * A row is late when its hand-in time is not before the end time, so a hand-in exactly at the
     * deadline counts: end 1000 and hand-in 1000 shows the icon.
     */
    private boolean checkLateVisible(Detail detail) {
        if (detail == null) {
            return false;
        }
        return endTime <= detail.getHandedInTime();
    }
    
    /**
     * Forwards the position only when a listener exists and OnClickHelper does not report a repeat
     * click within 1000 ms; the item argument is not used.
     */
    private void onScrollItemClick(int position, Detail item){
        if (!OnClickHelper.isFastDoubleClick(1000) && onContentItemClickListener != null) {
            onContentItemClickListener.onContentItemClick(position);
        }
    }
}
