package com.xh.library.media.player

/**
 * Playback target; the callbacks report state changes for this item only.
 */
interface PlayerItemWarp {

    /**
     * 播放的路径
     */
    fun getPlayerPath(): String

    /**
     * 开始
     */
    fun onPlayerStart()

    /**
     * 完成
     */
    fun onPlayerEnd()

    /**
     * 暂停
     */
    fun onPlayerPause()

    /**
     * 获取当前播放位置
     */
    fun getCurrentPositionMs(): Long {
        // Default 0 makes playback start from the beginning.
        return 0
    }

    /**
     * 当前播放进度
     *
     * @param currentPosition
     * @param totalDuration
     * @param percent
     */
    fun onPlayerProgress(currentPosition: Long, totalDuration: Long, percent: Int) {

    }
}
