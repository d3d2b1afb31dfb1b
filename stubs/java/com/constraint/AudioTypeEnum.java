// Stand-in for the SingSound SDK (com.constraint.AudioTypeEnum): container format of the recorded audio.
package com.constraint;

public enum AudioTypeEnum {
    WAV
}
