/*
 * Binds each student's homework submission into a swipeable list row showing its number, name,
 * excellent badge, upload time, lateness, score, attempt count and duration. Rendering in convert
 * branches on two flags: whether the submission was sent back for redo, and whether the homework
 * is spoken (mIsKouyu). Tapping a scored spoken row opens KouyuQuestionActivity, while a scored
 * row of the other kind opens a SeniorDetailDialog. Event-driven refreshes and dialog callbacks
 * change entries of the shared list in place and then call notifyItemChanged. The host screen
 * should forward its onResume and onPause so a showing dialog follows the lifecycle.
 */
package com.xh.module.checkhomework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.GroupReq;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.holder.StudentHomeWorkSituationViewHolder;
import com.xh.module.checkhomework.presenter.impl.HomeWorkReleaseSituationPresenter;
import com.xh.module.checkhomework.ui.impl.KouyuQuestionActivity;
import com.xh.module.checkhomework.widget.SeniorDetailDialog;
import com.xh.module_base.interfaces.EditIntegerListener;
import com.xh.module_base.interfaces.RefreshItemListener;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.TimeUtil;
import com.xh.module_base.util.Utils;
import com.xh.module_base.widget.SlidingButtonView;
import com.xh.xhcore.common.util.XHLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 作业情况适配器
 */

