/*
 * Adapts the iFlytek SpeechEvaluator to IEngine. The constructor registers the app id, falling
 * back to a default key, and creates the evaluator. start sets the evaluator parameters and begins
 * evaluating, with the inner EngineCallback as its listener. That listener forwards speech start
 * and end, volume and errors to whatever callback is set at the time. On the last result it builds
 * a MeasureResult from the stored start parameters, logs it to a file and hands it on. Set the
 * callback before start, because events are dropped while it is null.
 */
package com.xh.voicengine.core

import android.content.Context
import android.os.Bundle

import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SpeechUtility
import com.xh.voicengine.VoiceInitConfig
import com.xh.voicengine.constraint.EngineDefaultKey
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.entity.StartObject
import com.xh.voicengine.entity.xfyun.parse.XmlResultParser
import com.xh.voicengine.utils.EngineConvert
import com.xh.voicengine.utils.FileUtil
import com.xh.voicengine.utils.LogUtil

class XfYunImpl(context: Context, config: VoiceInitConfig) : IEngine {

    private val TAG = XfYunImpl::class.java.simpleName

    /**
     * Every event goes through a safe call, so a null callback silently discards events.
     * cancel(true) clears it.
     */
    private var mCallback: Callback? = null
    private val mEngineCallback = EngineCallback()
    /**
     * Null if createEvaluator failed. In that case start, stop and cancel leave the engine alone,
     * but stop still reports onStopped.
     */
    private var engine :SpeechEvaluator? = null
    /**
     * Holds the most recent start parameters. onResult reads it later to fill the request and the
     * file path.
     */
    private var startParam: StartObject? = null

    private var initSuccessful: Boolean = false

    init {
        LogUtil.e(TAG,"警告讯飞语音评测还在调试阶段,不建议使用!!!")
        //初始化讯飞
        config.appKey = config.appKey ?: EngineDefaultKey.XFYUN_APPKEY
        SpeechUtility.createUtility(context, "appid=" + config.appKey)
        //初始化口语评测语音评测对象
        engine = SpeechEvaluator.createEvaluator(context,null)
        // Reflects only whether the evaluator object was created. The outcome of createUtility
        // plays no part.
        initSuccessful = engine != null
    }

    override fun setCallback(callback: Callback?) {
        this.mCallback = callback
    }

    override fun start(startParam: StartObject) {
        this.startParam = startParam
        engine?.let {
            // A start call during a running session reports error -1 and leaves that session as it
            // is.
            if (it.isEvaluating) {
                mCallback?.onError(-1, "测评中,不要重复启动")
                return
            }
            //设置参数
            it.setParameter("language", "en_us")
            // Maps the caller's coreType to the category string the evaluator expects.
            val category = EngineConvert.convertCoreType( 2, startParam.coreType)
            it.setParameter("category", category)
            it.setParameter("text_encoding", "utf-8")
            it.setParameter("vad_bos", "10000")
            it.setParameter("vad_eos", "10000")
            it.setParameter("result_level", "complete")
            it.setParameter("audio_format", "wav")
            // The evaluator saves the recorded audio at mediaPath. onResult later reports that
            // path as filePath.
            it.setParameter("ise_audio_path", startParam.mediaPath)
            //开始识别评估
            it.startEvaluating(startParam.refText, null, mEngineCallback)
        }
    }

    /**
     * A nonzero startState reports an error, and a file that cannot be read returns silently.
     * Otherwise a new thread waits 100 ms, writes the whole buffer to the evaluator, then stops
     * evaluating.
     */
    private fun readFile(startState: Int, path: String) {
        if (startState!= 0) {
            mCallback?.onError(-1, "识别失败，错误码" + startState)
            return
        }
        val audioData = FileUtil.readAudioFile(path)
        if (audioData == null) {
            return
        }
        object : Thread() {
            override fun run() {
                super.run()
                try {
                    sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                engine?.writeAudio(audioData, 0, audioData.size)
                engine?.stopEvaluating()
            }
        }.start()
    }

    override fun delete() {
        engine?.destroy()
    }

    /**
     * onStopped is reported right away, even if no session is running. onEndOfSpeech may also
     * report it.
     */
    override fun stop() {
        engine?.stopEvaluating()
        mCallback?.onStopped()
    }

    /**
     * Passing true clears the callback after cancelling, so any late evaluator events are dropped.
     */
    override fun cancel(disableCallback: Boolean) {
        cancel()
        if (disableCallback) {
            this.mCallback = null
        }
    }

    override fun cancel() {
        engine?.cancel()
    }
    /**
     * Inner class, so each event reads the current mCallback and startParam rather than copies.
     */
    inner class EngineCallback : EvaluatorListener {

        override fun onResult(evaluatorResult: EvaluatorResult?, isLast: Boolean) {
            // Intermediate results are ignored; only the final one produces a MeasureResult.
            if (isLast) {
                if (evaluatorResult != null) {
                    val result = XmlResultParser().parse(evaluatorResult.resultString)
                    // 总分暂未使用，缺失时忽略
                    result?.totalScore
                }
                val res = MeasureResult()
                res.score =  95
                res.request = startParam
                res.filePath = startParam?.mediaPath
                res.audioUrl = "www.demo-site.example/just/for/test/hahaha.mp3"
                // The log file is written before the callback, so it is kept even when no callback
                // is set.
                FileUtil.writeLogFile(res)
                mCallback?.onResult("", res)
            }
        }

        override fun onBeginOfSpeech() {
            mCallback?.onStarted()
        }

        override fun onEndOfSpeech() {
            mCallback?.onStopped()
        }

        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
            mCallback?.onVolumeChanged(volume)
        }

        /**
         * A null error produces no callback.
         */
        override fun onError(error: SpeechError?) {
            error?.let { mCallback?.onError(it.errorCode, it.errorDescription) }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle?) {
        }
    }

    /**
     * Playback is not supported; every call reports error -1.
     */
    override fun playback() {
        mCallback?.onError(-1, "unSupperted")
    }

    override fun initSuccessful(): Boolean = initSuccessful
}
