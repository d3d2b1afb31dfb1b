/*
 * Runs speech-assessment sessions on a native Chivox AIEngine handle, which is created once in the
 * constructor. A local audio file is fed in whole on a single worker thread. A recorded session is
 * driven by RecorderCallback: onStarted starts the engine, onData feeds each chunk and onStopped
 * stops it. EngineCallback turns the engine's JSON reply into an error or a MeasureResult, using a
 * result handler cached per coreType. A countdown Timer guarded by the recordFlag token stops
 * recording automatically, and delete zeroes the handle so every later engine guard skips its
 * work.
 */
package com.xh.voicengine.core

import android.content.Context
import android.os.Environment
import android.util.Log
import android.util.SparseArray

import com.chivox.AIEngine
import com.chivox.AIEngineHelper
import com.xh.voicengine.VoiceInitConfig
import com.xh.voicengine.constraint.EngineContant
import com.xh.voicengine.constraint.EngineDefaultKey
import com.xh.voicengine.entity.ChivoxInitParam
import com.xh.voicengine.entity.ChivoxPchaRequest
import com.xh.voicengine.entity.ChivoxPictRequest
import com.xh.voicengine.entity.ChivoxPredRequest
import com.xh.voicengine.entity.ChivoxSentenceRequest
import com.xh.voicengine.entity.ChivoxStartData
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.entity.StartObject
import com.xh.voicengine.record.AIRecorder
import com.xh.voicengine.result.ChivoxResultHandler
import com.xh.voicengine.result.IResultHandler
import com.xh.voicengine.result.MagicChangeUtil
import com.xh.voicengine.result.ResultHandlerDelegate
import com.xh.voicengine.utils.EngineConvert
import com.xh.voicengine.utils.FileUtil
import com.xh.voicengine.utils.JsonUtil
import com.xh.voicengine.utils.LogUtil
import com.xh.voicengine.utils.MaxRecoderCalc

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.log10

import org.json.JSONObject

/**
 * 驰声引擎实现类
 */
internal class ChivoxImpl(context: Context, private val config: VoiceInitConfig) : IEngine {
    private val TAG = "ChivoxImpl"
    /**
     * Receives every outward event. cancel(true) and delete set it to null, after which events are
     * dropped silently.
     */
    private var mCallback: Callback? = null
    /**
     * Passed to each aiengine_start call. delete clears it together with mRecorderCallback.
     */
    private var mEngineCallback: EngineCallback? = EngineCallback()
    private var mRecorderCallback: RecorderCallback? = RecorderCallback()
    /**
     * Result handlers keyed by StartObject.coreType, filled lazily by getResultHandler.
     */
    private val resultHandlerMap: SparseArray<IResultHandler> = SparseArray()
    /**
     * A single thread, so local-file sessions run one after another.
     */
    private val workerThread: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * Remaining countdown ticks, set by MaxRecoderCalc in startTimer and decremented by the timer
     * task.
     */
    private var maxReocoderTime: Int = 180
    /**
     * Identity token of the live countdown task. Replacing it or setting it to null makes an older
     * task cancel its own Timer on its next tick.
     */
    private var recordFlag: Any? = null
    /**
     * Request of the latest start. The callbacks read it later to build the start JSON and to fill
     * in results.
     */
    private var startParam: StartObject? = null
    private var mTimer: Timer = Timer()
    /**
     * Returns the handler cached for type.coreType, and on first use creates and stores a
     * ResultHandlerDelegate wrapping a ChivoxResultHandler. Returns null when no request has been
     * started yet.
     */
    fun getResultHandler(type: StartObject?): IResultHandler? {
        if (type != null) {
            var handler: IResultHandler? = resultHandlerMap.get(type.coreType)
            if (handler == null) {
                handler = ResultHandlerDelegate(ChivoxResultHandler(type.coreType))
                resultHandlerMap.put(type.coreType, handler)
            }
            return handler
        } else {
            return null
        }
    }

    override fun setCallback(callback: Callback?) {
        this.mCallback = callback
    }


    private var mContext: Context = context
    private var recorder: AIRecorder? = null
    /**
     * Native engine handle. 0 means creation failed or delete has run, and each public operation
     * checks it first.
     */
    private var engine: Long = 0

