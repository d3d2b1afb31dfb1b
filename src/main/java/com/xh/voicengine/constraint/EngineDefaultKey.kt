/*
 * Holds an app key and a secret key for each of the three scoring engines.
 */
package com.xh.voicengine.constraint

object EngineDefaultKey {
    val SSOUND_APPKEY = "YOUR_SSOUND_APPKEY"
    val SSOUND_SECRETKEY = "YOUR_SSOUND_SECRETKEY"

    val XFYUN_APPKEY = "YOUR_XFYUN_APPKEY"
    val XFYUN_SECRETKEY = ""

    val CHIVOX_APPKEY = "YOUR_CHIVOX_APPKEY"
    val CHIVOX_SECRETKEY = "YOUR_CHIVOX_SECRETKEY"
}
