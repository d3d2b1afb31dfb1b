/*
 * Wraps the homework-checking server calls and a local cache of question content. Each network
 * method sends one request through HttpEngin. Most of them hide the progress indicator before
 * passing the result to a callback supplied by the caller, and some also post EventBus events or
 * show toasts. Recording deletion removes files under the task's media directory that are named by
 * the student id. Question lookups query the CacheQuestion table by book id and question ids, fall
 * back to the network when the cache is incomplete, store what is fetched, and convert rows into
 * Questions or Question objects. Two styles exist side by side: a callback path
 * (requestQuestionDetails with convertToCache) and an RxJava Single path (getQuestions and
 * getQuestion, built on getCacheQuestion and getCacheQuestionByNet).
 */
package com.xh.module.checkhomework.model.service;

import android.text.TextUtils;

import com.xh.book.entity.Book;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionDetail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.CacheQuestion;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.Template;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.utils.ListUtils;
import com.xh.library.gen.CacheQuestionDao;
import com.xh.module.checkhomework.eventbus.DeleteTaskEvent;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.model.entity.DeleteMedia;
import com.xh.module.checkhomework.model.entity.DeleteTask;
import com.xh.module.checkhomework.model.entity.ExOrRe;
import com.xh.module.checkhomework.model.entity.Excellent;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.entity.ModifyQuestionScore;
import com.xh.module.checkhomework.net.api.TaskApi;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.bean.PageResponse;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.http.bean.BaseObjectResponse;
import com.xh.module_base.http.bean.BaseResponse;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.commoncore.exception.CustomException;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * All methods are static and the class keeps no state besides the log tag.
 */
public class CheckHomeworkService {

    /**
     * Log tag used by the question-cache methods below.
     */
    private final static String TAG = "CheckHomeworkService";

