/*
 * Unchecked exception that carries a message for player runtime failures, with a fixed
 * serialization version.
 */
package com.xh.library.media.exception

/**
 * <p> 播放器自定义运行错误</p>
 *
 */
class PlayRuntimeException(message: String) : RuntimeException(message) {
    companion object {

        /**
         * The constant serialVersionUID.
         */
        private const val serialVersionUID = -2750424368718079534L
    }

}
