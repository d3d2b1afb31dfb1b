/*
 * Forwards every IEngine call to the wrapped engine, logging it at creation.
 */
package com.xh.voicengine.core

import com.xh.voicengine.utils.LogUtil

/**
 * 引擎委托类.
 * 所有能力委托内部实现,便于功能统一控制
 */
class EngineDelegate(engine: IEngine) : IEngine by engine {
    init {
        LogUtil.d("初始化:$engine")
    }
}