    /**
     * Sends a GET to /api/v1/submit/task/{taskId} with an empty Object as the body, typed as
     * BaseResponse<StudentDto>. The progress indicator is hidden in both outcomes before the
     * optional callback is notified; a null callback only skips notification.
     */
    public static void remindStudentList(String taskId,HttpCallBack<BaseResponse<StudentDto>> httpCallBack){
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/submit/task/%s", taskId), new Object(), "GET", new BaseRequestCallBack<BaseResponse<StudentDto>>() {
            @Override
            public void success(BaseResponse<StudentDto> work) {
                AppUtils.hideProgress();
                if(httpCallBack!= null)
                    httpCallBack.netSuccess(work);
            }

            @Override
            public void failed(int retCode, String retMsg, boolean isShowMsg, ErrorInfo errorInfo) {
                // super.failed runs first, so the inherited failure handling happens before this
                // override hides progress and notifies the caller.
                super.failed(retCode, retMsg, isShowMsg, errorInfo);
                AppUtils.hideProgress();
                if(httpCallBack!= null){
                    if(isShowMsg){
                        // When isShowMsg is true, the message comes from errorInfo instead of
                        // retMsg. This branch reads errorInfo with the same null guard that
                        // modifyScore uses.
                        httpCallBack.netFailure(retCode, errorInfo == null ? "" : errorInfo.getMsg(), null, getHttpMsg());
                    }else {
                        // When isShowMsg is false the raw retMsg is forwarded; the third argument
                        // is always null and the value from getHttpMsg() is passed last.
                        httpCallBack.netFailure(retCode, retMsg, null, getHttpMsg());
                    }
                }
            }
        },true);
    }
    /**
     * 删除任务
     * @param deleteTask
     * @param callBack
     */
    public static void deleteTask(final DeleteTask deleteTask, final int index, final BaseRequestCallBack<String> callBack) {
        // The task id goes into the path, but the whole DeleteTask object is still sent as the
        // DELETE body.
        String url = String.format(Locale.getDefault(), "/api/v1/task/%s", deleteTask.getTaskId());
        HttpEngin.httpReq(url, deleteTask, "DELETE", new BaseRequestCallBack<String>() {
            @Override
            public void success(String dto) {
                // 发送事件通知，删除缓存中的数据
                AppUtils.hideProgress();
                if (callBack != null) {
                    callBack.success(dto);
                }
                // Posted only on success and only after the caller's callback has run, carrying
                // the caller's list index and -1 as its second value; on failure no event is
                // posted.
                EventBus.getDefault().post(new DeleteTaskEvent(index, -1));
            }

            @Override
            public void failed(int retCode, String retMsg, boolean isShowMsg, ErrorInfo errorInfo) {
                super.failed(retCode, retMsg, isShowMsg, errorInfo);
                AppUtils.hideProgress();
                if (callBack != null) {
                    // Failure arguments are forwarded unchanged, unlike the methods that choose
                    // between retMsg and errorInfo's message.
                    callBack.failed(retCode, retMsg, isShowMsg, errorInfo);
                }
            }
        },true);
    }

    /**
     * 获取优展作品列表
     * @param taskId
     * @param callBack
     */
    public static void getExcellents(final String taskId, final HttpCallBack<List<Excellent>> callBack){
        // The path is built from taskId; the response is parsed as a PageResponse and only its
        // data list reaches the callback.
        String url = String.format(Locale.getDefault(), "/api/v1/task/%s", taskId);
        HttpEngin.httpReq(url, null, "GET", new BaseRequestCallBack<PageResponse<List<Excellent>>>() {
            @Override
            public void success(PageResponse<List<Excellent>> work) {
                AppUtils.hideProgress();
                // Only getData() of the page wrapper is forwarded, so any paging fields are
                // dropped here.
                if(callBack!= null)
                    callBack.netSuccess(work.getData());
            }

            @Override
            public void failed(int retCode, String retMsg, boolean isShowMsg, ErrorInfo errorInfo) {
                super.failed(retCode, retMsg, isShowMsg, errorInfo);
                AppUtils.hideProgress();
                if(callBack!= null){
                    if(isShowMsg){
                        // Same message choice as in remindStudentList: errorInfo's message when
                        // isShowMsg is set, or an empty string if errorInfo is null.
                        callBack.netFailure(retCode, errorInfo == null ? "" : errorInfo.getMsg(), null, getHttpMsg());
                    }else {
                        callBack.netFailure(retCode, retMsg, null, getHttpMsg());
                    }
                }
            }
        },true);
    }

    /**
     * 操作优秀作品或者打回重做
     * @param item
     */
    public static void exorre(final ExOrRe item, final HttpCallBack<ExOrReEvent> httpCallBack){
        // The caller's ExOrRe object is modified in place with the current user's id and name
        // before it is sent as the PATCH body.
        item.setUserId(UserInfoUtil.getId());
        item.setUserName(UserInfoUtil.getName());
        HttpEngin.httpReq("/api/v1/homeWork/redoAndExcellentShow/", item, "PATCH", new BaseRequestCallBack<String>() {
            @Override
            public void success(String workDetailEntity) {
                // Action types 0, 1 and 2 each hide progress and show their own toast. Any other
                // value shows nothing and leaves progress as it is, but the event and callback
                // below still fire.
                switch (item.getActionType()){
                    case 0:
                        AppUtils.hideProgress();
                        AppUtils.showToast("作业已取消优展");
                        break;
                    case 1:
                        AppUtils.hideProgress();
                        AppUtils.showToast("作业优展成功");
                        break;
                    case 2:
                        AppUtils.hideProgress();
                        AppUtils.showToast("已打回重做");
                        break;
                }
                // The EventBus event and the callback each get a separate ExOrReEvent built from
                // the same detail id and action type; the event is posted first.
                EventBus.getDefault().post(new ExOrReEvent(item.getHomeWorkDetailId(), item.getActionType()));
                if(httpCallBack != null){
                    httpCallBack.netSuccess(new ExOrReEvent(item.getHomeWorkDetailId(), item.getActionType()));
                }
            }

            @Override
            public void failed(int retCode, String retMsg, boolean isShowMsg, ErrorInfo errorInfo) {
                super.failed(retCode, retMsg, isShowMsg, errorInfo);
                AppUtils.hideProgress();
                // On failure only a message is shown. httpCallBack is not notified, so callers
                // receive nothing through it for a failure.
                MessageHelper.showMessage(retCode, retMsg, isShowMsg, errorInfo);
            }
        },true);
    }

    /**
     * 删除作业录音
     * @param item
     * @param httpCallBack
     */
    public static void deleteMedia(final Detail item, final HttpCallBack<Detail> httpCallBack){
        // The record's id is used both in the path and as homeWorkDetailId in the DeleteMedia
        // body.
        String url = String.format(Locale.getDefault(), "/api/v1/homeWorkAudio/%s", item.getId());
        DeleteMedia deleteMedia = new DeleteMedia();
        deleteMedia.setUserId(UserInfoUtil.getId());
        deleteMedia.setUserName(UserInfoUtil.getName());
        deleteMedia.setHomeWorkDetailId(item.getId());
        HttpEngin.httpReq(url, deleteMedia, "DELETE", new BaseRequestCallBack<String>() {
            @Override
            public void success(String workDetailEntity) {
                // 删除本地录音文件，包括所有题目的录音和所有作业的录音合成的文件
                deletLocalFile(item);
                // Runs after the local files are removed, so the Detail passed back already has
                // every question's audio file set to null.
                httpCallBack.netSuccess(item);
                AppUtils.hideProgress();
            }

            @Override
            public void failed(int retCode, String retMsg, boolean isShowMsg, ErrorInfo errorInfo) {
                super.failed(retCode, retMsg, isShowMsg, errorInfo);
                AppUtils.hideProgress();
                // On failure the local recordings are kept and httpCallBack is not called.
                MessageHelper.showMessage(retCode, retMsg, isShowMsg, errorInfo);
            }
        },true);
    }
    /**
     * Clears each QuestionWork's audio file in memory, then deletes the student's recordings on
     * disk under FileUtils.getMediaFilePath(taskId). For taskId "t1" and userId 42, the targets
     * are the directory 42 and the files 42.wav and 42.amr under the path for t1. Any exception is
     * logged and swallowed, so a failure partway leaves the remaining files in place.
     */
    private static void deletLocalFile(Detail detail){
        try{
            // 删除本地录音文件，包括所有题目的录音和所有作业的录音合成的文件

            //清空每道题目的录音
            for (QuestionWork workQuestion : detail.getHomework()) {
                workQuestion.setAudioFile(null);
            }
            String basePath = FileUtils.getMediaFilePath(detail.getTaskId());
            File singleQuestionFilesDir = new File(basePath + File.separator + detail.getUserId()); //同名的文件夹，每道题目的录音文件

            // 录音合成文件与文件夹同名，带不同扩展名，一起删除
            File allMediaPCMFile = new File(basePath + File.separator + detail.getUserId() + ".wav");
            File allMediaAMRFile = new File(basePath + File.separator + detail.getUserId() + ".amr");

            // Deletes the directory first, then both merged files; an exception in one step skips
            // the steps after it.
            XHFileUtil.deleteDir(singleQuestionFilesDir);
            XHFileUtil.deleteFile(allMediaPCMFile);
            XHFileUtil.deleteFile(allMediaAMRFile);

        }catch (Exception e){
            XHLog.e("Exception",e.toString());
        }
    }

    /**
     * Performs the same on-disk deletion as the Detail overload but takes the task id and user id
     * directly, leaving any in-memory QuestionWork objects untouched.
     */
    public static void deletLocalFile(String taskId, int userId){
        try{
            // 删除本地录音文件，包括所有题目的录音和所有作业的录音合成的文件

            String basePath = FileUtils.getMediaFilePath(taskId);
            File singleQuestionFilesDir = new File(basePath + File.separator + userId); //同名的文件夹，每道题目的录音文件

            // 录音合成文件与文件夹同名，带不同扩展名，一起删除
            File allMediaPCMFile = new File(basePath + File.separator + userId + ".wav");
            File allMediaAMRFile = new File(basePath + File.separator + userId + ".amr");

            XHFileUtil.deleteDir(singleQuestionFilesDir);
            XHFileUtil.deleteFile(allMediaPCMFile);
            XHFileUtil.deleteFile(allMediaAMRFile);

        }catch (Exception e){
            XHLog.e("Exception",e.toString());
        }
    }

    /**
     * Wraps the file deletion in a Single on the io scheduler so disk work leaves the caller's
     * thread. It emits an empty string when done, and because deletLocalFile catches its own
     * exceptions, the Single does not fail from them.
     */
    public static Single<String> deleteLocalFileRx(final String taskId, final int userId){
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                deletLocalFile(taskId,userId);
                return "";
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Hits the same /api/v2/homeworkDetail endpoint as getSingleHomeWorkDetail, with an empty
     * string as the body, but parses the response as a map from string keys to QuestionWork lists.
     */
    @Deprecated
    /**
     * 获取作业详情，包括每道题目的填写框数量等信息
     * @param taskId
     */
    public static void getHomeWorkDetail(final String taskId, final HttpCallBack<HashMap<String, List<QuestionWork>>> callBack){
        String url = String.format(Locale.getDefault(), "/api/v2/homeworkDetail/%s", taskId);
        HttpEngin.httpReq(url, "", "GET", new BaseRequestCallBack<HashMap<String, List<QuestionWork>>>() {
            @Override
            public void success(HashMap<String, List<QuestionWork>> workDetailEntity) {
                AppUtils.hideProgress();
                callBack.netSuccess(workDetailEntity);
            }

            // Overrides the two-argument failed form, so isShowMsg and errorInfo are not available
            // and retMsg is forwarded as is.
            @Override
            public void failed(int retCode, String retMsg) {
                super.failed(retCode, retMsg);
                AppUtils.hideProgress();
                callBack.netFailure(retCode, retMsg, null, getHttpMsg());
            }
        },true);
    }

    /**
     * 获取作业详情，包括每道题目的填写框数量等信息
     * @param taskId
     */
    public static void getSingleHomeWorkDetail(final String taskId, final HttpCallBack<HomeWorkDetailEntity> callBack){
        // Uses the same endpoint as the deprecated map-based variant but parses the response into
        // a HomeWorkDetailEntity; a null callback is tolerated on both paths.
        String url = String.format(Locale.getDefault(), "/api/v2/homeworkDetail/%s", taskId);
        HttpEngin.httpReq(url, "", "GET", new BaseRequestCallBack<HomeWorkDetailEntity>() {
            @Override
            public void success(HomeWorkDetailEntity workDetailEntity) {
                AppUtils.hideProgress();
                if(callBack != null){
                    callBack.netSuccess(workDetailEntity);
                }
            }

            @Override
            public void failed(int retCode, String retMsg) {
                super.failed(retCode, retMsg);
                AppUtils.hideProgress();
                if (callBack != null){
                    callBack.netFailure(retCode, retMsg, null, getHttpMsg());
                }
            }
        },true);
    }
    /**
     * 更新作业列表状态缓存
     */
    public static void refreshHomeworkTaskDetail(final String homeworkTaskId, final HttpCallBack<HomeWork> httpCallBack){

        // Fetches one task's detail and hands it to httpCallBack without touching progress. Only
        // success is overridden, so failures go to the failed methods inherited from
        // BaseRequestCallBack.
        String url = String.format(Locale.getDefault(), "/api/v1/task/%s/detail", homeworkTaskId);

        HttpEngin.httpReq(url, null, "GET", new BaseRequestCallBack<HomeWork>() {
            @Override
            public void success(HomeWork dto) {
                httpCallBack.netSuccess(dto);
            }
        }, false);
    }


    /*
    * 修改题目得分
    * */
    public static void modifyScore(double questionScore, String homeWorkDetailId, String questionId, final HttpCallBack<BaseObjectResponse<Float>> httpCallBack){

        // Builds the PATCH body for /api/v1/homeWorkScore from the arguments plus the current
        // user's id and name.
        ModifyQuestionScore modifyQuestionScore = new ModifyQuestionScore();

        // The score is narrowed from double to float. A value such as 2.5 is sent exactly, while
        // 0.1 is sent as the nearest float rather than the double value.
        modifyQuestionScore.setQuestionScore((float) questionScore);

        modifyQuestionScore.setQuestionId(questionId);

        modifyQuestionScore.setHomeWorkDetailId(homeWorkDetailId);

        modifyQuestionScore.setUserId(UserInfoUtil.getId());

        modifyQuestionScore.setUserName(UserInfoUtil.getName());


        // The reply is typed as BaseObjectResponse<Float> and passed whole to the callback.
        HttpEngin.httpReq("/api/v1/homeWorkScore", modifyQuestionScore, "PATCH", new BaseRequestCallBack<BaseObjectResponse<Float>>() {
            @Override
            public void success(BaseObjectResponse<Float> dto) {
                AppUtils.hideProgress();
                if(httpCallBack!= null)
                    httpCallBack.netSuccess(dto);
            }

            @Override
            public void failed(int retCode, String retMsg, boolean isShowMsg, ErrorInfo errorInfo) {
                super.failed(retCode, retMsg, isShowMsg, errorInfo);
                AppUtils.hideProgress();
                if(httpCallBack!= null){
                    if(isShowMsg){
                        httpCallBack.netFailure(retCode, errorInfo == null ? "" : errorInfo.getMsg(), null, getHttpMsg());
                    }else {
                        httpCallBack.netFailure(retCode, retMsg, null, getHttpMsg());
                    }
                }
            }
        },true);
    }

    /**
     * 根据题目id列表，查询对应的题目详情，返回为List<Questions>对象
     * @param bookId 书籍id
     * @param questionIds 题目id列表
     * @param callBack 回调函数
     */
    public static void requestQuestionDetails(final String bookId, List<String> questionIds, final BaseRequestCallBack<List<com.xh.library.data.bean.question.Questions>> callBack){

        // 检查本地缓存中，是否有这些题目的内容信息
        List<CacheQuestion> cacheQuestionList = DBFactory.getCacheQuestionService().queryBuilder()
                .where(CacheQuestionDao.Properties.BookId.eq(bookId), CacheQuestionDao.Properties.QuestionId.in(questionIds)).list();

        XHLog.d(TAG, "尝试从缓存CacheQuestion表中获取丢失的题目数据");

        // Counts as a full hit only when the row count equals questionIds.size(). With ids a, b
        // and c and stored rows for a and b, the counts are 2 and 3, so all three ids are
        // requested from the network, not only c. With ids a, a and one stored row, the counts are
        // 1 and 2, which also fails the check.
        if (cacheQuestionList != null && cacheQuestionList.size() == questionIds.size()){
            // 全部命中
            if (callBack != null){
                // On a full hit the rows are converted synchronously on the calling thread. With a
                // null callback, nothing is converted or reported.
                List<Questions> questionsList = convertToQuestionsList(cacheQuestionList);
                XHLog.d(TAG, "丢失的题目数据从缓存中获取成功");
                callBack.success(questionsList);
            }
        } else {
            XHLog.d(TAG, "尝试从接口中获取丢失的题目数据");
            // 没有全部命中，缺失的需要补进去，一次性请求接口

            HashMap<String, Object> request = new HashMap<>();
            // Sends every requested id under the key questionIdList, however many of them were
            // found in the cache.
            request.put("questionIdList", questionIds);

            HttpEngin.httpReq("/api/v1/question/content", request, "POST", new BaseRequestCallBack<List<QuestionDetail>>() {
                @Override
                public void success(List<QuestionDetail> questionDetailList) {
                    // 结果，需要加入缓存，下次不需要请求网络了
                    XHLog.d(TAG, "丢失的题目数据从接口中获取成功,开始转换至本地缓存");
                    // Conversion, caching and the final callback all happen inside convertToCache,
                    // which reports through the same callback.
                    convertToCache(bookId, questionDetailList, callBack);
                }

                @Override
                public void failed(int retCode, String retMsg, boolean isShowMsg, ErrorInfo errorInfo) {
                    // The failure is forwarded unchanged, and no progress handling happens on this
                    // path.
                    if (callBack != null){
                        callBack.failed(retCode, retMsg, isShowMsg, errorInfo);
                    }
                }
            },false);
        }
    }

    /**
     * 根据bookId和题目id列表，尝试从缓存中获取，缺失的再从接口获取，获取到的就从接口保存
     * @param bookId
     * @param questionIds
     * @return
     */
    public static Single<List<Questions>> getQuestions(String bookId, List<String> questionIds){
        // getCacheQuestion errors when the cache is incomplete, which switches to the network
        // path. Because getCacheQuestionByNet turns network errors into an empty list, this Single
        // emits an empty list rather than failing when the network request fails. Each
        // CacheQuestion becomes a Questions in list order.
        return getCacheQuestion(bookId, questionIds)
                .onErrorResumeNext(throwable -> getCacheQuestionByNet(bookId, questionIds))
                .map(ListUtils::safeNoNullList)
                .map((Function<List<CacheQuestion>, List<Questions>>) cacheQuestionList -> {
                    List<Questions> questionsList = new ArrayList<>(cacheQuestionList.size());
                    for (CacheQuestion question : cacheQuestionList) {
                        questionsList.add(convertToQuestions(question));
                    }
                    return ListUtils.safeNoNullList(questionsList);
                });
    }


    /**
     * 根据bookId和题目id列表，尝试从缓存中获取，缺失的再从接口获取，获取到的就从接口保存
     * @param bookId
     * @param questionIds
     * @return
     */
    public static Single<List<Question>> getQuestion(String bookId, List<String> questionIds){
        // Follows the same cache-then-network path as getQuestions, but each row becomes a bare
        // Question through convertToQuestion, which yields null for a row with empty content JSON.
        return getCacheQuestion(bookId, questionIds)
                .onErrorResumeNext(throwable -> getCacheQuestionByNet(bookId, questionIds))
                .map(ListUtils::safeNoNullList)
                .map((Function<List<CacheQuestion>, List<Question>>) cacheQuestionList -> {
                    List<Question> questionsList = new ArrayList<>(cacheQuestionList.size());
                    for (CacheQuestion question : cacheQuestionList) {
                        questionsList.add(convertToQuestion(question));
                    }
                    return ListUtils.safeNoNullList(questionsList);
                });
    }

    /**
     * 从缓存获取题目
     * @param bookId
     * @param questionIds
     * @return
     */
    public static Single<List<CacheQuestion>> getCacheQuestion(String bookId, List<String> questionIds){
        // The query runs at subscription, on the subscriber's thread, since no scheduler is
        // applied here. A count mismatch throws CustomException so callers can fall back with
        // onErrorResumeNext; a partial cache hit is discarded, not merged.
        return Single.fromCallable(() -> {
            List<CacheQuestion> resultList = ListUtils.safeNoNullList(
                    DBFactory.getCacheQuestionService().queryBuilder()
                            .where(CacheQuestionDao.Properties.BookId.eq(bookId), CacheQuestionDao.Properties.QuestionId.in(questionIds))
                            .list()
            );
            if (resultList == null || resultList.size() != questionIds.size()){
                throw new CustomException("本地暂无题目数据");
            }
            return resultList;
        });
    }

    /**
     * 从网络获取题目
     * @param bookId
     * @param questionIds
     * @return
     */
    public static Single<List<CacheQuestion>> getCacheQuestionByNet(final String bookId, List<String> questionIds) {
        // Any error from TaskApi becomes an empty list. Every fetched detail becomes a
        // CacheQuestion and is written in one batch insertOrUpdate before being emitted, so later
        // lookups for the same ids can be served from the table.
        return TaskApi.getQuestionByQuestions(questionIds)
                .onErrorReturnItem(new ArrayList<>())
                .map(ListUtils::safeNoNullList)
                .map((Function<List<QuestionDetail>, List<CacheQuestion>>) questionDetailList -> {
                    List<CacheQuestion> cacheQuestionList = new ArrayList<>(questionDetailList.size());
                    for (QuestionDetail detail : questionDetailList) {
                        cacheQuestionList.add(convertToCacheQuestion(bookId, detail));
                    }
                    DBFactory.getCacheQuestionService().insertOrUpdate(cacheQuestionList);
                    return cacheQuestionList;
                });
    }

    /** 将从缓存中获取的CacheQuestion对象列表转换成Questions列表对象 */
    private static List<Questions> convertToQuestionsList(final List<CacheQuestion> cacheQuestionList){
        // Returns a new empty list for null or empty input, never null.
        if (cacheQuestionList == null || cacheQuestionList.isEmpty()){
            return new ArrayList<>();
        } else {
            final int size = cacheQuestionList.size();
            List<Questions> questionsList = new ArrayList<>(size);
            // The Observable has no scheduler, so the whole conversion runs synchronously and
            // questionsList is filled before it is returned. If one item throws, the error is
            // logged and the items converted before it are returned.
            Observable.fromIterable(cacheQuestionList)
                    .map(new Function<CacheQuestion, Questions>() {
                        @Override
                        public Questions apply(CacheQuestion cacheQuestion) throws Exception {

                            String contentJson = cacheQuestion.getContentJson();

                            // 默认的空值保护
                            QuestionDetail questionDetail = new QuestionDetail();

                            if (!XHStringUtil.isEmpty(contentJson)) {
                                // 解析内容
                                questionDetail = JsonUtil.fromJson(contentJson, QuestionDetail.class);
                            }

                            Questions questions = new Questions();

                            String bookId = cacheQuestion.getBookId();

                            Book book = null;
                            if (!XHStringUtil.isEmpty(bookId)) {
                                book = BookHelper.getBook(bookId);
                            }

                            questions.setBookId(bookId);

                            questions.setQuestion(convertQuestionDetailToQuestion(questionDetail));

                            questions.setIndex(questionDetail.getQuestionIndex());
                            // Unlike convertToQuestions, the name here is left empty instead of
                            // being looked up from the template table.
                            questions.setName("");
                            questions.setCatalogId("");
                            // The book name and category come from BookHelper when the row has a
                            // book id; otherwise they default to an empty string and 0.
                            questions.setBookName(book == null ? "" : book.getBookName());
                            questions.setBookType(book == null ? 0 : book.getCategoryId());

                            List<Answer> answerList = getQuestionAnswersByQuestionDetail(questionDetail);
                            questions.setAnswerList(answerList);

                            // The first answer also becomes the single answer field; with no
                            // answer files, setAnswer is not called.
                            if (answerList != null && !answerList.isEmpty()){
                                questions.setAnswer(answerList.get(0));
                            }



                            return questions;
                        }
                    })
                    .subscribe(new Consumer<Questions>() {
                        @Override
                        public void accept(Questions questions) throws Exception {
                            questionsList.add(questions);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            XHLog.e(TAG, throwable.getLocalizedMessage());
                        }
                    });
            return questionsList;
        }
    }

    /**
     * 将从缓存中的单条题目数据，转换成Questions对象
     * @param cacheQuestion
     * @return
     */
    public static Questions convertToQuestions(CacheQuestion cacheQuestion){

        // Parses the stored JSON, keeping a blank QuestionDetail when it is empty, then looks up
        // the book and maps the question and its answers, as the list converter does, with the
        // name added from a template.
        String contentJson = cacheQuestion.getContentJson();

        // 默认的空值保护
        QuestionDetail questionDetail = new QuestionDetail();

        if (!XHStringUtil.isEmpty(contentJson)) {
            // 解析内容
            questionDetail = JsonUtil.fromJson(contentJson, QuestionDetail.class);
        }

        Questions questions = new Questions();

        String bookId = cacheQuestion.getBookId();

        Book book = null;
        if (!XHStringUtil.isEmpty(bookId)) {
            book = BookHelper.getBook(bookId);
        }

        questions.setBookId(bookId);

        questions.setQuestion(convertQuestionDetailToQuestion(questionDetail));

        questions.setIndex(questionDetail.getQuestionIndex());


        // The template lookup is keyed by system type and user type; when no template exists, the
        // name is an empty string.
        Template template = DBFactory.getTemplateService().getTemplate(questionDetail.getQuestionSystemType(), questionDetail.getQuestionUserType());

        questions.setName(template == null ? "" : template.getQuestionsName());
        questions.setCatalogId("");
        questions.setBookName(book == null ? "" : book.getBookName());
        questions.setBookType(book == null ? 0 : book.getCategoryId());

        List<Answer> answerList = getQuestionAnswersByQuestionDetail(questionDetail);
        questions.setAnswerList(answerList);

        if (answerList != null && !answerList.isEmpty()){
            questions.setAnswer(answerList.get(0));
        }

        return questions;
    }



    /**
     * Returns null when the row has no content JSON. Otherwise it parses the JSON and delegates to
     * convertQuestionDetailToQuestion, with no book or template lookups.
     */
    public static Question convertToQuestion(CacheQuestion cacheQuestion){
        String contentJson = cacheQuestion.getContentJson();
        if (!XHStringUtil.isEmpty(contentJson)) {
            // 解析内容
            QuestionDetail questionDetail = JsonUtil.fromJson(contentJson, QuestionDetail.class);
            return convertQuestionDetailToQuestion(questionDetail);
        }
        return null;
    }

    /**
     * 将QuestionDetail对象转换成Question对象。
     * 至于答案信息，由于answerList为list对象，取其中第一项
     */
    private static Question convertQuestionDetailToQuestion(QuestionDetail questionDetail){

        // A null detail still yields a non-null, empty Question, so callers get an object either
        // way.
        if (questionDetail == null){
            XHLog.e(TAG, "convertQuestionDetailToQuestion fail : wrong params");
            return new Question();
        }

        Question resultQuestion = new Question();
        resultQuestion.setId(questionDetail.getQuestionId());
        resultQuestion.setStemContent(questionDetail.getStemContent());
        resultQuestion.setStemContentType(questionDetail.getStemContentType());
        resultQuestion.setQuestionIndex(questionDetail.getQuestionIndex());
        resultQuestion.setSonQuestionIds(questionDetail.getSonQuestionIds());
        resultQuestion.setParentQuestionId(questionDetail.getParentQuestionId());

        resultQuestion.setRole(questionDetail.getRole());
        resultQuestion.setListeningUrl(questionDetail.getListeningUrl());
        // The local listening URL starts out equal to the remote one; nothing here downloads the
        // file.
        resultQuestion.setLocalListeningUrl(questionDetail.getListeningUrl());

        resultQuestion.setQuestionUserType(questionDetail.getQuestionUserType());
        resultQuestion.setQuestionSystemType(questionDetail.getQuestionSystemType());

        resultQuestion.setExplainContent(questionDetail.getExplainContent());


        // Question has a single answer field, so only the first Answer is kept; with three answer
        // files, only the first one's Answer is set.
        List<Answer> answerList = getQuestionAnswersByQuestionDetail(questionDetail);
        if (answerList != null && !answerList.isEmpty()){
            resultQuestion.setAnswer(answerList.get(0));
        }
        return resultQuestion;
    }

    /**
     * 从QuestionDetail对象中获取答案列表
     * @param questionDetail
     */
    private static List<Answer> getQuestionAnswersByQuestionDetail(QuestionDetail questionDetail){
        // The returned list is never null. It is empty when the detail or its answer files are
        // null, and otherwise holds one Answer per answer file in source order.
        ArrayList<Answer> answerList = new ArrayList<>();
        if (questionDetail == null){
            XHLog.w(TAG, "getQuestionAnswersByQuestionDetail failed by wrong params!");
        } else {
            List<QuestionDetail.AnswerFilesBean> answerFiles = questionDetail.getAnswerFiles();
            if (answerFiles != null){
                for (QuestionDetail.AnswerFilesBean answerFilesBean : answerFiles) {
                    Answer answer = new Answer();
                    answer.setContent(answerFilesBean.getAnswerContent());
                    // The Answer's id is taken from the answer file's questionId field.
                    answer.setId(answerFilesBean.getQuestionId());
                    answer.setIndex(answerFilesBean.getIndex());
                    answer.setContentType(answerFilesBean.getAnswerContentType());
                    answer.setInputType(answerFilesBean.getInputType());
                    // The answer file's optionNum becomes the Answer's num.
                    answer.setNum(answerFilesBean.getOptionNum());
                    answerList.add(answer);
                }
            } else {
                XHLog.w(TAG, "QuestionDetail have not any answerFiles");
            }
        }
        return answerList;
    }

    /**
     * 将从接口中获取到的QuestionDetail对象列表，转换成CacheQuestion对象数组，保存到本地的缓存表中
     * @param questionDetailList QuestionDetail对象列表
     */
    private static void convertToCache(final String finalBookId, final List<QuestionDetail> questionDetailList, final com.xh.module_base.http.BaseRequestCallBack<List<com.xh.library.data.bean.question.Questions>> callBack){
        // When the list is null or the book id is empty, only an error is logged and neither
        // callback method is called.
        if (questionDetailList == null){
            XHLog.e(TAG, "questionDetailList is null,can not save to cache");
        } else if (TextUtils.isEmpty(finalBookId)){
            XHLog.e(TAG, "bookId is null,can not save to cache");
        } else {

            final List<CacheQuestion> cacheQuestionList = new ArrayList<>(questionDetailList.size());

            // Runs synchronously with no scheduler. Each emitted CacheQuestion is added to
            // cacheQuestionList and saved one at a time, and doOnComplete runs only after every
            // item has passed through the consumer, so the callback receives the full list.
            Observable.fromIterable(questionDetailList)
                    .map(new Function<QuestionDetail, CacheQuestion>() {
                        @Override
                        public CacheQuestion apply(QuestionDetail questionDetail) throws Exception {
                            CacheQuestion cacheQuestion = new CacheQuestion();
                            cacheQuestion.setBookId(finalBookId);
                            // The creation time is the current wall-clock milliseconds. The whole
                            // detail is stored as JSON so the convert methods can parse it back.
                            cacheQuestion.setCreateTime(System.currentTimeMillis());
                            cacheQuestion.setQuestionId(questionDetail.getQuestionId());
                            cacheQuestion.setParentQuestionId(questionDetail.getParentQuestionId());
                            cacheQuestion.setSonQuestionIds(questionDetail.getSonQuestionIds());
                            cacheQuestion.setContentJson(JsonUtil.toJson(questionDetail));
                            return cacheQuestion;
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            XHLog.d(TAG, "丢失的题目数据已经缓存到本地,即将回调");
                            if (callBack != null) {
                                // Converts the freshly cached rows through the same path as a
                                // cache hit, so both outcomes produce the same kind of Questions
                                // objects.
                                List<Questions> resultQuestions = convertToQuestionsList(cacheQuestionList);
                                callBack.success(resultQuestions);
                            }
                        }
                    })
                    .subscribe(new Consumer<CacheQuestion>() {
                        @Override
                        public void accept(CacheQuestion cacheQuestion) throws Exception {
                            cacheQuestionList.add(cacheQuestion);
                            // 转换成对象尝试保存至数据库
                            DBFactory.getCacheQuestionService().insertOrUpdate(cacheQuestion);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An exception in the map or in insertOrUpdate ends the stream. Rows
                            // already inserted stay in the table, and the callback gets -1 with
                            // the error message through the two-argument failed form.
                            XHLog.e(TAG, throwable == null ? "convertToCache Exception" : throwable.getLocalizedMessage());
                            if (callBack != null){
                                callBack.failed(-1, throwable == null ? "error" : throwable.getLocalizedMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Applies the same mapping as the inline conversion in convertToCache. It stamps the book id
     * and the current time, copies the question id and the parent and child links, and stores the
     * whole detail as JSON; getCacheQuestionByNet uses it before its batch insert.
     */
    public static CacheQuestion convertToCacheQuestion(String finalBookId, QuestionDetail questionDetail){
        CacheQuestion cacheQuestion = new CacheQuestion();
        cacheQuestion.setBookId(finalBookId);
        cacheQuestion.setCreateTime(System.currentTimeMillis());
        cacheQuestion.setQuestionId(questionDetail.getQuestionId());
        cacheQuestion.setParentQuestionId(questionDetail.getParentQuestionId());
        cacheQuestion.setSonQuestionIds(questionDetail.getSonQuestionIds());
        cacheQuestion.setContentJson(JsonUtil.toJson(questionDetail));
        return cacheQuestion;
    }

}
