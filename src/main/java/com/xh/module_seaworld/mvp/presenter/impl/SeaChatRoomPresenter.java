/*
 * Runs a spoken-dialogue practice screen. Chat messages reach the view after a short delay, the
 * learner's spoken reply is recorded, and the recording goes to a voice-scoring engine. Questions
 * come one at a time from a bound SeaIMService. initData posts welcome tips and binds the service,
 * and once it connects sendFirstMessage pulls the first question. recoderClick and send drive
 * recording and scoring, and the engine's result reaches handleVoiceResult on the UI thread, which
 * either asks for a retry or advances, uploading a summary when no question remains. The current
 * question, temporary recording path and recording and playback flags are shared across these
 * callbacks, and release unbinds the service and removes the player listener.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.xh.book.BookManager;
import com.xh.library.voicesdk.recoder.OmRecorder;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.service.PlayerCallback;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.services.SeaIMService;
import com.xh.module_seaworld.common.util.CloneUtils;
import com.xh.module_seaworld.common.util.Preconditions;
import com.xh.module_seaworld.common.util.RoutManager;
import com.xh.module_seaworld.common.util.SeaFileUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.model.ISeaChatRoomModel;
import com.xh.module_seaworld.mvp.model.impl.SeaChatRoomModel;
import com.xh.module_seaworld.mvp.model.service.dto.HomeworkListBean;
import com.xh.module_seaworld.mvp.model.service.dto.SeaUploadStaticDataRequest;
import com.xh.module_seaworld.mvp.presenter.ISeaChatRoomPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaChatRoomView;
import com.xh.voicengine.VoiceEngine;
import com.xh.voicengine.core.Callback;
import com.xh.voicengine.entity.MeasureResult;
import com.xh.voicengine.entity.StartObject;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Status codes sent to the view follow recoderClick's page codes: 0 is set when ready to record, 1
 * while recording, 2 once a take exists, 3 during playback, 4 when the dialogue is finished and -1
 * while waiting.
 */
public class SeaChatRoomPresenter extends XhBasePresenter<ISeaChatRoomView> implements ISeaChatRoomPresenter {

    private static final String TAG = "SeaChatRoomPresenter";
    /**
     * Set true only in startRecoderNow and false only in stopRecoder, and broadcast through
     * notifyRecoderStatus after each change.
     */
    private boolean isRecoding = false;
    /**
     * Delay in milliseconds before every chat message is handed to the view.
     */
    private static final int INTERVAL = 200;// 消息间隔
    private Callback mEngineCallback;
    /**
     * Set by initData and subtracted in getUseTime to give the dialogue duration that is uploaded.
     */
    private long mStartTime;
    /**
     * The constructor overwrites this with the CATALOG_NAME extra, which may be null, so the empty
     * default only holds until construction ends.
     */
    private String mDialogTheme = "";
    private String mCatalogId;
    /**
     * handleVoiceResult compares scores with this: 59 makes the learner retry, while 60 or more
     * passes and advances.
     */
    private final int PASS_SCORE = 60;
    /**
     * Path of the latest take, played back by playTempAudio and cleared by redo.
     */
    private String tmpRecoderFilePath;
    /**
     * Marks playback started by playTempAudio, so the shared player's callbacks only reset the
     * status for that playback.
     */
    private boolean playTempAudio;
    private PlayerCallback mPlayerCallback;
    /**
     * The question being answered. It is null until the service delivers one and again after the
     * last question, and several methods dereference it without a check.
     */
    private XHDialogueEntity mCurrnentQuestion;
    /**
     * Created lazily so that the same instance is used to bind and to unbind.
     */
    private ServiceConnection conn;
    private SeaIMService seaIMService;

    private ISeaChatRoomModel mModel;
    private String mBookId;

    /**
     * Reads the dialogue theme, catalog id and book id from the launching intent, then registers
     * the engine and player callbacks before any recording can happen.
     */
    public SeaChatRoomPresenter(Intent intent) {
        String catalogName = intent.getStringExtra("CATALOG_NAME");
        mDialogTheme = catalogName;
        mCatalogId = intent.getStringExtra("CATALOG_ID");
        mBookId = intent.getStringExtra("BOOK_ID");
        mModel = new SeaChatRoomModel();
        configVoiceEngine();
        initMediaWraper();
    }

