/*
 * Static facade over a single speech evaluation engine. init checks its arguments, then on a
 * one-thread executor builds an EngineDelegate around the implementation chosen by the config's
 * engine type, and every other method forwards to that delegate. Because creation runs
 * asynchronously, calls made before the task finishes find no delegate and return without effect,
 * so callers check initSuccessful first. Each init call replaces the shared delegate.
 */
package com.xh.voicengine;

import android.content.Context;

import com.xh.voicengine.annotation.EngineType;
import com.xh.voicengine.core.Callback;
import com.xh.voicengine.core.ChivoxImpl;
import com.xh.voicengine.core.EngineDelegate;
import com.xh.voicengine.core.SSoundImpl;
import com.xh.voicengine.core.XfYunImpl;
import com.xh.voicengine.entity.StartObject;
import com.xh.voicengine.exception.VoiceException;
import com.xh.voicengine.exception.VoiceIllegalStateException;
import com.xh.voicengine.exception.VoiceInitException;
import com.xh.voicengine.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>Description : 语音入口类，调用方法之前请确保VoiceEngine#initSuccessful()方法返回为true.</p>
 */
public class VoiceEngine {

    /**
     * The single worker thread runs init tasks one at a time in submission order, so repeated init
     * calls build delegates in sequence and the last one submitted wins.
     */
    private static ExecutorService workerThread = Executors.newFixedThreadPool(1);

    private static EngineDelegate delegate;
    /**
     * 初始化此类
     *
     * @param context context
     * @param config  配置文件
     */
    public static void init(final Context context, final VoiceInitConfig config) throws VoiceException {

        if (context == null) {
            throw new VoiceInitException("context 不能为null");
        }
        if (config == null) {
            throw new VoiceInitException("config 不能为null,请传入正确的配置信息");
        }
        final int engineType = config.getEngineType();

        // The future returned by submit is discarded, so an exception thrown inside the task,
        // including the unsupported-type one below, is held by that future and does not reach the
        // caller of init.
        workerThread.submit(new Runnable() {
            @Override
            public void run() {
                // For example, an engine type of 2 selects the XfYunImpl branch; any value other
                // than 1, 2 or 3 falls to the default branch.
                switch (engineType) {
                    case EngineType.SSOUND:
                        delegate = new EngineDelegate(new SSoundImpl(context, config));
                        LogUtil.d("初始化先声");
                        break;
                    case EngineType.XFYUN:
                        delegate = new EngineDelegate(new XfYunImpl(context, config));
                        LogUtil.d("初始化讯飞");
                        break;
                    case EngineType.CHIVOX:
                        delegate = new EngineDelegate(new ChivoxImpl(context, config));
                        LogUtil.d("初始化驰声");
                        break;
                    default:
                        throw new VoiceInitException("不支持的测评引擎:" + engineType);
                }
            }
        });

    }

    /**
     * Does nothing while no delegate exists, so a callback set before initialization completes is
     * not kept.
     */
    public static void setCallback(Callback callback) {
        if(null != delegate) {
            delegate.setCallback(callback);
        }
    }

    /**
     * 获取初始化是否成功
     *
     * @return 是否初始化成功
     */
    public static boolean initSuccessful() {
        // True only when the delegate has been created and reports its own initialization as
        // successful.
        return null != delegate && delegate.initSuccessful();
    }

    /**
     * 启动语音引擎
     *
     * @param startObject {@link StartObject}
     */
    public static void start(final StartObject startObject) throws VoiceException {
        // With no delegate the method returns silently, even for a null startObject; the null
        // check runs only once a delegate exists.
        if(null != delegate) {
            if (startObject == null) {
                throw new VoiceIllegalStateException("startObject can not be null");
            }
            delegate.start(startObject);
        }
    }

    /**
     * 停止录音
     */
    public static void stop() {
        if(null != delegate) {
            delegate.stop();
        }
    }

    /**
     * 取消一次评测
     */
    public static void cancel() {
        if(null != delegate) {
            delegate.cancel();
        }
    }

    /**
     * 取消一次评测,是否信任本次结果
     * @param markErrorAnswer 是否信任本次结果
     */
    public static void cancel(boolean markErrorAnswer) {
        if(null != delegate) {
            delegate.cancel(markErrorAnswer);
        }
    }

    /**
     * 删除录音文件
     */
    public static void delete() {
        if(null != delegate) {
            delegate.delete();
        }
    }

    /**
     * 播放录音接口回放
     */
    public static void playback() {
        if(null != delegate) {
            delegate.playback();
        }
    }




}
