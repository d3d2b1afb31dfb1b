/*
 * Base runtime exception for the engine; every construction logs its message through LogUtil.e.
 */
package com.xh.voicengine.exception

import com.xh.voicengine.utils.LogUtil

/**
 * 引擎所有异常的基类
 */
open class VoiceException(msg: String) : RuntimeException(msg) {

    init {
        LogUtil.e(localizedMessage)
    }
}
