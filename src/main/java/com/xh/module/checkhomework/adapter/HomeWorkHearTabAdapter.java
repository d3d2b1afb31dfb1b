/*
 * Shows one row per student submission: position number, name, class or group names, hand-in time,
 * late mark, score, duration and attempt count. Redo rows show a red notice and hide the score
 * area. ExOrReEvent and ChangeScoreEvent find a row by id, change it and redraw that row. Clicking
 * a scored, non-redo row collects the submitted and scored rows and passes the row position, that
 * list and the item's index in it to CallBack.
 */
package com.xh.module.checkhomework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.GroupReq;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.ChangeScoreEvent;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkHearTabAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    private CallBack callBack;
    private Context mContext;
    private long endTime;
    private ClassInfo classInfo;
    private boolean isAllClass;
    private static final String PLACE_HOLDER = "";

    public HomeWorkHearTabAdapter(Context context, ArrayList<Detail> data, long endTime, ClassInfo classInfo) {
        super(R.layout.check_homework_item_home_work_hear_tab, data);
        this.endTime = endTime;
        this.classInfo = classInfo;
        this.mContext = context;
        // A class id of 0 means the list covers all classes, which changes when group names are
        // shown; classInfo must be non-null here.
        isAllClass = classInfo.getClazzId() == 0;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Finds the first row with the event's id. Type 1 marks it excellent, 0 clears that mark, 2
     * calls redo() and 3 clears every question's audio file; any other type changes nothing. A
     * match returns right away, so hideProgress runs only when no row matches.
     */
    public void refresh(ExOrReEvent event) {
        List<Detail> data = getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            Detail detail = data.get(i);
            if(detail.getId().equals(event.getId())){
                switch (event.getType()){
                    case 1:
                        detail.setExcellentStatus(1);
                        notifyItemChanged(i);
                        break;
                    case 0:
                        detail.setExcellentStatus(0);
                        notifyItemChanged(i);
                        break;
                    case 2:
                        detail.redo();
                        notifyItemChanged(i);
                        break;
                    case 3:
                        for (QuestionWork questionWork : detail.getHomework()) {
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

    /**
     * Replaces the score of the first row with a matching id and redraws it. As with the other
     * refresh, hideProgress runs only when no row matches.
     */
    public void refresh(ChangeScoreEvent event) {
        List<Detail> data = getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            Detail detail = data.get(i);
            if(detail.getId().equals(event.getId())){
                detail.setScore(event.getScore());
                notifyItemChanged(i);
                return;
            }
        }
        AppUtils.hideProgress();
    }

    @Override
    protected void convert(BaseViewHolder helper, Detail item) {
        Resources res = helper.itemView.getContext().getResources();
        // The number is the adapter position plus one, so row 0 shows "1".
        helper.setText(R.id.student_number_id, String.valueOf(helper.getAdapterPosition() + 1))
                .setText(R.id.name, item.getUserName())
                .setVisible(R.id.excellent, item.isExcellent());
        boolean hasName = !TextUtils.isEmpty(item.getUserName());
        // An empty name hides the number and the divider line.
        helper.setVisible(R.id.student_number_id, hasName);
        helper.setGone(R.id.line, hasName);
        // The click listener is reset to a no-op, so a recycled view does not keep an earlier
        // row's handler. Only scored, non-redo rows get a real handler below.
        helper.itemView.setOnClickListener(v -> {});
        initClassName(helper, item);
        if (item.isRedo()) {
            helper.setVisible(R.id.audio_score_ll, false);
            helper.setVisible(R.id.duration, false);
            helper.setVisible(R.id.excellent, false);
            helper.setText(R.id.upload_time, "已打回重做");
            helper.setTextColor(R.id.upload_time, res.getColor(R.color.color_e1483c));
            helper.setGone(R.id.late, false);
            // Redo rows get a tinted background; the else branch below restores white, since views
            // are recycled.
            helper.getView(R.id.left_layout).setBackgroundColor(Color.parseColor("#0dff1212"));
        } else {
            helper.setVisible(R.id.audio_score_ll, true);
            helper.setVisible(R.id.duration, true);
            helper.setTextColor(R.id.upload_time, res.getColor(R.color.color_666666));
            helper.setGone(R.id.late, true);
            helper.getView(R.id.left_layout).setBackgroundColor(Color.parseColor("#ffffff"));
            // The hand-in time is shown only when a score exists; otherwise the placeholder is
            // shown.
            if (item.getScore() != null) {
                helper.setText(R.id.upload_time, TimeUtil.millsToMonthDayTime2(item.getHandedInTime()));
            } else {
                helper.setText(R.id.upload_time, PLACE_HOLDER);
            }
            // The submission is on time only when it comes strictly before endTime. With endTime
            // 1000 and a hand-in time of 1000, the late mark shows and the time turns red. This
            // test also runs when there is no score.
            if(endTime > item.getHandedInTime()){
                helper.setGone(R.id.late, false);
                helper.setTextColor(R.id.upload_time, res.getColor(R.color.color_666666));
            }else{
                helper.setGone(R.id.late, true);
                helper.setTextColor(R.id.upload_time, res.getColor(R.color.color_e1483c));
            }
            if (item.getScore() != null) {
                helper.setText(R.id.score, getFormatScore(item.getScore()));
                helper.setText(R.id.duration, TimeUtil.getDurationTimeMs(item.getDuration()));
                helper.itemView.setOnClickListener(v -> {
                    // Clicks within 1000 ms of the previous one are ignored.
                    if(!OnClickHelper.isFastDoubleClick(1000)){
                        onItem(helper.getAdapterPosition(), item);
                    }
                });
            } else {
                helper.setText(R.id.score, PLACE_HOLDER);
                helper.setText(R.id.duration, PLACE_HOLDER);
            }
            helper.setVisible(R.id.time, item.getScore() != null);
            // The attempt count is shown only when it is above zero; a count of 0 shows the
            // placeholder.
            helper.setText(R.id.time,  item.getAnswerTimes() > 0 ? String.valueOf(item.getAnswerTimes()) : PLACE_HOLDER);
        }
    }

    private void initClassName(BaseViewHolder helper, Detail item) {
        TextView textView = helper.getView(R.id.class_name);
        // For all classes, group names appear when the class has a name. For a single class, they
        // appear only when its type is 2.
        if (isAllClass && !TextUtils.isEmpty(classInfo.getClazzName())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getClassNameByItem(item));
        } else if (!isAllClass && classInfo.getClazzType() == 2) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getClassNameByItem(item));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the non-null group names with commas and drops the trailing comma. ["A", null, "B"]
     * gives "A,B", and no names give "".
     */
    private String getClassNameByItem(Detail item) {
        if (item == null || item.getGroupInfo() == null) return "";
        StringBuilder sb = new StringBuilder();
        for (GroupReq req : item.getGroupInfo()) {
            String name = req.getGroupName();
            if (name != null) {
                sb.append(name);
                sb.append(",");
            }
        }
        String classNames = sb.toString();
        if (classNames.length() > 0) {
            int delIndex = classNames.lastIndexOf(",");
            classNames = classNames.substring(0, delIndex);
        }
        return classNames;
    }

    /**
     * Always one decimal place, e.g. 90 → "90.0" and 7.56 → "7.6".
     */
    private String getFormatScore(float score) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(score);
    }

    /**
     * Rebuilt on every click, holding only submitted rows that have a score; these are the rows
     * CallBack can page through.
     */
    private List<Detail> getCanLook() {
        List<Detail> canLook = new ArrayList<>();
        for (Detail item : getData()) {
            if (item != null && item.isSubmit() && item.getScore() != null) {
                canLook.add(item);
            }
        }
        return canLook;
    }

    /**
     * index is the clicked item's place in the filtered list, not in the adapter. With rows [A
     * without a score, B scored], clicking B passes position 1, list [B] and index 0. Without a
     * match, index stays 0; with repeated ids, the last match wins.
     */
    private void onItem(int position, Detail item) {
        if (item.isSubmit() == true && item.getScore() != null) {
            List<Detail> canLook = getCanLook();
            int index = 0;
            for (int i = 0, size = canLook.size(); i < size; i++) {
                if (canLook.get(i).getId().equals(item.getId())) {
                    index = i;
                }
            }
            if (callBack != null)
                callBack.onItem(position, canLook, index);
        }
    }

    /**
     * Receives the adapter position, the viewable rows and the selected item's index within those
     * rows.
     */
    public interface CallBack {
        void onItem(int position, List<Detail> data, int selectIndex);
    }

}
