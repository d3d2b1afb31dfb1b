/*
 * Records microphone audio into a WAV file through the omrecorder library, using one static
 * recorder shared by all callers. setRecorder must run first: it builds that recorder for a path,
 * capturing 16 kHz mono 16-bit PCM. After that, record starts it and recordStop stops it.
 */
package com.xh.library.voicesdk.recoder;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.util.Log;

import com.xh.xhcore.common.util.XHFileUtil;

import java.io.File;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;
import omrecorder.WriteAction;

public class OmRecorder {

    /**
     * Shared by all static methods and replaced each time setRecorder is called.
     */
    private static Recorder recorder;

    public static void record() {
        recorder.startRecording();
    }

    public static void recordStop() {
        try {
            // Failures while stopping are only logged, so callers never see an exception here.
            recorder.stopRecording();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public static void setRecorder(String path) {
        // The chunk listener does nothing, and the silence listener only logs the reported silence
        // time.
        recorder = omrecorder.OmRecorder.wav( new PullTransport.Noise(mic(), new PullTransport.OnAudioChunkPulledListener() {
            @Override public void onAudioChunkPulled(AudioChunk audioChunk) {

            }
        }, new WriteAction.Default(), new Recorder.OnSilenceListener() {
            @Override
            public void onSilence(long silenceTime) {
                Log.e("silenceTime", String.valueOf(silenceTime));
            }
        }, 200), getFile(path));
    }

    private static PullableSource mic() {
        return new PullableSource.Default(
                new AudioRecordConfig.Default(
                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                        AudioFormat.CHANNEL_IN_MONO, 16000));
    }

    private static File getFile(String path) {
        File file = new File(path);
        // An existing file at the path is deleted first, so each recording starts from a fresh
        // file.
        if (file.exists()) {
            file.delete();
        }
        XHFileUtil.createFileByDeleteOldFile(file);
        return file;
    }
}
