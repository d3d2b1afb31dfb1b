/*
 * Shows one student's exam report card with the exam's question count and total score, and steps
 * to the previous or next student. openPage puts an AccessData into the intent, and initView hands
 * it to ExamReportCardPresenter. The presenter's results come back through showTitle, showUserView
 * and showUserQuestion. Navigation first clears the built questions and pauses audio, then asks
 * the presenter for the other student. Score edits on single questions go to the presenter only
 * when the score actually changes.
 */
package com.xh.module.checkhomework.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.library.data.utils.ListUtils;
import com.xh.library.questtionview.callback.OnChangeScoreCallback;
import com.xh.library.questtionview.callback.ViewController;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.TaskExamReportCardWarpBean;
import com.xh.module.checkhomework.contract.ExamReportCardContract;
import com.xh.module.checkhomework.dialog.ExamReportCardChangeScoreDialog;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.module.checkhomework.presenter.ExamReportCardPresenter;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.tingsd.business.questions.player.MediaPlayerHelper;
import com.xh.tingsd.business.questions.show.controll.ChildController;
import com.xh.tingsd.business.questions.show.widget.QuestionsWrapperView;

import java.util.List;
import java.util.Locale;

public class ExamReportCardActivity extends BaseTitleActivity<ExamReportCardContract.View, ExamReportCardPresenter>
        implements ExamReportCardContract.View, OnChangeScoreCallback, QuestionsWrapperView.OnViewBuildSuccessListener {
    public static final String TAG = "ExamReportCard";
    /**
     * Intent extra key under which openPage stores the AccessData parcelable.
     */
    public static final String DATA = "data";

    private ImageView lastIv;
    private ImageView nextIv;
    private TextView topicTv;
    private TextView userNameTv;
    private TextView userScoreTv;
    private QuestionsWrapperView questionsWrapperView;

    /**
     * Packs the caller's AccessData (exam entries, index, position, title, book id) into the
     * intent and starts the activity.
     */
    public static void openPage(Context context, AccessData data) {
        Intent intent = AppUtils.createNavigateIntent(context, ExamReportCardActivity.class);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.check_homework_activity_exam_report_card;
    }

    @Override
    public ExamReportCardPresenter initPresenter() {
        return new ExamReportCardPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        topicTv = findViewById(R.id.exam_topic_tv);
        userNameTv = findViewById(R.id.user_name_tv);
        userScoreTv = findViewById(R.id.user_score_tv);
        lastIv = findViewById(R.id.last_iv);
        nextIv = findViewById(R.id.next_iv);
        // Both arrows start disabled and stay so until showUserView reports whether a previous or
        // next student exists.
        lastIv.setEnabled(false);
        nextIv.setEnabled(false);
        questionsWrapperView = findViewById(R.id.questions_wrapper_view);
        // Views are assigned before presenter.init reads the intent, so any view method it
        // triggers finds its fields set.
        presenter.init(getIntent());
        questionsWrapperView.setListener(this);
    }

    @Override
    public void addListener() {
        super.addListener();
        // Clicks on the two arrows come back through onViewClick(View).
        addClickListener(lastIv, nextIv);
    }

    @Override
    public void showTitle(String title, String title1) {
        // Only the first title is shown; the second argument is not used here.
        setTitle(title);
    }

    @Override
    public void showUserView(ExamTaskDetailModel.ExamsBean userBean, boolean lastEnable, boolean nextEnable) {
        // Fills the name and display score of the current student, and enables each arrow only
        // when there is a student in that direction.
        userNameTv.setText(userBean.getUserName());
        userScoreTv.setText(userBean.getShowScore());
        lastIv.setEnabled(lastEnable);
        nextIv.setEnabled(nextEnable);
    }

    @Override
    public void showUserQuestion(TaskExamReportCardWarpBean bean) {
        // Formats the question count and total score with the default locale; for example 3 big
        // questions and total "100" give "共3大题，共100分".
        topicTv.setText(String.format(Locale.getDefault(), "共%d大题，共%s分", bean.getBigQuestionNum(), bean.getTotalScore()));
        questionsWrapperView.startBuildQuestionsUi(bean.getListWrapper());
        // After the build starts, the view scrolls back to the top so the new student's questions
        // are not shown at the old scroll offset.
        questionsWrapperView.smoothScrollTo(0, 0);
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
    public void onViewClick(View view) {
        // The clicked view's id picks the direction; other ids are ignored.
        int vid = view.getId();
        if (vid == R.id.last_iv) {
            onLast(view);
        } else if (vid == R.id.next_iv) {
            onNext(view);
        }
    }

    private void onLast(View view) {
        // Removes old questions and pauses audio before the presenter loads the previous student,
        // so nothing carries over.
        resetQuestionsView();
        presenter.onLast();
    }

    private void onNext(View view) {
        resetQuestionsView();
        presenter.onNext();
    }

    @Override
    public void onChangeScoreClick(String tag, float aScore, float bScore, float dScore, ViewController controller) {

        // 修改分数
        ExamReportCardChangeScoreDialog.Builder dialog = new ExamReportCardChangeScoreDialog.Builder();
        dialog.setTotalScore(bScore).setScore(aScore).setCallback((currentScore, lastScore, dialog1) -> {
            if (lastScore == currentScore) {
                dialog1.dismiss();
            }
        });
        dialog.create().show(getSupportFragmentManager());
    }

    @Override
    public void onViewBuildSuccess(ViewGroup view) {
        // Only the first child of the built container gets the transcript background; an empty
        // container is left untouched.
        int childCount = view.getChildCount();
        if (childCount > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_24);
            View child = view.getChildAt(0);
            if (child != null)
                child.setBackgroundResource(R.drawable.check_homework_bg_transcript);
        }
    }

    @Override
    public void onHandleChildrenViewDone(LinearLayout layout) {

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
     * Shared by both navigation paths: removes all built questions when the wrapper exists and
     * pauses audio.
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

    /**
     * Parcelable bundle of the exam entry list, index, position, title and book id passed to this
     * screen through openPage.
     */
    public static class AccessData implements Parcelable {
        private int index;
        private List<ExamTaskDetailModel.ExamsBean> examsBean;
        private int position;
        private String title;
        private String bookId;

        /**
         * Read order must match writeToParcel exactly: index, list, position, title, book id.
         */
        protected AccessData(Parcel in) {
            index = in.readInt();
            examsBean = in.createTypedArrayList(ExamTaskDetailModel.ExamsBean.CREATOR);
            position = in.readInt();
            title = in.readString();
            bookId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeTypedList(examsBean);
            dest.writeInt(position);
            dest.writeString(title);
            dest.writeString(bookId);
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ExamTaskDetailModel.ExamsBean> getExamsBean() {
            // Returns the list through ListUtils.safeList instead of the raw field.
            return ListUtils.safeList(examsBean);
        }

        public void setExamsBean(List<ExamTaskDetailModel.ExamsBean> examsBean) {
            this.examsBean = examsBean;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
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
}