public class StudentHomeWorkSituationAdapter extends BaseQuickAdapter<Detail, StudentHomeWorkSituationViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    /**
     * Text shown in score, time and duration cells that have no value to display.
     */
    private static final String PLACE_HOLDER = "";//占位符
    private Context mContext;
    private String bookId;
    /**
     * Same list reference as the one given to the base adapter, so in-place edits here show up in
     * getData(); it is also passed whole to the detail screen and the dialog.
     */
    private ArrayList<Detail> mCollectList;
    private boolean mIsKouyu;
    /**
     * Media directory handed to the detail screen and dialog; replaced in the constructor by the
     * first row's task directory when data is non-empty.
     */
    private String savePath = "/sdcard/";
    private DeleteItemClickListener deleteItemClickListener;
    /*截止日期*/
    private long endtime;
    //选择的班级类型
    private ClassInfo classInfo;
    /**
     * At most one dialog is kept; showSeniorDetailDialog dismisses a showing one before creating
     * the next.
     */
    private SeniorDetailDialog mSeniorDetailDialog;


    public List<Detail> getCollectList() {
        return mCollectList;
    }

    //记录当前滑动的view
    private SlidingButtonView mMenu = null;
    /**
     * Handed to each SeniorDetailDialog so it can issue its own requests.
     */
    private HomeWorkReleaseSituationPresenter mPresenter;

    /**
     * @param mContext
     * @param layoutResId
     * @param bookId
     * @param data
     * @param mIsKouyu    是否是口语作业
     * @param endTime
     * @param classInfo
     */

    public StudentHomeWorkSituationAdapter(Context mContext, int layoutResId, String bookId, ArrayList<Detail> data, boolean mIsKouyu, long endTime, ClassInfo classInfo, HomeWorkReleaseSituationPresenter presenter) {
        super(layoutResId, data);
        this.endtime = endTime;
        this.classInfo = classInfo;
        this.mContext = mContext;
        // savePath is derived only here, so a later refresh(ArrayList) keeps the path of the
        // initial first row's task.
        this.mCollectList = data;
        this.bookId = bookId;
        this.mIsKouyu = mIsKouyu;
        if (mCollectList != null && mCollectList.size() > 0) {
            savePath = FileUtils.getMediaFilePath(mCollectList.get(0).getTaskId());
        }
        this.mPresenter = presenter;
    }

    /**
     * Forwards the host's resume to the dialog only while it is showing; a dismissed or
     * never-created dialog is skipped.
     */
    public void onResume() {
        if (mSeniorDetailDialog != null && mSeniorDetailDialog.isShowing()) {
            mSeniorDetailDialog.onResume();
        }
    }

    public void onPause() {
        if (mSeniorDetailDialog != null && mSeniorDetailDialog.isShowing()) {
            mSeniorDetailDialog.onPause();
        }
    }

    /**
     * Finds the first row whose id equals the event id, applies the event type (0 clears
     * excellent, 1 sets it, 2 marks redo, 3 drops every question's audio file) and redraws that
     * row. The method returns right after the first match, so hideProgress runs only when no row
     * matches; an unknown type on a matching row changes nothing.
     */
    public void refresh(ExOrReEvent event) {
        int size = mCollectList.size();
            for (int i = 0; i < size; i++) {
                Detail bean = mCollectList.get(i);
                if (bean.getId().equals(event.getId())) {
                    switch (event.getType()) {
                        case 0://取消优秀
                            bean.setExcellentStatus(0);
                            notifyItemChanged(i);
                            break;
                        case 1://设置优秀
                            bean.setExcellentStatus(1);
                            notifyItemChanged(i);
                            break;
                        case 2://打回重做
                            bean.setRedoStatus(1);
                            notifyItemChanged(i);
                            break;
                        case 3://删除录音
                            for (QuestionWork questionWork : bean.getHomework()) {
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
     * A null argument leaves mCollectList as a new empty list. Any open swipe menu is closed
     * first, because its row may be replaced.
     */
    public void refresh(ArrayList<Detail> data) {
        mCollectList = data == null ? new ArrayList<>() : data;
        closeMenu();
        setNewData(data);
    }

    @Override
    protected void convert(final StudentHomeWorkSituationViewHolder holder, final Detail item) {
        //设置内容布局的宽为屏幕宽度
        ((SlidingButtonView)holder.itemView).setSlidingButtonListener(this);
        // The content area is stretched to the full display width so the delete area sits
        // off-screen; the cast means mContext must be an Activity.
        ViewGroup layout_content = holder.itemView.findViewById(R.id.left_layout);
        ViewGroup.LayoutParams lp1 = layout_content.getLayoutParams();
        lp1.width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        layout_content.setLayoutParams(lp1);
        // The delete action is hidden and left swipe is turned off, so rows cannot be swiped open
        // here.
        TextView tvDelete = holder.itemView.findViewById(R.id.tv_delete);
        if (tvDelete!=null){
            tvDelete.setVisibility(View.INVISIBLE);
        }
        ((SlidingButtonView)holder.itemView).setCanLeft(false);
        // Row number is the adapter position plus one, e.g. position 0 shows 1.
        holder.studentNumberId.setText(String.valueOf(holder.getAdapterPosition() + 1));
        if (TextUtils.isEmpty(item.getUserName())) {
            holder.studentNumberId.setVisibility(View.INVISIBLE);
            holder.itemView.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            holder.studentNumberId.setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        holder.name.setText(item.getUserName());
        holder.excellent.setVisibility(item.getExcellentStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The sentence score shows only for spoken homework whose layout has that view; a redo row
        // or a null sentence score gets the placeholder.
        if (mIsKouyu && holder.sentenceScore != null) {//大作业不设置小作业得分 普通口语作业设置小作业均分
            if (item.getRedoStatus() == 0) {//不是打回重做，就可以设置小作业均分，否则不可以
                if (item.getSentenceScore() != null) {
                    holder.sentenceScore.setText(getFormatScore(item.getSentenceScore()));
                } else {
                    holder.sentenceScore.setText(PLACE_HOLDER);
                }
            } else {
                holder.sentenceScore.setText(PLACE_HOLDER);
            }
        }
        if (item.getRedoStatus() == 1) {//重做
            if (!mIsKouyu) {//口语作业类型不同，一些参数需要隐藏 口语作业隐藏成绩   笔记本作业中展示班级（进行中不展示 已完成 注意选中班级不可见需要隐藏、可见需要展示）
                // Non-spoken redo rows lose the score area and the row click, so the detail dialog
                // cannot be opened for them.
                holder.setVisible(R.id.audio_score_ll, false);
                holder.relativeLayoutRoot.setOnClickListener(null);
                try {
                    // A class name is shown only when a class group is selected (id 0 with a name)
                    // or a class of type 2 is selected; otherwise the view stays invisible to keep
                    // the layout. Any exception here, such as from a missing classInfo, is logged
                    // and binding goes on.
                    if (classInfo.getClazzId() == 0 && !TextUtils.isEmpty(classInfo.getClazzName())) {//选中班群
                        holder.className.setVisibility(View.VISIBLE);
                        String name = getClassNameByItem(item);
                        holder.className.setText(name);
                    } else if (classInfo.getClazzId() != 0 && classInfo.getClazzType() == 2) {//班群下的班级
                        holder.className.setVisibility(View.VISIBLE);
                    String name = getClassNameByItem(item);
                    holder.className.setText(name);
                } else {
                        holder.className.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    XHLog.e("Exception", e.getLocalizedMessage());
                }
            }
            // Redo rows hide time, duration, excellent badge and late marker, and show a fixed
            // notice in the upload time view instead.
            holder.setVisible(R.id.time, false);
            holder.setVisible(R.id.duration, false);
            holder.setText(R.id.upload_time, "已打回重做");
            holder.setVisible(R.id.excellent, false);
            holder.setTextColor(R.id.upload_time, AppUtils.getCurrentActivity().getResources().getColor(R.color.color_e1483c));
            holder.getView(R.id.left_layout).setBackgroundColor(Color.parseColor("#0dff1212"));
            holder.late.setVisibility(View.GONE);
            ((SlidingButtonView)holder.itemView).setCanLeft(false);
        } else {//不是重做
            // Background and upload time color are reset because a recycled view may still carry
            // redo styling.
            holder.getView(R.id.left_layout).setBackgroundColor(Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.upload_time, AppUtils.getCurrentActivity().getResources().getColor(R.color.color_666666));
            if (item.getScore() != null) {
                // Hand-in time is shown only when a score exists; an unscored row shows the
                // placeholder.
                holder.uploadTime.setText(TimeUtil.millsToMonthDayTime2(item.getHandedInTime()));
            } else {
                holder.uploadTime.setText(PLACE_HOLDER);
            }
            holder.late.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.duration, true);
            holder.setVisible(R.id.time, true);
            if (!mIsKouyu) {
                holder.setVisible(R.id.audio_score_ll, true);
            }
            // Late marker is hidden when the deadline is after the hand-in time, e.g. endtime 1000
            // and hand-in 900 hides it, while equal values show it.
            if (endtime > item.getHandedInTime()) {
                holder.late.setVisibility(View.GONE);
                holder.uploadTime.setTextColor(Color.RED);
                holder.setTextColor(R.id.upload_time, AppUtils.getCurrentActivity().getResources().getColor(R.color.color_666666));
            } else {
                holder.late.setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.upload_time, AppUtils.getCurrentActivity().getResources().getColor(R.color.color_e1483c));
            }
            if (mIsKouyu) {
                if (item.getScore() != null) {
                    // The score text is shown only when submit state is 1, but attempt count and
                    // duration are shown whenever a score exists.
                    if (item.getSubmitState() == 1) {
                        holder.score.setText(getFormatScore(item.getScore()));
                    } else {
                        holder.score.setText(PLACE_HOLDER);
                    }
                    holder.time.setText(String.format(Locale.getDefault(), "%d", item.getAnswerTimes()));
                    holder.duration.setText(TimeUtil.getMinuSecond2(item.getDuration()));
                    holder.itemView.findViewById(R.id.left_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, KouyuQuestionActivity.class);
                            // The adapter position is read at click time, so the detail screen
                            // opens on the row's current index even after inserts or removals.
                            intent.putExtra("position", holder.getAdapterPosition());
                            intent.putParcelableArrayListExtra("data", mCollectList);
                            intent.putExtra("savePath", savePath);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.score.setText(PLACE_HOLDER);
                    holder.time.setText(PLACE_HOLDER);
                    holder.duration.setText(PLACE_HOLDER);
                    // Clears the left_layout listener set above, so a recycled row does not keep
                    // the old handler.
                    holder.itemView.findViewById(R.id.left_layout).setOnClickListener(null);
                }
            } else {
                // Same class name rule as for redo rows, but without the exception guard.
                if (classInfo.getClazzId() == 0 && !TextUtils.isEmpty(classInfo.getClazzName())) {//选中班群
                    holder.className.setVisibility(View.VISIBLE);
                    String name = getClassNameByItem(item);
                    holder.className.setText(name);
                } else if (classInfo.getClazzId() != 0 && classInfo.getClazzType() == 2) {//班群下的班级
                    holder.className.setVisibility(View.VISIBLE);
                    String name = getClassNameByItem(item);
                    holder.className.setText(name);
                } else {
                    holder.className.setVisibility(View.INVISIBLE);
                }
                if (item.getScore() != null) {
                    holder.score.setText(getFormatScore(item.getScore()));
                    holder.time.setText(String.format(Locale.getDefault(), "%d", item.getAnswerTimes()));
                    holder.duration.setText(TimeUtil.getMinuSecond2(item.getDuration()));
                    ((SlidingButtonView)holder.itemView).setCanLeft(false);
                    holder.setImageResource(R.id.play, R.mipmap.list_play_begin);
                    holder.setGone(R.id.play, false);
                    // Clicks within 1000 ms of the last one are ignored; any open menu is closed
                    // before the dialog opens.
                    holder.relativeLayoutRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!OnClickHelper.isFastDoubleClick(1000L)) {
                                closeMenu();
                                showSeniorDetailDialog(holder.getAdapterPosition(), item.getUserId());
                            }
                        }
                    });
                } else {
                    holder.score.setText(PLACE_HOLDER);
                    holder.time.setText(PLACE_HOLDER);
                    holder.duration.setText(PLACE_HOLDER);
                    holder.setVisible(R.id.play,false);
                    // Unscored rows drop the listener so a recycled row does not keep a previous
                    // student's handler.
                    holder.relativeLayoutRoot.setOnClickListener(null);
                }
            }

        }
    }

    /**
     * 根据班级id获取班级名字
     */
    private String getClassNameByItem(Detail item) {
        // Joins the non-null group names with commas, e.g. groups A, null, B give A,B. A null item
        // or null group list gives an empty result.
        if (item != null) {
            List<GroupReq> groupInfo = item.getGroupInfo();
            if (groupInfo != null) {
                StringBuilder builder = new StringBuilder();
                for (GroupReq groupReq : groupInfo) {
                    String groupName = groupReq.getGroupName();
                    if (groupName != null) {
                        builder.append(groupName);
                        builder.append(",");
                    }
                }
                String classNames = builder.toString();
                // The builder always ends with a comma when non-empty, so cutting at the last
                // comma removes just that trailing separator.
                if (classNames.length() > 0) {//去除最后的,
                    classNames = classNames.substring(0, classNames.lastIndexOf(","));
                }
                return classNames;
            }
        }
        return "";
    }

    /**
     * Formats with exactly one decimal place, e.g. 85 gives 85.0 and 92.46 gives 92.5.
     */
    private String getFormatScore(float score) {
        return new DecimalFormat("0.0").format(score);
    }

    /**
     * 判断url中是否有合法的音频url
     *
     * @param urls 大作业的音频url
     * @return 是否有音频
     */
    private boolean checkUrls(List<String> urls) {
        // Returns true at the first non-empty URL starting with http; an empty list or one with no
        // such URL shows a toast and returns false.
        for (String url : urls) {
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                return true;
            }
        }
        AppUtils.showToast("无音频");
        return false;
    }
    /**
     * Closes the tracked open row, if any, and forgets it so a later call does nothing.
     */
    private void closeMenu() {
        Log.i("TAG","关闭菜单");
        if (mMenu == null)
            return;
        mMenu.closeMenu();
        mMenu = null;
    }
    /**
     * Called by a row when its menu opens; the row is tracked so it can be closed later.
     */
    @Override public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }
    private Boolean menuIsOpen() {
        if (mMenu != null) {
            Log.i("asd","删除菜单处于打开状态");

            return true;
        }
        Log.i("asd","删除菜单处于关闭状态");

        return false;
    }
    /**
     * A touch on any row other than the open one closes the open menu, so at most one menu stays
     * open.
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        Log.i("TAG","onDownOrMove    22");
        if(menuIsOpen()) {
            if(mMenu != slidingButtonView) {
                Log.i("TAG","关闭删除菜单111");
                closeMenu();
            }
        }
    }
    /**
     * Stores the callback that receives a row's Detail on delete.
     */
    public void setDeleteItemClickListener(DeleteItemClickListener deleteItemClickListener) {
        this.deleteItemClickListener = deleteItemClickListener;
    }

    public interface DeleteItemClickListener {
        void delete(Detail item);
    }

    private void showSeniorDetailDialog(int pos, int studentId) {
        if (mSeniorDetailDialog != null && mSeniorDetailDialog.isShowing()) {
            mSeniorDetailDialog.dismiss();
            mSeniorDetailDialog = null;
        }
        mSeniorDetailDialog = new SeniorDetailDialog(mContext, mPresenter);
        // The dialog gets the full list and the tapped index, so its callbacks report positions in
        // this adapter's list.
        mSeniorDetailDialog.setParams(pos, mCollectList, savePath);
        mSeniorDetailDialog.setEditIntegerListener(new EditIntegerListener() {
            @Override
            public void editValue(int position, float value) {
                /*在这里处理修改后的成绩*/
                Detail detail = getCollectList().get(position);
                detail.setScore(value);//设置总成绩
                notifyItemChanged(position);
            }
        });
        mSeniorDetailDialog.setRefreshItemListener(new RefreshItemListener<Integer>() {
            @Override
            public void refresh(Integer integer) {
                // After the dialog removes recordings, every question's audio file is cleared in
                // the model so the row stops pointing at deleted audio.
                List<QuestionWork> questionWorks = getData().get(integer).getHomework();
                if (!Utils.isListEmpty(questionWorks)) {
                    for (QuestionWork work : questionWorks) {
                        work.setAudioFile(null);
                    }
                }
                notifyItemChanged(integer);
            }
        });
        // Outside touches do not close the dialog, so an edit in progress is not lost.
        mSeniorDetailDialog.setCanceledOnTouchOutside(false);
        mSeniorDetailDialog.show();
    }

}
