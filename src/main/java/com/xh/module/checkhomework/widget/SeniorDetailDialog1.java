/*
 * A dialog anchored to the bottom of the screen that pages through a list of Excellent entries,
 * showing each one's user name and score and, on request, views rebuilt from its graded homework.
 * check(position) does the central work: on an io thread it resolves each entry's book questions
 * through a CC component call and merges each QuestionWork's text, audio path and scores into the
 * matching Questions. It then picks a question view for each type code and adds the views to the
 * layout on the main thread. The dialog is also the IPlay player those views call back into: one
 * shared MediaManager plays the audio, ip and playPath track the current listener and file, and
 * mmRun reports progress every 200 ms while stop is false. setParams must supply ts before the
 * dialog is created, because onCreate calls check.
 */
package com.xh.module.checkhomework.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.Template;
import com.xh.library.data.entity.book.Book;
import com.xh.library.gen.BookDao;
import com.xh.library.gen.StudentDtoDao;
import com.xh.library.gen.TemplateDao;
import com.xh.library.questtionview.Duihua;
import com.xh.library.questtionview.ViewRead;
import com.xh.library.questtionview.ViewSelect;
import com.xh.library.questtionview.ViewSence;
import com.xh.library.questtionview.ViewSpeak;
import com.xh.library.questtionview.dialog.FillBlankQuestionLayout;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.model.entity.Excellent;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class SeniorDetailDialog1 extends Dialog implements View.OnClickListener, MediaManager.IPlayMediaState, IPlay {

    /**
     * Folder of the current entry's book, handed to every question view it builds; check
     * recomputes it for each entry.
     */
    private String mediaPath;
    private String savePath;
    private ImageView last;
    private ImageView next;
    /**
     * Index into ts of the entry on screen. The last and next buttons move it by one, and the
     * loading code reads it again on the io thread and in its callbacks.
     */
    private int position;
    private List<Excellent> ts;
    private ImageView close;

    private TextView detail;
    private TextView name;
    private TextView score;
    private LinearLayout parent;
    /**
     * Created on the first check and shared by all question views through play, so only one audio
     * plays at a time.
     */
    private MediaManager mm;
    /**
     * A selected view that is deselected and cleared when another playback replaces it, or when
     * playback completes while no listener is set.
     */
    private View v;
    /**
     * Local file last loaded by playLocal; a repeat play of the same path by the same listener
     * seeks and resumes instead of reloading.
     */
    private String playPath;
    /**
     * Listener of the current playback; it receives percent ticks, over when playback is ended or
     * replaced, and fail on errors.
     */
    private IPlayOver ip;
    private TextView pormpt;
    /**
     * When true, mmRun returns without reposting. It starts true, so no progress ticks run before
     * the first play.
     */
    private boolean stop = true;
    /**
     * Records whether onPause interrupted playback, so onResume and setProgress restart only in
     * that case.
     */
    private boolean isPlay = false;

    /**
     * Download folder set in onCreate; remote audio is cached here under its file name.
     */
    private String dpath;
    private Context context;
    private String bookId;

    public SeniorDetailDialog1(@NonNull Context context) {
        super(context, R.style.type_dialog);
        this.context = context;
    }

    public SeniorDetailDialog1(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected SeniorDetailDialog1(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Looks up the student by the user id of the entry at position and sets the application grade
     * from the first match; list.get(0) throws if no student matches. Unlike the two-argument
     * overload, it does not render; onCreate's check does that.
     */
    public void setParams(int position, List<Excellent> ts, String savePath) {
        List<StudentDto> list = DBFactory.getStudentService().queryBuilder()
                .where(StudentDtoDao.Properties.UserId.eq(ts.get(position).getUserId())).list();
        StudentDto student = list.get(0);
        XHApplication.getXHApplication().setGrade(student.getGrade());
        this.position = position;
        this.ts = ts;
        this.savePath = savePath;
    }

    /**
     * Renders immediately through check, so it needs the views that onCreate binds; call it only
     * after the dialog has been created.
     */
    public void setParams(int position, List<Excellent> ts) {
        this.position = position;
        this.ts = ts;
        check(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_senior_detail1);
        Window window = getWindow();
        // Bottom gravity with full width and wrapped height makes the dialog a sheet across the
        // bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dpath = FileUtils.getDownPath();
        window.setAttributes(lp);

        last = (ImageView) findViewById(R.id.last);
        name = (TextView) findViewById(R.id.name);
        score = (TextView) findViewById(R.id.score);
        next = (ImageView) findViewById(R.id.next);
        close = (ImageView) findViewById(R.id.img_close);
        detail = (TextView) findViewById(R.id.detail);
        pormpt = (TextView) findViewById(R.id.pormpt);
        parent = (LinearLayout) findViewById(R.id.parent);
        close.setOnClickListener(this);
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        detail.setOnClickListener(this);
        // Renders the entry chosen by setParams, now that the views exist.
        check(position);
    }

    @Override
    public void dismiss() {
        // Stops the owned player and tells the active listener it is over, so its play state
        // resets before the window goes away.
        if (mm != null && mm.isPlaying()) {
            mm.stopMedia();
            try {
                XHApplication.mMainHandler.removeCallbacks(mmRun);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
            if (ip != null) {
                ip.over();
            }
        }
        try {
            // Also stops the static MediaWraper player, which is separate from mm.
            if (MediaWraper.isPlaying()) {
                MediaWraper.stop();
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        super.dismiss();
    }

    View lastPlayAudioView;

    @Override
    public void onClick(View view) {
        if (view == null) return;
        // Taps within 500 ms of the previous one are ignored, which also keeps rapid paging from
        // starting overlapping loads.
        if (OnClickHelper.isFastDoubleClick(500)) return;
        int i = view.getId();
        if (i == R.id.img_close) {
            dismiss();
        } else if (i == R.id.last) {
            // check ignores an out-of-range position, and the buttons are disabled at the ends, so
            // position stays within ts while loads are idle. The detail section is collapsed so
            // the new entry starts hidden.
            position--;
            next.setEnabled(true);
            if (detail.isSelected()) {
                detail.setSelected(false);
                detail.setText("展示详情");
                pormpt.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
            }
            try {
                check(position);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        } else if (i == R.id.next) {
            position++;
            last.setEnabled(true);
            if (detail.isSelected()) {
                detail.setSelected(false);
                detail.setText("展示详情");
                pormpt.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
            }
            try {
                check(position);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        } else if (i == R.id.detail) {
            if (view.isSelected()) {
                view.setSelected(false);
                detail.setText("展示详情");
                pormpt.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
            } else {
                view.setSelected(true);
                detail.setText("收起详情");
                pormpt.setVisibility(View.VISIBLE);
                // The prompt is shown on every expand, but the question container is shown only
                // when the entry has homework.
                Excellent excellent = ts.get(position);
                List<QuestionWork> homework = excellent.getHomework();
                if (homework != null && homework.size() != 0) {
                    parent.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * Posts the add so it runs on the UI thread; the index test drops a view built for an entry
     * the user has paged away from meanwhile.
     */
    private void addView(final View v, final int index) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (index == position) {
                    parent.addView(v);
                }
            }
        });
    }

    /**
     * Works on the field position, not the argument. It disables a button at each end of the list,
     * stops audio from the old entry, fills in the name and score, and then loads the homework
     * views asynchronously.
     */
    private void check(int index) {
        if (position < 0 || position >= ts.size()) return;
        if (position == 0) {
            last.setEnabled(false);
        }
        if (position == ts.size() - 1) {
            next.setEnabled(false);
        }
        // The current audio belongs to views that are about to be removed.
        if (mm != null && mm.isPlaying()) {
            mm.stopMedia();
        }

        Excellent excellent = ts.get(position);
        bookId = excellent.getBookId();
        // For a bookId of 42, the path is FileUtils.getBookPath() + "/42".
        mediaPath = FileUtils.getBookPath() + "/" + bookId;


        if (mm == null) {
            mm = new MediaManager();
            mm.setPlayMediaState(this);
        }
        name.setText(excellent.getUserName());
        // A score of exactly zero shows a blank. Other scores use the "0.0 " pattern, so 7.36 is
        // shown as "7.4 " with a trailing space.
        if (excellent.getScore() == 0f) {
            score.setText("");
        } else {
            String scores = new DecimalFormat("0.0 ").format(excellent.getScore());
            score.setText(scores);
        }

        final List<QuestionWork> homework = excellent.getHomework();
        // Old views are cleared before loading, so a failed or empty load leaves the container
        // empty.
        parent.removeAllViews();

        if (homework != null && homework.size() != 0) {
            AppUtils.showProgress();


            // All three buttons stay disabled while loading, so paging can't change position
            // mid-load. Both subscriber callbacks re-enable them, except last at index 0 and next
            // at the final index.
            last.setEnabled(false);
            next.setEnabled(false);
            detail.setEnabled(false);

            // The first stage groups the homework by work.getIndex(), mapping each index to a list
            // of Questions annotated with that entry's answers.
            Observable.just(homework).map(new Function<List<QuestionWork>, Map<Integer, List<Questions>>>() {
                @Override
                public Map<Integer, List<Questions>> apply(@NonNull List<QuestionWork> questionWorks) throws Exception {
                    Map<Integer, List<Questions>> map = new HashMap<>();

                    for (QuestionWork work : questionWorks) {
                        String catalogId = work.getCatalogId();
                        List<Questions> questions = new ArrayList<>();
                        // Reads position when this runs on the io thread; the disabled buttons
                        // keep it unchanged until the load finishes.
                        Excellent excellent = ts.get(position);
                        Book book = DBFactory.getBookService().queryBuilder().where(BookDao.Properties.BookId.eq(excellent.getBookId())).unique();
                        if (book == null) {
                            continue;
                        }
                        // The first work with a given index fetches questions from the bookshelf
                        // component. Later works with the same index reuse and annotate that same
                        // list, so several answers merge into one question group.
                        if (!map.containsKey(work.getIndex())) {
                            Catalogs catalogs = SubjectDBUtil.getCatalogService(excellent.getBookId()).getCatalogs(catalogId);
                            // A missing catalog dismisses the dialog and returns the groups built
                            // so far, which the second stage still renders.
                            if (catalogs == null || catalogs.getCatalog() == null) {
                                dismiss();
                                return map;
                            }
                            String name = "";
                            if (catalogs != null) {
                                name = catalogs.getName();
                            }
                            // call() runs the component request synchronously on this io thread
                            // and returns its result directly.
                            CCResult result = CC.obtainBuilder("module_bookshelf")
                                    .setActionName("getQuestions")
                                    .addParam("bookId", book.getBookId())
                                    .addParam("bookName", book.getBookName())
                                    .addParam("catalogId", work.getCatalogId())
                                    .addParam("catalogName", name)
                                    .addParam("questionId", work.getQuestionId())
                                    .build()
                                    .call();
                            // On failure, questions stays an empty list, which is stored and then
                            // skipped by the second stage.
                            if (result.isSuccess()) {
                                questions = (List<Questions>) result.getDataItemWithNoKey();
                            } else {
                                AppUtils.showToast(result.getErrorMessage());
                                XHLog.e("dialog", result.getErrorMessage());
                            }
                        } else {
                            questions = map.get(work.getIndex());
                        }
                        if (questions != null) {
                            // Questions that have sons receive data only on the son whose question
                            // id matches the work's questionId; questions without sons take it
                            // directly.
                            for (Questions q : questions) {
                                List<Questions> s = q.getSons();
                                if (s != null && s.size() != 0) {
                                    for (Questions qs : s) {
                                        if (qs.getQuestion().getId().equals(work.getQuestionId())) {
                                            qs.setText(work.getTextContent());
                                            try {
                                                qs.setPath(work.getAudioFile());
                                            } catch (Exception e) {
                                                XHLog.e("Exception", e.toString());
                                            }
                                            // For system types 14, 16 and 17, the work's total
                                            // score is split evenly across the sons: a total of 12
                                            // with 4 sons gives 3 for the parent and for the
                                            // matched son. The son's own score is stored times
                                            // 100, so 1 becomes 100.
                                            if (14 == q.getQuestion().getQuestionSystemType()
                                                    || 16 == q.getQuestion().getQuestionSystemType()
                                                    || 17 == q.getQuestion().getQuestionSystemType()) {
                                                try {
                                                    float score = work.getTotalScore() / q.getSons().size();
                                                    q.setMaxScore(score);
                                                    qs.setMaxScore(score);
                                                    q.setQuestionScore(work.getScore());
                                                    qs.setQuestionScore(work.getScore() * 100);
                                                } catch (Exception e) {
                                                    XHLog.e("Exception", e.toString());
                                                }
                                            } else {
                                                q.setMaxScore(work.getTotalScore());
                                                qs.setMaxScore(work.getTotalScore());
                                            }
                                            // Runs for every matched son, so the parent ends up
                                            // holding the score of the last matching work.
                                            q.setQuestionScore(work.getScore());
                                            q.setBookId(book.getBookId());
                                            qs.setBookId(book.getBookId());
                                        }
                                    }
                                } else {
                                    // Without sons, each later work that shares this index
                                    // overwrites these fields on the same Questions.
                                    q.setQuestionScore(work.getScore());
                                    q.setBookId(book.getBookId());
                                    q.setMaxScore(work.getTotalScore());
                                    q.setText(work.getTextContent());
                                    try {
                                        q.setPath(work.getAudioFile());
                                    } catch (Exception e) {
                                        XHLog.e("Exception", e.toString());
                                    }
                                }

                            }
                            map.put(work.getIndex(), questions);
                        }
                    }
                    return map;
                }
            }).map(new Function<Map<Integer, List<Questions>>, List<View>>() {
                @Override
                public List<View> apply(@NonNull Map<Integer, List<Questions>> map) throws Exception {
                    // Visits keys 0 through size-1. With keys 1 and 2, size is 2, so keys 0 and 1
                    // are visited and key 2 is not rendered.
                    int size = map.size();
                    List<View> views = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        List<Questions> questions = map.get(i);
                        if (questions == null || questions.size() == 0) {
                            continue;
                        }

                        if (questions != null && questions.get(0).getQuestion() == null) {
                            continue;
                        }
                        // The user type chooses the view first; the default branch falls back to
                        // the system type, and a group that matches neither adds no view.
                        int type = questions.get(0).getQuestion().getQuestionUserType();

                        int maxScore = 0;
                        for (Questions q : questions) {
                            maxScore += q.getMaxScore();
                        }
                        switch (type) {
                            // 1601 builds a scene view, 2401 a fill-blank view, 1401 to 1405 a
                            // select view over the whole group, 1501 a read view, 1502 and 1503 a
                            // speak view, and 1701 and 1702 a dialogue built from the whole group.
                            case 1601:
                                views.add(addSence(questions.get(0)));
                                break;
                            case 2401:
                                views.add(addFillBlankView(questions.get(0), ""));
                                break;
                            case 1401:
                                views.add(addListen(questions));
                                break;
                            case 1402:
                                views.add(addListen(questions));
                                break;
                            case 1403:
                                views.add(addListen(questions));
                                break;
                            case 1404:
                                views.add(addListen(questions));
                                break;
                            case 1405:
                                views.add(addListen(questions));
                                break;
                            case 1501:
                                views.add(addRead(questions.get(0)));
                                break;
                            case 1502:
                                views.add(addSpeak(questions.get(0)));
                                break;
                            case 1503:
                                views.add(addSpeak(questions.get(0)));
                                break;
                            case 1701:
                                views.add(addDuihua(questions));
                                break;
                            case 1702:
                                views.add(addDuihua(questions));
                                break;
                            default:
                                // no user type matched: fall back to the system type
                                switch (questions.get(0).getQuestion().getQuestionSystemType()) {
                                    case 14:
                                        views.add(addListen(questions));
                                        break;
                                    case 15:
                                        views.add(addRead(questions.get(0)));
                                        break;
                                    case 16:
                                        views.add(addSence(questions.get(0)));
                                        break;
                                    case 17:
                                        views.add(addDuihua(questions));
                                        break;
                                }
                                break;
                        }

                    }
                    return views;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<View>>() {
                @Override
                public void accept(List<View> views) throws Exception {
                    for (View view : views) {
                        parent.addView(view);
                    }
                    if (position != 0) {
                        last.setEnabled(true);
                    }
                    if (position != ts.size() - 1) {
                        next.setEnabled(true);
                    }
                    detail.setEnabled(true);
                    AppUtils.hideProgress();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    XHLog.e("Exception", throwable.toString());
                    if (position != 0) {
                        last.setEnabled(true);
                    }
                    if (position != ts.size() - 1) {
                        next.setEnabled(true);
                    }
                    detail.setEnabled(true);
                    AppUtils.hideProgress();
                }
            });
        }
    }

    /**
     * Takes the first template matching both the system and user type. If the query finds nothing
     * or throws, the template is null, and the builder still runs with scene type 2.
     */
    private View addFillBlankView(Questions questions, String text) {
        Template template = null;
        try {
            List<Template> list = DBFactory.getTemplateService().queryBuilder().where(TemplateDao.Properties.SystemTopic.eq(questions.getQuestion().getQuestionSystemType()),
                    TemplateDao.Properties.UserQuestions.eq(questions.getQuestion().getQuestionUserType())).limit(1).list();
            if (list != null && !list.isEmpty()) {
                template = list.get(0);
            }
        } catch (Exception e) {
            XHLog.e("addFillBlankView", "Exception:" + e);
        }

        FillBlankQuestionLayout qb = new FillBlankQuestionLayout.Builder()
                .setContext(context)
                .setQuestions(questions)
                .setTemplate(template)
                .setSceneType(2)
                .build();
        return qb;
    }

    private View addRead(Questions question) {
        ViewRead view = new ViewRead(context);
        // Passing this as the IPlay routes the view's playback through the shared player and
        // listener tracking.
        view.setParams(question, true, true, mediaPath, this);
        Log.v("aaaa", "read---" + view.getScore());
        return view;
    }

    private View addSpeak(Questions question) {
        ViewSpeak view = new ViewSpeak(context);
        view.setParams(question, true, mediaPath, this);
        int score = view.getSc();
        // The displayed score is replaced by the question score that the loader merged in.
        view.setScore(question.getQuestionScore());
        Log.v("aaaa", "speak---" + score);
        return view;
    }


    private View addSence(Questions question) {
        ViewSence view = new ViewSence(context);
        Template template = DBFactory.getTemplateService().queryBuilder().where(TemplateDao.Properties.UserQuestions.eq(question.getQuestion().getQuestionUserType())).unique();
        // Uses the audio play mode of the template for this user type, or -1 when none exists.
        view.setParams(1, template == null ? -1 : template.getAudioPlayMode(), question, mediaPath, this);
        Log.v("ssss", score + "---");
        return view;
    }

    /**
     * The total score is the sum of each question's max score times its son count; two questions
     * with max score 2 and 3 sons each give 12. Views are created in reverse and inserted at index
     * 0, so the final order matches the list, and only the first one is given the total through
     * setScore.
     */
    private View addDuihua(List<Questions> questions) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_layout, null);
        LinearLayout l = (LinearLayout) view.findViewById(R.id.layout);
        int index = questions.size();
        int totalScore = 0;
        for (Questions q : questions) {
            totalScore += (q.getMaxScore() * q.getSons().size());
        }

        int type = questions.get(0).getQuestion().getQuestionUserType();
        Template template = DBFactory.getTemplateService().queryBuilder().where(TemplateDao.Properties.UserQuestions.eq(type)).unique();
        for (int i = index - 1; i >= 0; i--) {
            Questions q = questions.get(i);
            Duihua duihua = new Duihua(context);
            duihua.setParams(q, mediaPath, this, totalScore);
            if (i == 0)
                duihua.setScore(totalScore);
            duihua.setShowBigAudio(true);
            duihua.setshowSmallAudio(true);
            l.addView(duihua, 0);
        }
        return l;
    }

    private View addListen(List<Questions> questions) {
        // One select view covers the whole group of questions.
        ViewSelect v = new ViewSelect(context);
        v.setParams(questions, mediaPath, this);
        return v;
    }

    /**
     * Progress percent is computed from whole seconds: at 45 s of 180 s it reports 25. The task
     * reposts itself every 200 ms until stop is set; a duration under one second returns without
     * reposting, which ends the ticks.
     */
    private Runnable mmRun = new Runnable() {
        @Override
        public void run() {
            if (stop)
                return;
            int pos = mm.getCurrentPosition() / 1000;
            int dur = mm.getDuration() / 1000;
            if (dur == 0)
                return;
            int s = pos * 100 / dur;
            if (ip != null) {
                ip.percent(s);
            }
            XHApplication.mMainHandler.postDelayed(mmRun, 200);
            stop = false;

        }
    };

    /**
     * If the same listener asks for the same path, playback resumes after seeking to percent[0]
     * without reloading. Otherwise any current play is ended, its listener is notified, and the
     * new path is loaded. Seeks use a percentage: 30 of a 200000 ms track is 60000 ms. An empty
     * percent array throws inside the try, so play starts from the current position.
     */
    private void playLocal(String path, IPlayOver io, int... percent) {
        if (ip == io && playPath != null && playPath.equals(path)) {
            // Any pending tick is removed before reposting, so only one mmRun chain runs at a
            // time.
            try {
                XHApplication.mMainHandler.removeCallbacks(mmRun);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            XHApplication.mMainHandler.postDelayed(mmRun, 200);
            stop = false;
            try {
                int dur = mm.getDuration();
                int dest = dur * percent[0] / 100;
                mm.seekTo(dest);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            mm.restartMedia();
            return;
        } else {
            if (mm.isPlaying()) {
                try {
                    XHApplication.mMainHandler.removeCallbacks(mmRun);
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                stop = true;
                if (ip != null) {
                    ip.over();
                } else if (v != null) {
                    v.setSelected(false);
                    v = null;
                }
                mm.stopMedia();
            }
        }

        // The listener is switched before loading, so it stays current even if setPath fails
        // below.
        ip = io;

        // An unloadable path returns without starting playback or progress ticks.
        if (!mm.setPath(context, path))
            return;

        try {
            int dur = mm.getDuration();
            int dest = dur * percent[0] / 100;
            mm.seekTo(dest);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        mm.restartMedia();
        playPath = path;

        XHApplication.mMainHandler.postDelayed(mmRun, 200);
        stop = false;
    }

    @Override
    public void prepared() {
    }

    @Override
    public void play(final String path, final IPlayOver io, final int... percent) {
        // A different listener ends the current playback first, so the previous view's play state
        // is reset through over.
        if (ip != io) {
            try {
                if (mm.isPlaying()) {
                    try {
                        XHApplication.mMainHandler.removeCallbacks(mmRun);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                    stop = true;
                    if (ip != null) {
                        ip.over();
                    } else if (v != null) {
                        v.setSelected(false);
                        v = null;
                    }
                    mm.stopMedia();
                }
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }

        if (path == null) {
            AppUtils.showToast("音频不存在");
            return;
        }

        // Only paths starting with "http:" are downloaded; any other string is passed straight to
        // playLocal. The cache name keeps the leading slash: a URL ending in /b.mp3 caches to
        // dpath + "/b.mp3", and an existing file there is played without downloading.
        if (path.startsWith("http:")) {
            final String name = path.substring(path.lastIndexOf("/"));

            if (new File(dpath + name).exists()) {
                String paths = dpath + name;
                playLocal(paths, io, percent);
            } else {
                AppUtils.showProgress();
                // The download is asynchronous. Success plays the cached copy; failure hides the
                // progress indicator, reports to CrashReport and calls io.fail.
                DownloadUtil.getInstance().downUrl(path, dpath + name, new XHRequestCallBack.XHDownloadCallBack() {
                    @Override
                    public void success(String path) {
                        AppUtils.hideProgress();
                        playLocal(dpath + name, io, percent);
                    }

                    @Override
                    public void failed(int index, String msg) {
                        AppUtils.hideProgress();
                        try {
                            CrashReport.postCatchedException(new Throwable(path + "---" + index + "---" + msg));
                        } catch (Exception e) {
                            XHLog.e("Exception", e.toString());
                        }
                        try {
                            io.fail();
                        } catch (Exception e) {
                            XHLog.e("Exception", e.toString());
                        }
                    }

                    @Override
                    public void onProgress(int index, double percent, double max, String path) {
                        super.onProgress(index, percent, max, path);
                    }
                });
            }
        } else
            playLocal(path, io, percent);
    }

    /**
     * Pauses rather than stops, and sets isPlay so onResume and setProgress can restart from the
     * same point.
     */
    public void onPause() {
        if (mm.isPlaying()) {
            isPlay = true;
            mm.pauseMedia();
            try {
                XHApplication.mMainHandler.removeCallbacks(mmRun);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
        } else {
            isPlay = false;
        }
    }

    public void onResume() {
        if (isPlay) {
            mm.restartMedia();
            XHApplication.mMainHandler.postDelayed(mmRun, 200);
            stop = false;
        }
    }

    @Override
    public void stop() {
        try {
            XHApplication.mMainHandler.removeCallbacks(mmRun);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        mm.pauseMedia();
        stop = true;
    }

    @Override
    public void down(String from, String to, final IPlayOver io) {

    }

    /**
     * Loads the path into the shared player to read its length. This replaces whatever source the
     * player had loaded; an active session on another file is ended first, so the next play call
     * loads afresh.
     */
    @Override
    public int getDuration(String path) {
        // For example, while a listener plays a.mp3, asking for b.mp3 ends that session and calls
        // over, while asking for a.mp3 leaves the listener in place.
        if (ip != null && (playPath == null || !playPath.equals(path))) {
            XHApplication.mMainHandler.removeCallbacks(mmRun);
            stop = true;
            isPlay = false;
            IPlayOver over = ip;
            ip = null;
            playPath = null;
            over.over();
        }
        mm.setPath(context, path);
        return mm.getDuration();
    }

    @Override
    public void pause(IPlayOver io) {
        // Requests from any listener other than the current one are ignored.
        if (ip == null || io != ip) return;
        onPause();
    }

    @Override
    public void setProgress(int progress, IPlayOver io) {
        if (ip == null || io != ip) return;
        // Seeks by percentage of the duration, like playLocal, and restarts playback only if
        // onPause had interrupted it.
        int dur = mm.getDuration();
        int dest = dur * progress / 100;
        mm.seekTo(dest);
        if (isPlay) {
            mm.restartMedia();
            XHApplication.mMainHandler.postDelayed(mmRun, 200);
            stop = false;
        }

    }

    @Override
    public void complete() {
        if (v != null) {
            v.setSelected(false);
            v = null;
        }

        if (ip != null) {
            ip.over();
            ip = null;
        }
        try {
            XHApplication.mMainHandler.removeCallbacks(mmRun);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        stop = true;
        isPlay = false;
    }

    @Override
    public void error(String msg) {
        try {
            XHApplication.mMainHandler.removeCallbacks(mmRun);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        stop = true;
        if (ip != null) {
            ip.fail();
            ip = null;
        }
    }
}
