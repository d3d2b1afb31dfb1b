// Stand-in for the SingSound SDK (com.xs.BaseSingEngine): the listener of engine events.
package com.xs;

import org.json.JSONObject;

public abstract class BaseSingEngine {

    public interface ResultListener {
        void onBegin();

        void onResult(JSONObject result);

        void onEnd(int code, String msg);

        void onUpdateVolume(int volume);

        void onFrontVadTimeOut();

        void onBackVadTimeOut();

        void onRecordingBuffer(byte[] data, int size);

        void onRecordLengthOut();

        void onReady();

        void onPlayCompeleted();

        void onRecordStop();
    }
}