    init {
        val provisionPath = AIEngineHelper.extractResourceOnce(context, "aiengine.provision", false);
        LogUtil.d(TAG, "provisionPath:${provisionPath!!}")
        val param = ChivoxInitParam()
        // Keys from the config are used when present; the EngineDefaultKey values apply only when
        // the config leaves them null.
        param.appKey = config.appKey ?: EngineDefaultKey.CHIVOX_APPKEY
        param.secretKey = config.secretKey ?: EngineDefaultKey.CHIVOX_SECRETKEY
        param.provision = provisionPath
        val cloud = ChivoxInitParam.Cloud()
        cloud.enable = 1
        cloud.serverList = ""
        cloud.server = "ws://cloud.chivox.com:8080"
        cloud.connectTimeout = 20
        cloud.serverTimeout = 60
        param.cloud = cloud

        val prof = ChivoxInitParam.Prof()
        // Profiling output to a file on external storage is enabled only for debug configs.
        prof.enable = if (config.isDebug) 1 else 0
        prof.output = Environment.getExternalStorageDirectory().path + "/chivox.txt"
        param.prof = prof

        //设置初始化参数
        val cfg = JsonUtil.toJson(param)

        // A 0 handle is only logged, not thrown, so callers must check initSuccessful.
        engine = AIEngine.aiengine_new(cfg, context)
        if (engine == 0.toLong()) {
            LogUtil.e(TAG, "驰声引擎创建失败: $engine")
        } else {
            LogUtil.i(TAG, "驰声引擎创建成功: $engine")
        }
        if (recorder == null) {
            recorder = AIRecorder()
        }
        LogUtil.i(TAG, "AIRecorder: $recorder")
        //设置分档权重
        MagicChangeUtil.weights = config.weights;
        //设置分档的跳过词
        MagicChangeUtil.whiteList = config.whiteList;
    }

    override fun initSuccessful(): Boolean {
        return engine != 0.toLong()
    }

    /**
     * The request is saved first because EngineCallback and RecorderCallback read startParam after
     * this method returns.
     */
    override fun start(startParam: StartObject) {
        this.startParam = startParam
        val startParam1 = startParam.toString()
        LogUtil.d(startParam1)
        LogUtil.d(TAG, "local mediaPath:"+startParam.mediaPath)
        // Local file path: one engine start, one feed of the whole file, then stop, all on
        // workerThread. The result arrives through EngineCallback.
        if (startParam.isLocalFile) {
            workerThread.submit(Runnable {
                if (engine != 0L) {
                    val file = java.io.File(startParam.mediaPath)
                    var fis: java.io.FileInputStream? = null
                    try {
                        fis = java.io.FileInputStream(file)
                        //获取ID
                        val id = ByteArray(64)
                        val jsonParam = buildStartJson(startParam)
                        val ret = AIEngine.aiengine_start(engine, jsonParam, id, mEngineCallback, mContext)
                        Log.d(TAG, "engine start: $ret")
                        Log.d(TAG, "engine param: $jsonParam")
                        LogUtil.d(TAG, "id: $id")
                        mCallback?.onStarted()
                        // available() is taken as the file size and a single read fills the
                        // buffer, so the engine gets the file in one feed.
                        val buffer = ByteArray(fis.available())
                        val len = fis.read(buffer)
                        AIEngine.aiengine_feed(engine, buffer, len)
                        AIEngine.aiengine_stop(engine)
                        mCallback?.onStopped()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mCallback?.onError(-1, e.localizedMessage)
                    } finally {
                        fis?.close()
                    }
                } else {
                    // Only the local-file branch reports a missing engine; the recording branch
                    // below returns silently.
                    mCallback?.onError(-1, "测评引擎尚未初始化")
                }
            })
        } else {
            if (engine != 0L) {
                // The engine session is not started here. RecorderCallback.onStarted starts it
                // once the recorder reports that it has started.
                recorder?.start(startParam.mediaPath, mRecorderCallback)
                startTimer(startParam)
            }
        }
    }

    private fun startTimer(startParam: StartObject) {
        // The result is a count of ticks. For example, if calc returns 60, the task calls stop
        // after 60 runs spaced TIMING_PERIOD apart.
        maxReocoderTime = MaxRecoderCalc.calc(3, startParam.coreType, startParam.maxRecorderTime)
        LogUtil.d(TAG, "评测录音剩余时长:$maxReocoderTime")
        // A fresh token for each session lets the task tell whether it is still the current
        // countdown.
        val flag = Any()
        recordFlag = flag
        val timer = Timer()
        mTimer = timer
        mTimer.schedule(object : TimerTask() {
            override fun run() {
                // A task from an earlier session sees a different token and cancels its own Timer.
                if (recordFlag === flag) {
                    //剩余时长递减
                    maxReocoderTime--
                    LogUtil.d(TAG, "评测录音剩余时长:$maxReocoderTime")
                    if (maxReocoderTime <= 0) {
                        // Clamped so the remaining time never goes below zero.
                        maxReocoderTime = 0
                        //超时自动停止,处理录音逻辑
                        LogUtil.d(TAG, "超时自动停止")
                        // Runs on the Timer thread; stop cancels this timer and clears the token.
                        stop()
                    }
                } else {
                    timer.cancel()
                }
            }
        }, EngineContant.TIMING_PERIOD, EngineContant.TIMING_PERIOD)
    }

