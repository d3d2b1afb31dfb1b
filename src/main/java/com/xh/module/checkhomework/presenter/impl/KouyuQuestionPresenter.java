/*
 * Presenter for a spoken-question homework check screen: init reads the student submission list
 * and the selected position from the Intent, looks up that student locally and sets the app grade,
 * and derives the media save path and book id from the first item. getDetail and delete pass
 * server results and user confirmations to the view. combineHomeWork pairs each question record
 * with its matching sentence record. checkQuestion verifies that question properties exist in the
 * local subject database for mBookId and, when any are missing, requestLostQuestions fetches them
 * and hands a map of questions to the view.
 */
package com.xh.module.checkhomework.presenter.impl;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.daoservices.question.QuestionPropertyService;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.entity.question.QuestionProperty;
import com.xh.library.gen.StudentDtoDao;
import com.xh.module.checkhomework.callback.CallBack;
import com.xh.module.checkhomework.model.entity.HomeWorkComposition;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.presenter.IKouyuQuestionPresenter;
import com.xh.module.checkhomework.ui.IKouyuQuestionView;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.widget.SimpleXHDialogListener;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class KouyuQuestionPresenter extends XhBasePresenter<IKouyuQuestionView> implements IKouyuQuestionPresenter {

    private static final String TAG = "KouyuQuestionPresenter";

    /**
     * Submission list from the Intent extra "data"; every member that reads index 0 takes its task
     * id and book id from the first entry.
     */
    private List<Detail> ts;
    private StudentDto studentDto;
    private int position;
    /**
     * Kept as "/sdcard/" only when ts is empty; otherwise init replaces it with the media path for
     * the first entry's task.
     */
    private String savePath = "/sdcard/";
    /**
     * Book id used by checkQuestion to open the question property store and by
     * requestLostQuestions for the network request; if it stays null, checkQuestion returns false
     * and requests nothing.
     */
    private String mBookId;

    public void init(Intent intent) {
        ts = intent
                .getParcelableArrayListExtra("data");
        position = intent.getIntExtra("position", 0);
        // Takes the first row whose UserId matches the user at the chosen position, so the local
        // student table must already contain that user.
        studentDto = (StudentDto) DBFactory.getStudentService()
                .queryBuilder().where(StudentDtoDao.Properties.UserId.eq(ts.get(position).getUserId())).list().get(0);
        XHApplication.getXHApplication().setGrade(studentDto.getGrade());

            /*取语音/编辑图片保存地址*/
        if (ts != null && !ts.isEmpty())
            savePath = FileUtils.getMediaFilePath(ts.get(0).getTaskId());
        if (ts != null && ts.size() > 0) {
            mBookId = ts.get(0).getBookId();
        }
    }

    @Override
    public void getDetail(String userId, CallBack<HomeWorkDetailEntity> call) {

        // Failures never reach call; they are only logged and shown as a toast.
        CheckHomeworkService.getSingleHomeWorkDetail(userId, new HttpCallBack<HomeWorkDetailEntity>() {

            @Override
            public void netSuccess(HomeWorkDetailEntity detailEntity) {
                if (call != null) {
                    call.onResult(detailEntity);
                }
            }

            @Override
            public void netFailure(int errorCode, String throwable, Object tag, String msg) {
                XHLog.e(TAG, "code:" + errorCode + "  msg:" + throwable);
                if (mView != null) {
                    mView.showToast("code:" + errorCode + "  msg:" + throwable);
                }
            }
        });
    }

    public List<Detail> getTs() {
        return ts;
    }

    public void setTs(List<Detail> ts) {
        this.ts = ts;
    }

    public StudentDto getStudentDto() {
        return studentDto;
    }

    public int getPosition() {
        return position;
    }

    public String getSavePath() {
        return savePath;
    }

    @Override
    public void delete(final Detail detail) {
        if (detail == null) {
            return;
        }
        // An excellent status of 1 changes the dialog text, and in that case confirming the dialog
        // does not call the delete request.
        final boolean excellent;
        if (1 == detail.getExcellentStatus()) {
            excellent = true;
        } else {
            excellent = false;
        }
        XHAlertDialog.DialogProperty property = new XHAlertDialog.DialogProperty();
        property.setContent(excellent ? "该学生的音频已被优展，需要先撤销该音频的优展再删除音频。" : "仅删除学生音频，保留学生其它的作业数据。");
        property.setTitle("删除音频");
        TipDialogHelper.show(AppUtils.getCurrentActivity(), property, new SimpleXHDialogListener() {
            @Override
            public void onPositiveAction(Dialog view) {
                super.onPositiveAction(view);
                if (!excellent) {
                    CheckHomeworkService.deleteMedia(detail, new HttpCallBack<Detail>() {
                        @Override
                        public void netSuccess(Detail response) {
                            if (mView != null) {
                                // The view gets the Detail the server returned, not the argument,
                                // so it can drop the matching file.
                                mView.deleteFile(response);
                            }
                        }

                        @Override
                        public void netFailure(int errorCode, String throwable, Object tag, String msg) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Sorts questionWorks by ascending index and pairs each one with the first sentence record
     * that has the same question id, or with a new empty QuestionWork when none matches. For
     * example, with indexes 3, 1 and 2, the result is in the order 1, 2, 3. No scheduler is set,
     * so the chain runs on the calling thread and the list is complete when the method returns. An
     * exception inside the chain is only logged, and the list returned then holds the pairs added
     * before it.
     */
    public List<HomeWorkComposition> combineHomeWork(List<QuestionWork> questionWorks, final List<QuestionWork> sentenceWorks) {
        final List<HomeWorkComposition> homeWorks = new ArrayList<>();
        if (questionWorks == null) {
            questionWorks = new ArrayList<>();
        }
        Observable.fromIterable(questionWorks)
                .toSortedList(new Comparator<QuestionWork>() {
                    @Override
                    public int compare(QuestionWork o1, QuestionWork o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                })
                .toObservable()
                .flatMap(new Function<List<QuestionWork>, ObservableSource<QuestionWork>>() {
                    @Override
                    public ObservableSource<QuestionWork> apply(List<QuestionWork> questionWorks) throws Exception {
                        return Observable.fromIterable(questionWorks);
                    }
                })
                .map(new Function<QuestionWork, HomeWorkComposition>() {
                    @Override
                    public HomeWorkComposition apply(QuestionWork questionWork) throws Exception {
                        String questionId = questionWork.getQuestionId();
                        QuestionWork sentenceWork = new QuestionWork();
                        for (QuestionWork sentence : sentenceWorks) {
                            if (TextUtils.equals(questionId, sentence.getQuestionId())) {
                                sentenceWork = sentence;
                                break;
                            }
                        }
                        return new HomeWorkComposition(questionWork, sentenceWork);
                    }
                })
                .subscribe(new Consumer<HomeWorkComposition>() {
                    @Override
                    public void accept(HomeWorkComposition HomeWorkComposition) throws Exception {
                        homeWorks.add(HomeWorkComposition);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        XHLog.e(TAG, throwable.getLocalizedMessage());
                    }
                });
        return homeWorks;
    }

    /**
     * 校验题目数据是否缺失
     *
     * @param questions  需要展示的原始题目集
     * @param sentenceId 拼装后的继续数据集
     * @return false 代表缺失, true代表正常
     */
    @Deprecated
    public boolean checkQuestion(List<QuestionWork> questions, List<QuestionWork> sentenceId) {
        // A one-element array lets the subscriber write the result. Because the chain runs on the
        // calling thread, the value is already set at the return.
        final boolean[] result = new boolean[]{false};
        if (mBookId == null) {
            return result[0];
        }
        final QuestionPropertyService questionPropertyService = SubjectDBUtil.getQuestionPropertyService(mBookId);
        // Without question records, the sentence records are checked instead; if both are null, an
        // empty list is checked, which all() reports as true.
        if (questions == null) {
            if (sentenceId != null) {
                questions = sentenceId;
            } else {
                questions = new ArrayList<>();
            }
        }
        final List<QuestionWork> sourceData = questions;
        final HashMap<String, QuestionWork> workHashMap = new HashMap<>();
        Observable.fromIterable(questions)
                .map(new Function<QuestionWork, String>() {
                    @Override
                    public String apply(QuestionWork questionWork) throws Exception {
                        // Groups records under their parent id, and only a parentId of exactly "0"
                        // keeps the record's own id. For example, records (parent "0", id "q1")
                        // and (parent "p2", id "q3") give keys "q1" and "p2". When several records
                        // share a key, the map keeps the last one, and that record's catalog id is
                        // used for the lookup.
                        String key = questionWork.getQuestionId();
                        String parentId = questionWork.getParentId();
                        if (!XHStringUtil.equals(parentId, "0")) {
                            key = parentId;
                        }
                        workHashMap.put(key, questionWork);
                        return key;
                    }
                })
                .distinct()
                .all(new Predicate<String>() {
                    @Override
                    public boolean test(String id) throws Exception {
                        QuestionWork questionWork = workHashMap.get(id);
                        String catalogId = questionWork == null ? "" : questionWork.getCatalogId();
                        QuestionProperty questionProperty = questionPropertyService.getQuestionProperty(catalogId, id);
                        if (questionProperty == null) {
                            XHLog.e(TAG, "题目数据之丢失的大题ID之一(%s),目录id(%s)", id, catalogId);
                        }
                        return questionProperty != null;
                    }
                })
                .subscribe(new BiConsumer<Boolean, Throwable>() {
                    @Override
                    public void accept(Boolean aBoolean, Throwable throwable) throws Exception {
                        // On an error the result stays false, and no request is made.
                        if (throwable != null) {
                            XHLog.e(TAG, throwable.getLocalizedMessage());
                            return;
                        }
                        result[0] = aBoolean;
                        if (!aBoolean) {
                            XHLog.w(TAG, "题目数据已丢失,尝试从网络或缓存中获取");
                            requestLostQuestions(sourceData);
                        } else {
                            XHLog.w(TAG, "题目数据正常,继续原有的展示逻辑");
                        }
                    }
                });
        return result[0];
    }

    /**
     * Builds an ordered list of ids without duplicates from both the parent id and the question id
     * of each record. For example, (parent "0", id "q1") and (parent "p2", id "q3") give
     * ["0","q1","p2","q3"]. The list is sent with mBookId.
     */
    public void requestLostQuestions(List<QuestionWork> sourceData) {
        ArrayList<String> lostQuestionIds = new ArrayList<>();
        for (QuestionWork questionWork : sourceData) {
            String parentId = questionWork.getParentId();
            String questionId = questionWork.getQuestionId();
            if (!lostQuestionIds.contains(parentId)) {
                lostQuestionIds.add(parentId);
            }
            if (!lostQuestionIds.contains(questionId)) {
                lostQuestionIds.add(questionId);
            }
        }

        XHLog.d(TAG, "题目数据,准备从网络或缓存中获取bookId(%s):(%s)", mBookId, lostQuestionIds.toString());
        // This is reached only when sourceData is empty, since each record adds at least one
        // entry.
        if (lostQuestionIds.isEmpty()) {
            XHLog.e(TAG, "lostQuestionIds is empty");
            return;
        }
        CheckHomeworkService.requestQuestionDetails(mBookId, lostQuestionIds, new BaseRequestCallBack<List<Questions>>() {
            @Override
            public void success(List<Questions> response) {
                XHLog.d(TAG, "题目数据已找回,即将开始更新界面");
                Questions items;
                Question question;
                // Maps each returned question by its id and skips entries that carry no question;
                // a later duplicate id replaces the earlier one.
                HashMap<String, Question> questionMap = new HashMap<>();
                for (int i = 0; i < response.size(); i++) {
                    items = response.get(i);
                    question = items.getQuestion();
                    if (question != null) {
                        questionMap.put(question.getId(), question);
                    }
                }
                if (mView != null) {
                    mView.updateView(questionMap);
                }
            }

            @Override
            public void failed(int code, String msg, boolean isExpire, ErrorInfo info) {
                XHLog.e(TAG, "题目数据已丢失,找回失败:%d,%s", code, msg);
                // The failure is shown to the user through MessageHelper, and the view is not
                // updated.
                MessageHelper.showMessage(code, msg, isExpire, info);
            }
        });
    }
}
