/*
 * Listener contract for assessment sessions: it adds volume and result events to the
 * AIRecorder.Callback events and redeclares onError.
 */
package com.xh.voicengine.core

import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.record.AIRecorder

interface Callback : AIRecorder.Callback {
    /**
     * 音量波形
     */
    fun onVolumeChanged(volume: Int)

    /**
     * 评测结果
     */
    fun onResult(origin: String, result: MeasureResult?)

    override fun onError(code: Int, msg: String?)
}