    override fun stop() {
        if (engine != 0L) {
            // The timer is cancelled and the token cleared before the recorder stops, so no
            // further tick calls stop again.
            mTimer.cancel()
            recordFlag = null
            recorder?.stop()
            // When a recorder exists, aiengine_stop is left to RecorderCallback.onStopped; the
            // engine is stopped here only when there is no recorder.
            if (recorder == null) {
                AIEngine.aiengine_stop(engine)
                LogUtil.d("停止引擎,等待评测结果")
            }
        }
    }

    override fun cancel() {
        // Exceptions are only printed, so cancel never throws to the caller.
        try {
            if (engine != 0L) {
                AIEngine.aiengine_cancel(engine)
                if (recorder?.isRunning == true) {
                    recorder?.stop()
                }
            }
            recordFlag = null
            mTimer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cancel(disableCallback: Boolean) {
        cancel()
        // Setting mCallback to null after cancelling drops every later event, including a late
        // result.
        if (disableCallback) this.mCallback = null
    }

    override fun delete() {
        try {
            if (engine != 0L) {
                // Once the handle is 0, start, stop, cancel and playback do nothing, and this
                // instance cannot be reused.
                AIEngine.aiengine_delete(engine)
                engine = 0L
                recordFlag = null
                mTimer.cancel()
                mCallback = null
                mEngineCallback = null
                mRecorderCallback = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun playback() {
        if (engine != 0L) {
            recorder?.playback()
        }
    }

    /**
     * Handles only JSON messages and ignores every other type; it returns 0 in all cases.
     */
    inner class EngineCallback : AIEngine.aiengine_callback {
        override fun run(id: ByteArray?, type: Int, data: ByteArray?, size: Int): Int {
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                val tokenId = id?.let { String(it) }
                Log.d(TAG, "call back token id: $tokenId")
                // size bounds the decoded text, and trim drops leading and trailing characters up
                // to and including space.
                val originData = data?.let { String(it, 0, size).trim { it <= ' ' } }
                // A reply ends the session, so a recorder that is still running is stopped and
                // onStopped is reported.
                if (recorder != null) {
                    if (recorder!!.isRunning) {
                        recorder!!.stop()
                    }
                    mCallback?.onStopped()
                }
                if (originData != null) {
                    LogUtil.d(TAG, "originData===>$originData")
                    val jsonObject = JSONObject(originData)
                    // A reply counts as an error only when both errId and error are present. For
                    // example, errId alone goes to the result handler.
                    val code = jsonObject.opt("errId") as Int?
                    val msg = jsonObject.opt("error") as String?
                    if (code != null && msg != null) {
                        mCallback?.onError(code, msg)
                    } else {
                        // The handler is picked by the coreType of startParam, and the result then
                        // receives that request's media path and request object before it is
                        // logged and delivered.
                        val resultHandler = getResultHandler(startParam)
                        var result = resultHandler?.getResult(originData)
                        result?.filePath = startParam?.mediaPath
                        result?.request = startParam
                        //写入评测结果
                        FileUtil.writeLogFile(result)
                        mCallback?.onResult(originData, result)
                    }
                }
                // Clearing the token makes the countdown task cancel its Timer on its next tick.
                recordFlag = null
            }
            return 0
        }
    }


    /**
     * Volume as 10·log10 of the mean squared signed byte value. For example, bytes all equal to 10
     * give a mean of 100 and 20 dB; null data or size 0 gives 0. The sum covers every byte of
     * data, while the mean divides by size.
     */
    fun getVolume(data: ByteArray?, size: Int): Int {
        var db = 0;
        if (data != null && size > 0) {
            var sum = 0.0
            for (d in data) {
                sum += d * d
            }
            val v = sum / size
            val volume2 = 10 * log10(v)
            db = volume2.toInt()
            LogUtil.d("getVolume", "当前录音音量:$db,音量2:$volume2,原始:$v")
        }
        return db
    }

    /**
     * Recorder events drive the engine session: onStarted starts it, onData feeds it, onStopped
     * stops it and onError cancels it.
     */
    inner class RecorderCallback : AIRecorder.Callback {
        override fun onStarted() {
            try {
                val id = ByteArray(64)
                // Built from the startParam saved by start, so start must set it before recording
                // begins.
                val jsonParam = buildStartJson(startParam)
                AIEngine.aiengine_start(engine, jsonParam, id, mEngineCallback, mContext)
                mCallback?.onStarted()
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("RecorderCallback", " 启动失败:${e.localizedMessage}")
                mCallback?.onError(-1, e.localizedMessage)
                // Clearing the token ends the countdown after a failed start.
                recordFlag = null
            }
        }

        override fun onData(data: ByteArray?, size: Int) {
            // Each chunk goes to the engine first, then to the listener together with a per-chunk
            // volume.
            AIEngine.aiengine_feed(engine, data, size)
            mCallback?.let {
                it.onData(data, size)
                it.onVolumeChanged(getVolume(data, size))
            }
        }

        override fun onStopped() {
            // Recorded sessions reach aiengine_stop here; the result then arrives in
            // EngineCallback.
            AIEngine.aiengine_stop(engine)
            mCallback?.onStopped()
            LogUtil.d("停止录音,停止引擎,等待评测结果")
        }

        override fun onError(code: Int, msg: String?) {
            AIEngine.aiengine_cancel(engine)
            mCallback?.onError(code, msg)
            recordFlag = null
        }
    }

    /**
     * Serializes a fixed audio description (16000 Hz, mono, 2 bytes per sample, wav with speex
     * compression) plus a request object picked by startParam.coreType 1 to 4. A null startParam
     * or any other coreType leaves the request unset.
     */
    private fun buildStartJson(startParam: StartObject?): String {
        var param: ChivoxStartData = ChivoxStartData()
        param.coreProvideType = CoreProvideTypeCloud().value
        var app = ChivoxStartData.AppBean()
        config.let {
            app.userId = it.userId
        }
        param.app = app
        param.soundIntensityEnable = 0

        var audio = ChivoxStartData.AudioBean()
        audio.audioType = "wav"
        audio.channel = 1
        audio.sampleBytes = 2
        audio.sampleRate = 16000
        audio.compress = "speex"
        param.audio = audio

        if (startParam != null) {
            if (startParam.coreType == 1) {
                //句子普通评测参数
                var request = ChivoxSentenceRequest()
                request.attachAudioUrl = 1
                request.coreType =
                    EngineConvert.convertCoreType(3, 1)
                request.rank = startParam.rank
                request.refText = startParam.refText
                config.let {
                    request.userId = it.userId
                }
                val result = ChivoxSentenceRequest.ChivoxResult()
                val details = ChivoxSentenceRequest.ChivoxResult.ChivoxDetails()
                details.raw = 1
                details.sym = 0
                result.details = details
                request.result = result
                param.request = request
            } else if (startParam.coreType == 2) {
                //情景预定义评测参数
                var request = ChivoxPredRequest()
                request.attachAudioUrl = 1
                request.coreType =
                    EngineConvert.convertCoreType(3, 2)
                // For coreType 2, rank and precision are fixed instead of being read from
                // startParam.
                request.rank = 100
                request.precision = 1.0f
                var refText = ChivoxPredRequest.RefText()
                refText.lm = startParam.refText
                request.refText = refText
                config.let {
                    request.userId = it.userId
                }
                var params = ChivoxPredRequest.ClientParams()
                params.ext_subitem_rank4 = 0
                params.ext_word_details = 1
                params.ext_cur_snt = 0
                request.client_params = params
                param.request = request
            } else if (startParam.coreType == 3) {
                //情景预测评测参数
                var request = ChivoxPchaRequest()
                request.attachAudioUrl = 1
                request.coreType =
                    EngineConvert.convertCoreType(3, 3)
                request.rank = startParam.rank
                // Joins refTextList with "|". For example, ["a","b"] builds "a|b|" and the
                // trailing bar is then removed, giving "a|b"; a null list gives an empty string.
                val sb = StringBuilder()
                startParam.refTextList?.forEach {
                    sb.append(it)
                    sb.append("|")
                }
                val len = sb.length
                // The length check only guards the removal. A list with one empty element builds
                // "|", which has length 1 and is kept as is.
                if (len >= 2) {
                    sb.deleteCharAt(len - 1)
                }
                request.refText = sb.toString()
                config.let {
                    request.userId = it.userId
                }
                request.result = ChivoxPchaRequest.Result().also { it.use_details = 1 }
                param.request = request
            } else if (startParam.coreType == 4) {
                //图画结合题目评测参数
                var request = ChivoxPictRequest()
                request.attachAudioUrl = 1
                request.coreType =
                    EngineConvert.convertCoreType(3, 4)
                request.rank = startParam.rank
                val sb = StringBuilder()
                startParam.refTextList?.forEach {
                    sb.append(it)
                    sb.append("|")
                }
                val len = sb.length
                if (len >= 2) {
                    sb.deleteCharAt(len - 1)
                }
                request.refText = sb.toString()

                // keyWords are joined with "|" under the same trailing-bar rule as refTextList.
                val sb2 = StringBuilder()
                startParam.keyWords?.forEach {
                    sb2.append(it)
                    sb2.append("|")
                }
                val len2 = sb2.length
                if (len2 >= 2) {
                    sb2.deleteCharAt(len2 - 1)
                }
                request.keyWords = sb2.toString()


                config.let {
                    request.userId = it.userId
                }
                request.result = ChivoxPictRequest.Result().also { it.use_details = 1 }
                param.request = request
            }

        }
        return JsonUtil.toJson(param)
    }
}
