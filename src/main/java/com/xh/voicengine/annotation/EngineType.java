/*
 * Integer identifiers, 1 to 3, for the three engine implementations VoiceEngine.init can create.
 */
package com.xh.voicengine.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Description : 语音引擎类型</p>
 */
public interface EngineType {
    /**
     * 先声类型
     */
    int SSOUND = 1;
    /**
     * 讯飞类型
     */
    int XFYUN = 2;
    /**
     * 驰声类型
     */
    int CHIVOX =3;

    /**
     * Source-retention marker for parameters that take these constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type{}
}
