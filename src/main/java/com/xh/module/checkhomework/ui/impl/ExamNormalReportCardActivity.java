/*
 * Shows one student's report card for a normal exam, where the teacher can step to the previous or
 * next student, mark or unmark the homework as excellent, send it back for redo and change single
 * question scores. openPage puts an AccessData into the intent, and initView hands that intent to
 * ExamNormalReportCardPresenter. The presenter's results arrive through the contract methods
 * initDataSuccess, showUserView, showUserQuestion and changeHomeWorkStateSuccess. Moving to
 * another student first clears the built question views and pauses audio, then asks the presenter
 * for the new entry. Audio is paused in onPause and released in onDestroy.
 */
package com.xh.module.checkhomework.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.library.data.bean.Detail;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.TaskExamNormalReportCardWarpBean;
import com.xh.module.checkhomework.contract.ExamNormalReportCardContract;
import com.xh.module.checkhomework.dialog.ExamReportCardChangeScoreDialog;
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam;
import com.xh.module.checkhomework.presenter.ExamNormalReportCardPresenter;
import com.xh.module.checkhomework.widget.HearReportCardHeaderView;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.pop.MoreSelectPopWindow;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.tingsd.business.questions.player.MediaPlayerHelper;
import com.xh.tingsd.business.questions.show.controll.ChildController;
import com.xh.tingsd.business.questions.show.widget.QuestionsWrapperView;
import com.xh.tingsd.commoncore.help.MessageHelper;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamNormalReportCardActivity extends BaseTitleActivity<ExamNormalReportCardContract.View, ExamNormalReportCardPresenter>
        implements ExamNormalReportCardContract.View, QuestionsWrapperView.OnViewBuildSuccessListener {
    public static final String TAG = ExamNormalReportCardActivity.class.getSimpleName();
    /**
     * Intent extra key under which openPage stores the AccessData parcelable.
     */
    public static final String DATA = "data";

    private TextView lastIv;
    private TextView nextIv;
    private ImageView levelIv;
    private View moreView;
    private HearReportCardHeaderView cardHeaderView;
    private QuestionsWrapperView questionsWrapperView;

    /**
     * Caller builds the AccessData (detail list, index, position, book id, excellent flag) and
     * this packs it as a Parcelable extra before starting the activity.
     */
    public static void openPage(Context context, AccessData data) {
        Intent intent = AppUtils.createNavigateIntent(context, ExamNormalReportCardActivity.class);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.check_homework_activity_hear_normal_report_card;
    }

    @Override
    public ExamNormalReportCardPresenter initPresenter() {
        return new ExamNormalReportCardPresenter();
    }

    @Override
    public void initView() {
        // All fields are assigned before presenter.init reads the intent, so any view method it
        // ends up calling does not meet a null field.
        super.initView();
        lastIv = findViewById(R.id.tv_header_last);
        nextIv = findViewById(R.id.tv_header_next);
        levelIv = findViewById(R.id.iv_transcript_level);
        moreView = findViewById(R.id.header_more_iv);
        cardHeaderView = findViewById(R.id.cardHeaderView);
        // Must run after cardHeaderView is found, because initHearView sets a callback on it.
        initHearView();
        questionsWrapperView = findViewById(R.id.questions_wrapper_view);
        presenter.init(getIntent());
        // The listener is set after presenter.init, so the build callbacks are wired once the
        // first questions are requested.
        questionsWrapperView.setListener(this);
    }

    @Override
    public void initDataSuccess(AccessData accessData) {
        // In excellent mode the more button keeps its layout visibility; it is only made visible
        // here for the non-excellent case.
        cardHeaderView.setExcellentModel(accessData.isExcellent());
        if (!accessData.isExcellent()) moreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void addListener() {
        super.addListener();
        // The ids registered here are exactly the ones dispatched in onViewClick.
        addSnakeClickListener(lastIv, nextIv);
        addSnakeClickListener(R.id.iv_header_back);
        addSnakeClickListener(R.id.header_more_iv);
    }

    /**
     * Connects the header view's callbacks: toggling excellence goes to the presenter as a state
     * change, and mode changes swap the level badge image.
     */
    private void initHearView() {
        cardHeaderView.setCallBack(new HearReportCardHeaderView.CallBack() {

            @Override
            public void onChangeExcellent(Detail detail, boolean isExcellent) {
                // Action code 1 marks the homework excellent and 0 removes it;
                // changeHomeWorkStateSuccess switches on the same codes.
                presenter.changeState(new HomeWorkChangeStateParam(detail.getId(), isExcellent ? 1 : 0), detail);
            }

            @Override
            public void onModelChange(int model) {
                // 优展模式 图标切换
                switch (model) {
                    case 1:
                        levelIv.setImageResource(R.mipmap.bg_oral_report_transcript_excellent);
                        break;
                    case 2:
                        levelIv.setImageResource(R.mipmap.bg_oral_report_transcript_undone);
                        break;
                    default:
                        levelIv.setImageResource(R.mipmap.bg_oral_report_transcript_done);
                        break;
                }
            }
        });
    }

    @Override
    public void showUserView(Detail detail, boolean upIsEnable, boolean nextIsEnable) {
        cardHeaderView.setDetail(detail);
        initLastNextView(lastIv, "上一个", upIsEnable);
        initLastNextView(nextIv, "下一个", nextIsEnable);
    }

    /**
     * A disabled arrow is dimmed to 30% alpha and also disabled, so clicks on it never reach
     * onViewClick; an enabled one is fully opaque.
     */
    private void initLastNextView(TextView tv, String text, Boolean isEnable) {
        tv.setText(text);
        tv.setAlpha(isEnable ? 1F : 0.3F);
        tv.setEnabled(isEnable);
    }

    @Override
    public void showUserQuestion(TaskExamNormalReportCardWarpBean bean) {
        // Scrolls back to the top before the new student's questions are built, so the new list
        // does not open at the old scroll offset.
        questionsWrapperView.smoothScrollTo(0, 0);
        questionsWrapperView.startBuildQuestionsUi(bean.getListWrapper());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing question audio when the screen leaves the foreground, if a helper
        // instance is returned.
        MediaPlayerHelper audio = MediaPlayerHelper.Companion.newInstance(this);
        if (null != audio) {
            audio.pausePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so audio resources are not kept after the
        // activity is gone.
        MediaPlayerHelper player = MediaPlayerHelper.Companion.newInstance(this);
        if (null != player) {
            player.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onViewClick(View view, int vid) {
        // The base handler runs first; then the header ids registered in addListener are routed to
        // navigation, closing the screen or the more menu.
        super.onViewClick(view, vid);
        if (vid == R.id.tv_header_last) {
            onLast(view);
        } else if (vid == R.id.tv_header_next) {
            onNext(view);
        } else if (vid == R.id.iv_header_back) {
            finish();
        } else if (vid == R.id.header_more_iv) {
            startShowMorePop(view);
        }
    }

    private void onLast(View view) {
        // Old question views are removed and audio paused before the presenter loads the previous
        // student, so stale questions or sound do not carry over.
        resetQuestionsView();
        presenter.onLast();
    }

    private void onNext(View view) {
        resetQuestionsView();
        presenter.onNext();
    }

    private void startShowMorePop(View view) {
        // Without a current report card there is nothing to send back, so no menu is shown.
        TaskExamNormalReportCardWarpBean bean = presenter.getCurrentReportCardWarpBean();
        if (bean == null) return;
        List<MoreSelectPopWindow.Item> dataList = new ArrayList<>();
        // The menu has a single entry, type 0, which starts a redo request.
        dataList.add(new MoreSelectPopWindow.Item(0, "发起重做"));

        MoreSelectPopWindow popWindow = new MoreSelectPopWindow(this, dataList);
        popWindow.setFocusAndOutsideEnable(true);

        // createPopup's result is cast back so the callback and anchor methods of
        // MoreSelectPopWindow can be used.
        popWindow = (MoreSelectPopWindow) popWindow.createPopup();
        // A null item is ignored; otherwise the click is handled for the bean captured when the
        // menu opened.
        popWindow.setCallBack(item -> {
            if (null == item) {
                return;
            }
            onPause();
            switch (item.getType()) {
                case 0:
                    // 发起重做
                    presenter.changeState(new HomeWorkChangeStateParam(bean.getDetail().getId(), 2), bean.getDetail());
                    break;
            }
        });
        popWindow.showAtAnchorView(view, 2, 4, -DensityUtil.dp2px(24), 0);
    }


    /**
     * Shared by navigation and the redo result: removes all built question views when the wrapper
     * exists and pauses audio.
     */
    private void resetQuestionsView() {
        if (null != questionsWrapperView) {
            questionsWrapperView.removeAllQuestion();
        }
        MediaPlayerHelper audio = MediaPlayerHelper.Companion.newInstance(this);
        if (null != audio) {
            audio.pausePlayer();
        }
    }

    @Override
    public void onHandleChildrenViewDone(LinearLayout layout) {

    }

    @Override
    public void onViewBuildSuccess(ViewGroup view) {
        int childCount = view.getChildCount();
        if (childCount > 0) {
            View child = view.getChildAt(0);
            if (child != null)
                child.setBackgroundResource(R.drawable.check_homework_bg_transcript);
        }
    }

    @Override
    public void onChangeScoreItemClick(String questionId, float aScore, float bScore, float dScore, ChildController controller) {
        // 修改分数
        ExamReportCardChangeScoreDialog.Builder dialog = new ExamReportCardChangeScoreDialog.Builder();
        dialog.setTotalScore(dScore).setScore(aScore).setCallback((currentScore, lastScore, dialog1) -> {
            if (lastScore != currentScore) {
                presenter.changeScore(questionId, aScore, currentScore, controller, dialog1);
            } else {
                dialog1.dismiss();
            }
        });
        dialog.create().show(getSupportFragmentManager());
    }

    @Override
    public void onReportItemClick(String questionId) {
        ReportErrorDialog.getInstance(this, questionId).show();
    }

    /**
     * Parcelable bundle of the student detail list, index, position, book id and excellent flag
     * passed between screens through openPage.
     */
    public static class AccessData implements Parcelable {
        private int index;
        private List<Detail> detailList;
        private int position;
        private String bookId;
        private boolean excellent;

        /**
         * Fields are read in the same order writeToParcel writes them; changing one side without
         * the other corrupts every following field.
         */
        protected AccessData(Parcel in) {
            index = in.readInt();
            detailList = in.createTypedArrayList(Detail.CREATOR);
            position = in.readInt();
            bookId = in.readString();
            // The boolean travels as a byte: 1 for true, 0 for false.
            excellent = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeTypedList(detailList);
            dest.writeInt(position);
            dest.writeString(bookId);
            dest.writeByte((byte) (excellent ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AccessData> CREATOR = new Creator<AccessData>() {
            @Override
            public AccessData createFromParcel(Parcel in) {
                return new AccessData(in);
            }

            @Override
            public AccessData[] newArray(int size) {
                return new AccessData[size];
            }
        };

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<Detail> getDetailList() {
            // Returns the list through ListUtils.safeList instead of the raw field.
            return ListUtils.safeList(detailList);
        }

        public void setDetailList(List<Detail> detailList) {
            this.detailList = detailList;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isExcellent() {
            return excellent;
        }

        public void setExcellent(boolean excellent) {
            this.excellent = excellent;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public AccessData() {
        }
    }

    @Override
    public void changeHomeWorkStateSuccess(HomeWorkChangeStateParam param, Detail changeDetail) {
        // The codes match those sent to changeState: 0 and 1 from the excellent toggle, 2 from the
        // redo menu item.
        switch (param.getActionType()) {
            case 0:
                MessageHelper.showToast("作业已取消优展");
                cardHeaderView.updateNormalExcellent();
                break;
            case 1:
                MessageHelper.showToast("作业优展成功");
                cardHeaderView.updateNormalExcellent();
                break;
            case 2:
                MessageHelper.showToast("已打回重做");
                // After a redo the header shows the changed detail and the old question views are
                // cleared and audio paused.
                cardHeaderView.setDetail(changeDetail);
                resetQuestionsView();
                break;
        }
    }
}
