/*
 * Throttles an action to one allowed call per interval, comparing the wall clock with the time of
 * the last allowed call.
 */
package com.xh.tingsd.commoncore.help

import java.util.concurrent.TimeUnit

class TimeIntervalHelper @JvmOverloads constructor(initialTime: Long = 1, unit: TimeUnit = TimeUnit.SECONDS) {
    /**
     * 最后一次操作的时间
     */
    var lastTime: Long = 0
    /**
     * 设置判定的时间间隔
     */
    private val intervalTime = unit.toMillis(initialTime)

    /**
     * 当前操作是否可以执行
     * @return false 需要等待
     */
    fun canDo(): Boolean {
        val currentTime = System.currentTimeMillis()
        // The comparison is strict: with the default 1 second, a call exactly 1000 ms after the
        // last allowed one is refused.
        if (currentTime - lastTime > intervalTime) {
            lastTime = currentTime
            return true
        }
        return false
    }

    /**
     * 重置[lastTime]
     */
    fun reset() {
        lastTime = 0
    }

    /**
     * 跳过当前调用
     */
    fun skipFirst() {
        lastTime = System.currentTimeMillis()
    }
}
