/*
 * Adapts the SingEngine scoring SDK to IEngine. The constructor configures and creates the SDK
 * engine. start turns a StartObject into the SDK's start JSON, then either scores a local file or
 * begins recording, and a countdown timer calls stop when the allowed time runs out. SDK events
 * arrive on the inner EngineCallback, which forwards them to the caller's Callback and converts
 * results through a result handler cached per coreType. The recordFlag token ties each timer task
 * to the session that started it, and the stop, cancel, delete and end paths clear it.
 */
package com.xh.voicengine.core

import android.content.Context
import android.util.SparseArray
import com.constraint.AudioTypeEnum
import com.constraint.CoreProvideTypeEnum
import com.constraint.ResultBody
import com.xh.voicengine.VoiceInitConfig
import com.xh.voicengine.constraint.EngineContant
import com.xh.voicengine.constraint.EngineDefaultKey
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.entity.StartObject
import com.xh.voicengine.result.IResultHandler
import com.xh.voicengine.result.MagicChangeUtil
import com.xh.voicengine.result.ResultHandlerDelegate
import com.xh.voicengine.result.SSoundResultHandler
import com.xh.voicengine.utils.EngineConvert
import com.xh.voicengine.utils.FileUtil
import com.xh.voicengine.utils.LogUtil
import com.xh.voicengine.utils.MaxRecoderCalc
import com.xs.BaseSingEngine
import com.xs.SingEngine
import org.json.JSONArray
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class SSoundImpl(context: Context, config: VoiceInitConfig) : IEngine {
    private val TAG = "SSoundImpl"
    override fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    override fun initSuccessful(): Boolean {
        return initSuccessful
    }

    /**
     * Assigned once in init from SingEngine.newInstance and never reassigned afterward.
     */
    private var engine: SingEngine?

    /**
     * 评测结果类型
     */
    private var voiceType: Int = 0
    private var mCallback: Callback? = null
    /**
     * Registered with the SDK as its listener in init, and set to null by delete.
     */
    private var mEngineCallback: EngineCallback? = EngineCallback()

    /**
     * 引擎是否初始化成功
     */
    private var initSuccessful = false
    /**
     * Holds the last request; onResult uses it to pick the result handler and to tag the result,
     * so start must set it before the SDK reports.
     */
    private var startParam: StartObject? = null
    private val resultHandlerMap = SparseArray<IResultHandler>()

    /**
     * 计时任务是否开启标识
     */
    private var recordFlag: Any? = null

    /**
     * 最大录音时长
     */
    private var maxReocoderTime = 180

    /**
     * 计时器
     */
    private var mTimer: Timer = Timer()
    private var mConfig: VoiceInitConfig?
    private var mContext: Context

    init {
        mContext = context
        mConfig = config
        engine = SingEngine.newInstance(context)
        engine?.setListener(mEngineCallback)
        engine?.setOnEndCallback { resultBody: ResultBody -> LogUtil.d(TAG, resultBody.toString()) }
        engine?.setAudioErrorCallback {
            LogUtil.d(TAG, "errorCode"+it)
            // Audio errors go straight to onError with the SDK's code and the fixed message
            // AudioError.
            mCallback?.onError(it, "AudioError")
        }
        //设置音频文件封装格式 wav或mp3
        engine?.setAudioType(AudioTypeEnum.WAV)
        //设置云端服务器地址类型(国内/国外)
        engine?.setServerType(CoreProvideTypeEnum.AUTO)
        //设置手机日志等级
        engine?.setLogLevel(4L)
        //计算音量
        engine?.enableVolume()

        //是否使用vad
        engine?.setOpenVad(false, null)
        //设置加载目录名称
        engine?.setNativeZip("resource.zip")
        //初始化参数,未配置时使用默认key
        config.appKey =
            if (config.appKey == null) EngineDefaultKey.SSOUND_APPKEY else config.appKey
        // Both keys fall back to EngineDefaultKey values when null, and the fallback is written
        // into the passed config object itself.
        config.secretKey = if (config.secretKey == null) EngineDefaultKey.SSOUND_SECRETKEY else config.secretKey
        val initJson = engine?.buildInitJson(
            config.appKey,
            config.secretKey
        )
        //初始化参数
        LogUtil.d(TAG, "初始化参数:" + initJson)
        // createEngine follows; initSuccessful becomes true only later, when the SDK calls
        // onReady.
        engine?.setNewCfg(initJson)
        //创建引擎
        engine?.createEngine()
        // These are stored on MagicChangeUtil rather than on this instance, so the most recently
        // constructed SSoundImpl sets them for everyone.
        MagicChangeUtil.weights = config.weights
        MagicChangeUtil.whiteList = config.whiteList
    }

    override fun start(startParam: StartObject) {
        this.startParam = startParam
        // Kept separately because getResultStr reads it when the result arrives.
        voiceType = startParam.coreType
        engine?.let {
            // buildStartJson returns null on any exception, and that null is passed on to
            // setStartCfg as it is.
            val start = buildStartJson(startParam)
            start?.toString()?.let {
                LogUtil.d(TAG, "startParam:$it")
            }
            it.setStartCfg(start)
            // A local file is scored through startWithPCM; otherwise mediaPath goes to setWavPath
            // before live recording starts.
            if(startParam.isLocalFile){
                it.startWithPCM(startParam.mediaPath)
            }else{
                it.setWavPath(startParam.mediaPath)
                it.start()
            }
            // The countdown runs for both local files and live recording.
            startTimer(startParam)
        }
    }

    /**
     * 启动录音计时器
     */
    private fun startTimer(startParam: StartObject) {
        // Ticks left; each tick subtracts one, so a computed 3 gives 2, 1, 0 and stop runs on the
        // third tick, each tick one TIMING_PERIOD apart.
        maxReocoderTime = MaxRecoderCalc.calc(1, startParam.coreType, startParam.maxRecorderTime)
        LogUtil.d(TAG, "评测录音剩余时长:$maxReocoderTime")
        val flag = Any()
        // A fresh token for each session; the stop, cancel, delete, onEnd, onResult and
        // onRecordStop paths set recordFlag to null, and a task whose token no longer matches
        // cancels its own timer on its next tick.
        recordFlag = flag
        val timer = Timer()
        // mTimer tracks the latest timer so that stop, cancel and delete cancel this one.
        mTimer = timer
        val timerTask = object : TimerTask() {
            override fun run() {
                if (recordFlag !== flag) {
                    timer.cancel()
                    return
                }
                maxReocoderTime -= 1
                LogUtil.d(TAG, "评测录音剩余时长:$maxReocoderTime")
                // Clamped at 0, and stop runs on the timer thread; stop then cancels this timer
                // and clears the token.
                if (maxReocoderTime <= 0) {
                    maxReocoderTime = 0
                    LogUtil.d(TAG, "超时自动停止")
                    stop()
                }
            }
        }
        mTimer.schedule(timerTask, EngineContant.TIMING_PERIOD, EngineContant.TIMING_PERIOD)
    }

    private fun buildStartJson(startParam: StartObject): JSONObject? {
        try {
            val paramJSON = JSONObject()
            val coreType = startParam.coreType
            val refText = startParam.refText
            // rank is sent for every coreType.
            paramJSON.put("rank", startParam.rank)

            // coreType chooses the payload: 1, 2 and any unknown type send refText; 3 sends lm; 4
            // sends both points and lm.
            when (coreType) {
                1 -> {
                    //单词定制
                    paramJSON.put("coreType", EngineConvert.convertCoreType(1, 1))
                    paramJSON.put("refText", refText)
                }

                2 -> {
                    //问答句
                    paramJSON.put("coreType", EngineConvert.convertCoreType(1, 2))
                    paramJSON.put("refText", refText)
                }

                4 -> {
                    //复读句
                    paramJSON.put("coreType", EngineConvert.convertCoreType(1, 4))
                    // Each keyword becomes an object with a text field, so keyWords a and b give
                    // two entries, with text a and text b; a null list leaves the array empty.
                    val points = JSONArray()
                    if (startParam.keyWords != null)
                        for (value in startParam.keyWords!!) {
                            val word = JSONObject()
                            word.put("text",value)
                            points.put(word)
                        }

                    val lm = JSONArray()
                    if (startParam.refTextList != null)
                        for (value in startParam.refTextList!!) {
                            val word = JSONObject()
                            word.put("text",value)
                            lm.put(word)
                        }
                    paramJSON.put("points", points)
                    paramJSON.put("lm", lm)
                }

                3 -> {
                    //跟读自由说
                    paramJSON.put("coreType", EngineConvert.convertCoreType(1, 3))
                    val lm = JSONArray()
                    if (startParam.refTextList != null)
                        for (value in startParam.refTextList!!) {
                            val word = JSONObject()
                            word.put("text",value)
                            lm.put(word)
                        }
                    paramJSON.put("lm", lm)
                }

                else -> {
                    //其他类型按类型1处理
                    paramJSON.put("coreType", EngineConvert.convertCoreType(1, 1))
                    paramJSON.put("refText", refText)
                }
            }

            // The SDK builds the final start JSON from the configured userId and paramJSON; the
            // result is null when engine is null.
            return engine?.buildStartJson(mConfig?.userId, paramJSON)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    override fun stop() {
        LogUtil.d(TAG, "stop was called")
        // mCallback is left in place, so events the SDK reports after stopping still reach the
        // caller.
        engine?.stop()
        mTimer.cancel()
        recordFlag = null
    }

    override fun cancel() {
        try {
            LogUtil.d(TAG, "cancel was called")
            // Exceptions from the SDK are caught and printed here rather than thrown to the
            // caller.
            engine?.cancel()
            recordFlag = null
            mTimer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cancel(disableCallback: Boolean) {
        cancel()
        // With true the callback is dropped, so later SDK events reach no one until setCallback is
        // called again.
        if (disableCallback) {
            mCallback = null
        }
    }

    override fun playback() {
        LogUtil.d(TAG, "playback was called")
        engine?.playback()
    }

    override fun delete() {
        LogUtil.d(TAG, "delete was called")
        try {
            // Releases the SDK engine, then stops the timer and clears both callbacks; exceptions
            // are caught and printed.
            engine?.deleteSafe()
            mTimer.cancel()
            recordFlag = null
            mCallback = null
            mEngineCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards record start, stop, volume, result and error events to mCallback, and clears
     * recordFlag on record stop, result and end.
     */
    inner class EngineCallback : BaseSingEngine.ResultListener {
        override fun onRecordStop() {
            LogUtil.d(TAG, "onRecordStop")
            mCallback?.onStopped()
            // Clearing the token lets the running countdown cancel its own timer on its next tick
            // without calling stop.
            recordFlag = null
        }

        override fun onReady() {
            LogUtil.d(TAG, "onReady")
            // This is the only place where initSuccessful becomes true.
            initSuccessful = true
        }

        override fun onUpdateVolume(volume: Int) {
            LogUtil.d(TAG, "onUpdateVolume:$volume")
            mCallback?.onVolumeChanged(volume)
        }

        override fun onRecordingBuffer(byteArray: ByteArray, size: Int) {
            LogUtil.d(TAG, "onRecordingBuffer:$byteArray,size:$size")
        }

        /**
         * 评测结果回调
         * @param resultObj 引擎返回的原始结果
         */
        override fun onResult(resultObj: JSONObject?) {
            LogUtil.d(TAG, "onResult")
            var result: MeasureResult? = null
            if (resultObj != null) {
                LogUtil.d(TAG, "originData===>$resultObj")
                // The handler is picked by the stored request's coreType; with no startParam there
                // is no handler and result stays null, but the text is still delivered.
                val resultHandler = getResultHandler(startParam)
                if (resultHandler != null) {
                    result = resultHandler.getResult(resultObj.toString())
                }
                // Before logging, the result is tagged with the media path and the full request.
                result?.filePath = startParam?.mediaPath
                result?.request = startParam
                FileUtil.writeLogFile(result)
                // Both the trimmed text and the parsed MeasureResult go to the caller; a null
                // resultObj delivers nothing but still clears the token.
                mCallback?.onResult(getResultStr(resultObj.toString()),result)
            }
            recordFlag = null
        }

        /**
         * 按评测类型截取结果内容
         */
        private fun getResultStr(originStr: String): String {
            // Returns an empty string when there is no result object; when the chosen field is
            // missing, the second toString turns null into the text null.
            val result = JSONObject(originStr).optJSONObject("result")
            return if (result != null) {
                when (voiceType) {
                    1 -> {
                        // 单词定制 仅返回单词得分
                        result.optJSONArray("details")?.toString().toString()
                    }
                    // For example, a result whose details array holds an entry with snt_details
                    // yields only that first entry's snt_details string.
                    2 -> {
                        // 返回第一条details中的snt_details
                        result.optJSONArray("details")?.optJSONObject(0)?.optString("snt_details")?.toString().toString()
                    }
                    3 -> {
                        // 返回details数组
                        result.optJSONArray("details")?.toString().toString()
                    }
                    4 -> {
                        // 复读句 返回所有评测数据
                        result.toString()
                    }
                    else -> {
                        // Unknown types read details as an object, not as the array that types 1
                        // and 3 read.
                        result.optJSONObject("details")?.toString().toString()
                    }
                }
            } else {
                ""
            }
        }

        override fun onBackVadTimeOut() {
            LogUtil.d(TAG, "onBackVadTimeOut")
        }
		
        override fun onRecordLengthOut() {
            LogUtil.d(TAG, "onRecordLengthOut")
        }

        override fun onBegin() {
            LogUtil.d(TAG, "onBegin")
            mCallback?.onStarted()
        }

        override fun onFrontVadTimeOut() {
            LogUtil.d(TAG, "onFrontVadTimeOut")
        }

        override fun onPlayCompeleted() {
            LogUtil.d(TAG, "onPlayCompeleted")
        }

        override fun onEnd(code: Int, msg: String?) {
            LogUtil.d(TAG, "onEnd:code==$code,msg==$msg")
            // 其他错误
            if (code != 0) {
                // Code 0 is a normal end; any other code goes to onError with msg, or unKnownError
                // when msg is null.
                mCallback?.onError(code, if (msg == null) "unKnownError" else msg)
            }
            recordFlag = null
        }
    }

    /**
     * Looks up or lazily creates a handler for the coreType, so one SSoundResultHandler wrapped in
     * ResultHandlerDelegate is reused per type; returns null for a null startParam.
     */
    fun getResultHandler(startParam: StartObject?): IResultHandler? {
        var resultHandler: IResultHandler? = null
        startParam?.let {
            resultHandler = resultHandlerMap[it.coreType]
            if (resultHandler == null) {
                resultHandler = ResultHandlerDelegate(SSoundResultHandler(it.coreType))
                resultHandlerMap.put(it.coreType, resultHandler)
            }
        }
        return resultHandler
    }
}
