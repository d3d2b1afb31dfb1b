package com.xh.voicengine.entity

/**
 * 驰声评测请求的公共参数
 *
 * @property coreType 评测类型
 * @property attachAudioUrl 是否返回音频地址
 */
open class ChivoxBaseRequest {

    var coreType: String? = null

    /**
     * An integer flag rather than a boolean; 0 by default.
     */
    var attachAudioUrl: Int = 0

    var rank: Int = 100

    var userId: String? = null
}