    /**
     * 配置语音引擎
     */
    private void configVoiceEngine() {
        // The callback is built once and reused, and the engine is pointed at it on every call.
        if (mEngineCallback == null) {
            mEngineCallback = new Callback() {

                @Override
                public void onData(byte[] data, int size) {
                    // 忽略
                }

                @Override
                public void onStarted() {
                    // 忽略
                }

                @Override
                public void onStopped() {
                    // Engine callbacks touch the view, so they are moved onto the UI thread. When
                    // the engine stops, recording is also ended here.
                    justRunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            XHLog.d(TAG, "onStopped");
                            stopRecoder();
                        }
                    });
                }

                @Override
                public void onResult(String input, final MeasureResult result) {
                    justRunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            XHLog.d(TAG, "onResult");
                            // The score handling, including moving to the next question, runs only
                            // through this path.
                            handleVoiceResult(result);
                        }
                    });
                }

                @Override
                public void onError(int code, String msg) {
                    justRunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showToast("识别失败");
                            XHLog.d(TAG, "onError");
                            // After a failed recognition the status goes back to 0 so the learner
                            // can record again.
                            setRecoderStatus(0);

                        }
                    });
                }

                @Override
                public void onVolumeChanged(int volume) {
                    XHLog.d(TAG, "onVolumeChanged:" + volume);
                }

            };
        }
        VoiceEngine.setCallback(mEngineCallback);
    }

    /**
     * Runs the task only when the view is an Activity. For any other view the task is dropped, so
     * engine results and errors are not handled.
     */
    private void justRunOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (mView instanceof Activity) {
            ((Activity) mView).runOnUiThread(runnable);
        }

    }

    /**
     * 初始化MediaPlayer过程监听
     */
    private void initMediaWraper() {
        // The listener is kept in a field so that release can remove it from the shared
        // MediaWraper.
        MediaWraper.addListener(mPlayerCallback = new PlayerCallback() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                super.onCompletion(mp);

                // Completion, error and stop all do the same thing: if the playback was ours,
                // clear the flag and return to status 2 so the take can be replayed or submitted.
                if (playTempAudio) {
                    playTempAudio = false;
                    setRecoderStatus(2);
                }

            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                if (playTempAudio) {
                    playTempAudio = false;
                    setRecoderStatus(2);
                }

                return super.onError(mp, what, extra);
            }

            @Override
            public void onStop() {
                super.onStop();
                if (playTempAudio) {
                    playTempAudio = false;
                    setRecoderStatus(2);
                }
            }

        });
    }

    @Override
    public void initData() {

        // The start time is recorded here, so the uploaded duration covers the whole dialogue,
        // from the welcome tips to the last answer.
        mStartTime = System.currentTimeMillis();
        // 第一个消息
        isFirstSented = false;
        // Both tips are type 3 and are posted with the same delay in call order. The first, with
        // the theme, shows the welcome text with the theme in quotes (or the solo text if the
        // theme is empty). The second, with an empty name, shows the solo text.
        sendMessageDelay(getTipMessageByType(3, mDialogTheme));
        sendMessageDelay(getTipMessageByType(3));

        // Binds the service on first use. When the service is already bound, the reset
        // isFirstSented above lets the first question be sent again.
        startIMService();
    }

    /**
     * 获取对话剩余数量
     */
    @Override
    public int getRestCount() {

        // Returns 0 until the service is bound.
        return seaIMService == null ? 0 : seaIMService.getRemaindSize();
    }

    @Override
    public void onPause() {
        MediaWraper.stop();
    }

    /**
     * 点击提示
     */
    @Override
    public void sendHelpMessage() {
        // Changes the current question itself to item type 6 and marks that help was seen.
        // sendMessageDelay then posts a copy of it.
        if (mCurrnentQuestion != null) {
            XHDialogueEntity dialogueEntity = getMessageByType(mCurrnentQuestion, 6);
            mCurrnentQuestion.setSeeHelp(true);
            sendMessageDelay(dialogueEntity);
        }
    }

    /**
     * 用户对于话筒的点击操作
     */
    @Override
    public void recoderClick(int page) {
        // Page codes: 0 start recording, 1 stop, 2 play the take, 3 stop playback, 4 open the
        // report. Other values are ignored.
        switch (page) {
            case 0:
                // 开始录音
                startRecoder();
                break;
            case 1:
                // 停止录音
                stopRecoder();
                break;
            case 2:
                // 播放录音
                playTempAudio();
                break;
            case 3:
                // 停止播放录音
                stopPlayTempAudio();
                break;
            case 4:
                // 提交数据
                if (seaIMService != null) {
                    seaIMService.resetPosition();
                    RoutManager.toReportPage(getDialogTheme(), (int) seaIMService.getAvgScore());
                    setRecoderStatus(-1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重做当前题目
     */
    @Override
    public void redo() {
        // Stops any playback and forgets the take so the same question can be recorded again from
        // status 0.
        MediaWraper.stop();
        tmpRecoderFilePath = "";
        // 清空临时数据
        playTempAudio = false;
        setRecoderStatus(0);
    }

    /**
     * 停止播放录音
     */
    private void stopPlayTempAudio() {
        MediaWraper.stop();
        setRecoderStatus(2);
    }

    /**
     * 播放录音
     */
    private void playTempAudio() {
        try {
            // Status 3 and the flag are set only when play returns true. If it returns false
            // nothing changes, and if it throws the status falls back to 2.
            if (MediaWraper.play(tmpRecoderFilePath)) {
                setRecoderStatus(3);
                playTempAudio = true;
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
            setRecoderStatus(2);
        }
    }

    /**
     * 启动服务
     */
    @Override
    public void startIMService() {

        // When already bound, no new bind is made: the service position is reset and
        // sendFirstMessage runs, which does nothing if the first question was already sent.
        if (seaIMService != null) {
            // 数据重置
            seaIMService.resetPosition();
            // 发送第一条消息
            sendFirstMessage();
            return;
        }
        // The first question is sent later, from onServiceConnected.
        SeaWorldUtils.bindService(new Intent(XhBaseApplication.mContext, SeaIMService.class), getServiceConnection());
    }

    /**
     * 获取对话主题
     */
    public String getDialogTheme() {
        return mDialogTheme;
    }



    /**
     * 启动录音
     */
    @Override
    public void startRecoder() {

        // Any playback is stopped before a new recording begins.
        MediaWraper.stop();

        // Runtime permission is requested only on API 23 and later. On older versions recording
        // starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Casts the view to Activity, so this path needs the view to be an Activity.
            AndPermission.with(((Activity) mView))
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            XHLog.d(TAG, "录音权限OK");
                            startRecoderNow();
                        }

                    }).onDenied(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    AppUtils.showToast("权限申请被拒绝");
                    XHLog.e(TAG, "用户或系统 拒绝授权 录音权限");
                    // Only logs whether the denial is permanent. The user sees just the toast.
                    if (AndPermission.hasAlwaysDeniedPermission(((Activity) mView), Manifest.permission.RECORD_AUDIO)) {
                        XHLog.e(TAG, "用户或系统 AlwaysDeniedPermission");
                    }
                }
            }).rationale(new Rationale() {
                @Override
                public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                    XHLog.e(TAG, "rationale权限");
                }
            }).start();
        } else {
            startRecoderNow();
        }


    }

    /**
     * Needs a current question for the file name. Before the first question arrives, the resulting
     * exception is caught and logged, and recording does not start.
     */
    private void startRecoderNow() {
        String tmpFilePath4Recoder;
        try {
            // 启动录音
            tmpFilePath4Recoder = SeaFileUtil.createRecoderTmpFilePath(mCurrnentQuestion.getQuestion().getId());
            // The path is stored on the question because send reads the audio from the question,
            // not from tmpRecoderFilePath.
            mCurrnentQuestion.setMyTmpAudioPath(tmpFilePath4Recoder);
            OmRecorder.setRecorder(tmpFilePath4Recoder);
            OmRecorder.record();
            tmpRecoderFilePath = tmpFilePath4Recoder;
            isRecoding = true;
            XHLog.d(TAG, "录音已启动");
            AppUtils.showToast("录音已启动");
            setRecoderStatus(1);
            // The status is set and broadcast only after the recorder has started, so a failed
            // start leaves both unchanged.
            notifyRecoderStatus();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    private void notifyRecoderStatus() {
        // Posts an EventBus MessageEvent tagged "RECODER_STATUS" whose bundle holds the current
        // isRecoding value under the same key.
        Bundle bundle = new Bundle();
        bundle.putBoolean("RECODER_STATUS", isRecoding);
        MessageEvent messageEvent = new MessageEvent(bundle);
        messageEvent.setMessage("RECODER_STATUS");
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 停止录音
     */
    @Override
    public void stopRecoder() {
        // 停止录音
        try {
            // If stopping throws, the flag, status and broadcast are all skipped, and only a log
            // is written.
            OmRecorder.recordStop();
            isRecoding = false;
            // 录音暂停的视图
            setRecoderStatus(2);
            notifyRecoderStatus();
        } catch (Exception e) {

            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * 获取标准答案
     */
    private List<String> getStandardAnswers(XHDialogueEntity dialogueEntity) {

        // Fails fast when the service has not been bound yet, because the reference texts come
        // from it.
        Preconditions.checkNotNull(seaIMService, "%s is null,you must bindService first", SeaIMService.class.getSimpleName());

        return seaIMService.getStandardAnswers(dialogueEntity);
    }

    /**
     * 是否正在录音
     */
    @Override
    public boolean isRecoding() {

        return isRecoding;
    }

    /**
     * 将数据提交给语音引擎,等待结果回调
     */
    @Override
    public void send() {

        // Stops playback, then asks the engine to score the stored local file against the standard
        // answers with core type 3 and a 30 limit. The result arrives asynchronously in onResult.
        MediaWraper.stop();

        StartObject startObject = new StartObject();

        startObject.setCoreType(3) //评测引擎类型
                .setMediaPath(mCurrnentQuestion.getMyTmpAudioPath()) // 音频的本地路径
                .setLocalFile(true) // 是否是本地文件
                .setMaxRecorderTime(30)
                .setRefTextList(getStandardAnswers(mCurrnentQuestion));  //标准文本集合设置

        if (mCurrnentQuestion != null) {
            startObject.setQuestionId(mCurrnentQuestion.getQuestion().getId());

        }

        // Nothing waits here. Status -1 holds the view until the callback resets it.
        VoiceEngine.start(startObject);

        AppUtils.showToast("智能识别中...");

        XHLog.d(TAG, "开始识别:" + System.currentTimeMillis());

        setRecoderStatus(-1);
    }

    /**
     * 处理评测结果
     */
    private void handleVoiceResult(MeasureResult measureResult) {

        // A null result or null score counts as 0, so it always fails the pass check.
        int score = 0;

        if (measureResult != null && measureResult.getScore()!=null) {

            score = measureResult.getScore();
        }

        XHLog.d(TAG, "结束识别:" + System.currentTimeMillis() + "====score===" + score);

        // The score is kept on the question because uploadData later reads it from the service's
        // data.
        mCurrnentQuestion.setMyScore(score);

        // The learner's reply is posted as item type 1 with its score. For example, 45 posts the
        // reply, then the type-5 fail tip, then status 0, while 80 posts the reply and advances.
        sendMessageDelay(getMessageByType(mCurrnentQuestion, 1));

        // 未通过,则要求重新录音
        if (score < PASS_SCORE) {

            sendMessageDelay(getTipMessageByType(5));
            // 重置状态
            setRecoderStatus(0);

        } else {
            // 移动录音文件到指定位置
            XHFileUtil.deleteFile(mCurrnentQuestion.getMyAudioPath());

            boolean copyFile = XHFileUtil.copyFile(mCurrnentQuestion.getMyTmpAudioPath(),
                    mCurrnentQuestion.getMyAudioPath());
            XHLog.d(TAG, "文件复制" + copyFile + ": " + mCurrnentQuestion.getMyTmpAudioPath() + "\n" + "to\n"
                    + mCurrnentQuestion.getMyAudioPath());

            //当前句子通过
            if (seaIMService != null) {
                // next() advances the service, and null means no questions remain.
                mCurrnentQuestion = seaIMService.next();
                if (mCurrnentQuestion == null) {
                    //结束提示跟在回复后面
                    sendMessageDelay(getTipMessageByType(4, SeaWorldUtils.getString(R.string.sw_chat_over)));
                    setRecoderStatus(4);
                    //对话结束,提交数据
                    uploadData();
                } else {
                    // With an empty name the type-4 tip shows the pass text. The next question is
                    // then posted as item type 0.
                    sendMessageDelay(getTipMessageByType(4));
                    sendMessageDelay(getMessageByType(mCurrnentQuestion, 0));
                    // 重置状态
                    setRecoderStatus(0);
                }
            }
        }
    }

    private void uploadData() {
        // Builds one summary for the whole dialogue: the average score truncated to an int, the
        // duration in milliseconds since initData, and user and book details.
        SeaUploadStaticDataRequest seaUploadStaticDataRequest = new SeaUploadStaticDataRequest();
        seaUploadStaticDataRequest.setBookId(mBookId); //课本ID
        seaUploadStaticDataRequest.setTitle(mDialogTheme);//意群的标题
        seaUploadStaticDataRequest.setScore((int) seaIMService.getAvgScore()); //意群的总成绩
        seaUploadStaticDataRequest.setDuration(getUseTime());//意群对话的时长
        seaUploadStaticDataRequest.setUserId(UserInfoUtil.getId());//用户ID
        seaUploadStaticDataRequest.setUserName(UserInfoUtil.getName());//用户名称

        // The class id uses the first entry of the user's class list. If that list is empty or the
        // book lookup fails, both fields are left unset and the upload still proceeds.
        try {
            seaUploadStaticDataRequest.setClassId(UserInfoUtil.getClazzIds().get(0));//班级ID

            seaUploadStaticDataRequest.setBookType(BookManager.getInstance().getBookHandler().getBook(mBookId).getCategoryId());//从客户端直接查询书籍的类型
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }

        seaUploadStaticDataRequest.setSchoolId(UserInfoUtil.getSchoolId());//用户学校ID

        List<HomeworkListBean> homeworkList = new ArrayList<>();//用户意群作业列表

        if (seaIMService != null) {
            // One homework entry is created for each dialogue item the service holds, all sharing
            // this catalog id and each carrying the score stored by handleVoiceResult.
            for (XHDialogueEntity item : seaIMService.getIMData()) {
                HomeworkListBean homeworkListBean = new HomeworkListBean();
                homeworkListBean.setCatalogId(mCatalogId);
                homeworkListBean.setScore(item.getMyScore());
                homeworkListBean.setQuestionId(item.getQuestion().getId());
                homeworkListBean.setParentId(item.getQuestion().getParentQuestionId());
                homeworkListBean.setSystemTopic(item.getQuestion().getQuestionSystemType());
                homeworkListBean.setUserQuestions(item.getQuestion().getQuestionUserType());
                homeworkList.add(homeworkListBean);
            }
        }
        seaUploadStaticDataRequest.setHomeworkList(homeworkList);

        mModel.uploadData(seaUploadStaticDataRequest, new BaseRequestCallBack<String>() {
            @Override
            public void success(String data) {
                // On success the service position is reset so the dialogue can start over.
                if (seaIMService != null) {
                    seaIMService.resetPosition();
                }
            }

            @Override
            public void failed(int i, String msg, boolean isNotComplete, ErrorInfo errorInfo) {
                // On failure the numeric code is passed to the view as a string, and a null error
                // becomes an empty string.
                if (mView != null) {
                    mView.requestFailed(i + "", msg, null, errorInfo != null ? errorInfo.toString() : "");
                }
            }
        });
    }

    private long getUseTime() {
        return System.currentTimeMillis() - mStartTime;
    }

    private void setRecoderStatus(int status) {
        if (mView != null) {
            mView.setRecoderStatus(status);
        }

    }

    private ServiceConnection getServiceConnection() {

        // The lazy creation keeps one connection, which release then hands back for unbinding.
        if (conn == null) {

            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Once connected, the service is reset and the first question is sent, the
                    // same as startIMService does when already bound.
                    seaIMService = ((SeaIMService.MyBinder) service).getService();
                    // 数据重置
                    seaIMService.resetPosition();
                    // 发送第一条消息
                    sendFirstMessage();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }

            };
        }

        return conn;
    }

    /**
     * Ensures the first question is sent once per initData, whichever of startIMService or
     * onServiceConnected gets there first.
     */
    boolean isFirstSented = false;

    /**
     * 发送第一个消息
     */
    public void sendFirstMessage() {

        if (seaIMService == null || isFirstSented) {
            return;
        }

        // Pulls the first question after the reset done by the caller.
        mCurrnentQuestion = seaIMService.next();

        if (mCurrnentQuestion != null) {
            // 延迟
            sendMessageDelay(getMessageByType(mCurrnentQuestion, 0));
            setRecoderStatus(0);
        }
        // The flag is set even when the service had no question, so a later call will not retry.
        isFirstSented = true;
    }

    private void sendMessageDelay(final XHDialogueEntity dialogueEntity) {

        // The copy is made now, so later changes to the shared entity's item type do not alter the
        // message already queued. If cloning returns null, the original is posted instead.
        final XHDialogueEntity clone = CloneUtils.clone(dialogueEntity);

        // Posted on the main handler, and the view is checked again when the task runs, because it
        // may be gone by then.
        XhBaseApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mView != null) {
                    mView.sendMessage(clone == null ? dialogueEntity : clone);
                }
            }
        }, INTERVAL);

    }

    /**
     * 根据类型修改消息的类型,并返回
     */
    private XHDialogueEntity getMessageByType(XHDialogueEntity dialogueEntity, int type) {

        // Changes the given entity's item type in place for the answer types 0, 1 and 6. The tip
        // types -1, 3, 4 and 5 are turned into -1 and logged. Any other value leaves the entity
        // unchanged.
        switch (type) {
            case 0:
                dialogueEntity.setItemType(0);
                return dialogueEntity;
            case 1:
                dialogueEntity.setItemType(1);
                return dialogueEntity;
            case 6:
                dialogueEntity.setItemType(6);
                return dialogueEntity;
            case -1:
            case 3:
            case 4:
            case 5:
                break;
            default:
                return dialogueEntity;

        }
        dialogueEntity.setItemType(-1);

        XHLog.e(TAG, "sorry the type (" + type + ") can not be handled,please use the method:getTipMessageByType()");

        return dialogueEntity;
    }

    private XHDialogueEntity getTipMessageByType(int type) {
        return getTipMessageByType(type, "");
    }

    /**
     * 获取一条提示性的内容
     */
    private XHDialogueEntity getTipMessageByType(int type, String topName) {

        XHDialogueEntity dialogueEntity = new XHDialogueEntity();

        // Always returns a new entity. Types 3, 4 and 5 get tip text, types -1, 0, 1 and 6 are
        // logged as wrong and come back empty, and other values come back empty without a log.
        switch (type) {
            case -1:
            case 0:
            case 1:
            case 6:
                break;
            case 5:
                dialogueEntity.setExplain(SeaWorldUtils.getString(R.string.sw_unpass_tip));
                dialogueEntity.setItemType(5);
                return dialogueEntity;
            case 3:
                // An empty name gives the solo text. Otherwise the welcome text is followed by the
                // name in quotes.
                dialogueEntity.setExplain(TextUtils.isEmpty(topName) ? SeaWorldUtils.getString(R.string.sw_xiaohai_solo)
                        : (SeaWorldUtils.getString(R.string.sw_welcome_to_dialogue) + "\"" + topName + "\""));
                dialogueEntity.setItemType(3);
                return dialogueEntity;
            // 对话结束
            case 4:
                // An empty name gives the pass tip. Any other name gives the dialogue-over text;
                // the name itself is not shown.
                dialogueEntity.setExplain(TextUtils.isEmpty(topName) ? SeaWorldUtils.getString(R.string.sw_pass_tip)
                        : SeaWorldUtils.getString(R.string.sw_chat_over));
                dialogueEntity.setItemType(4);
                return dialogueEntity;
            default:
                return dialogueEntity;

        }
        XHLog.e(TAG, "sorry the type (" + type + ") can not be handled,please use the method:getMessageByType()");
        return dialogueEntity;
    }

    @Override
    public void release() {
        // 解除服务
        SeaWorldUtils.unBindService(conn);
        MediaWraper.removeListener(mPlayerCallback);
    }

    public String getBookId() {
        return mBookId;
    }
}
