// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.EvaluatorListener): events of one evaluation.
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
