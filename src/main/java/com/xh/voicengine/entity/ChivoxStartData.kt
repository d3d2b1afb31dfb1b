/*
 * Groups what starting an evaluation needs: user id, audio format, sound-intensity flag, provider
 * type and the request. The audio defaults are wav, mono, 2-byte samples, 16000 Hz, speex
 * compression.
 */
package com.xh.voicengine.entity

import com.xh.voicengine.core.CoreProvideTypeCloud

class ChivoxStartData {

    var app: AppBean? = null

    var audio: AudioBean? = null
    /**
     * 是否启用声音强度功能
     */
    var soundIntensityEnable: Int = 0

    /**
     * Each instance builds a new CoreProvideTypeCloud and takes its value.
     */
    var coreProvideType: String = CoreProvideTypeCloud().value
    /**
     * 评测参数
     */
    var request: ChivoxBaseRequest? = null

    class AppBean {
        // 用户标识
        var userId: String? = null
    }

    class AudioBean {
        // 音频格式
        var audioType: String = "wav"

        // 声道数
        var channel: Int = 1

        // 字节数
        var sampleBytes: Int = 2

        // 采样频率
        var sampleRate: Int = 16000

        // 压缩格式
        var compress: String = "speex"
    }


}
