package com.xh.voicengine.exception

/**
 * 引擎参数状态异常
 */
class VoiceIllegalStateException(msg: String) : VoiceException("参数状态异常:$msg")
