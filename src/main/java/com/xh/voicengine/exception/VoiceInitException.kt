/*
 * Engine exception whose message carries an initialization-error prefix and is logged by the base
 * class.
 */
package com.xh.voicengine.exception

class VoiceInitException(msg: String) : VoiceException("初始化异常:$msg")
