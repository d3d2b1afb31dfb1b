/*
 * Drives periodic progress updates on the main looper. start queues a delayed running message, and
 * each handled running message calls the listener's setProgress, then re-posts itself after
 * interval milliseconds, forming a loop. cancel posts a cancel message whose handling clears every
 * queued message and ends the loop. currentState tracks the phase so that repeated start or cancel
 * calls are ignored.
 */
package com.xh.library.media

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.xh.library.media.listener.IProgressSetEventListener

class ProgressIntervalHandler(
    var interval: Long = 100,
    var listener: IProgressSetEventListener?
) : Handler(Looper.getMainLooper()) {

    private val tag = "ProgressIntervalHandler"
    private val running = 1
    private val cancel = 2
    /**
     * 0 means never started; cancel() from this state still posts a cancel message.
     */
    private var currentState = 0

    constructor() : this(100, null)

    constructor(listener: IProgressSetEventListener?) : this(100, listener)

    override fun handleMessage(msg: Message) {
        msg?.apply {
            if (this.what == running) {
                this@ProgressIntervalHandler.currentState = running
                listener?.setProgress()
                Log.d(tag, "execute running")
                // Re-posting here keeps the loop alive, and interval is read on every tick, so a
                // changed interval applies to the next delay.
                this@ProgressIntervalHandler.sendEmptyMessageDelayed(running, interval)
            } else if (this.what == cancel) {
                Log.d(tag, "execute cancel")
                currentState = cancel
                this@ProgressIntervalHandler.removeCallbacksAndMessages(null)
            } else {
                // Any unrecognized message code stops the loop the same way cancel does.
                Log.d(tag, "execute cancel")
                currentState = cancel
                this@ProgressIntervalHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * 开启
     */
    fun start() {
        Log.d(tag, "call start()")
        // currentState turns to running as soon as the first tick is queued, so a cancel before it
        // is handled still posts its message and drops the tick.
        if (currentState == running) {
            return
        }
        sendEmptyMessageDelayed(running, interval)
        currentState = running
    }

    /**
     * 关闭
     */
    fun cancel() {
        Log.d(tag, "call cancel()")
        // currentState becomes cancel only once the message is handled, so two cancel() calls made
        // before then post two messages, and the second one finds nothing left to clear.
        if (currentState == cancel) {
            return
        }
        sendEmptyMessage(cancel)
    }

}
