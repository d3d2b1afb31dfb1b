/*
 * start stops any earlier recording, then runs record on a new thread that streams microphone
 * buffers into the file and to the callback until stop clears running. The file begins with a
 * zeroed 44-byte header that is overwritten once the data length is known, so the file is complete
 * only after onStopped. Every callback runs on the recording thread. playback replays the path
 * given to the last start, even if that recording failed.
 */
package com.xh.voicengine.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.xh.voicengine.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>Description : 录音机, records 16 kHz mono 16-bit PCM from the microphone into a WAV file and hands each
 * buffer to the callback while recording.</p>
 */
public class AIRecorder {

    private static final String TAG = "AIRecorder";
    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER_SIZE = 44;

    /**
     * 录音事件回调
     */
    public interface Callback {
        void onStarted();

        void onData(byte[] data, int size);

        void onStopped();

        void onError(int code, String msg);
    }

    /**
     * Volatile because stop writes it from the caller's thread while the recording loop reads it.
     */
    private volatile boolean running = false;
    private Thread thread;
    private String lastPath;
    private MediaPlayer player;

    public boolean isRunning() {
        return running;
    }

    /**
     * 开始录音, stopping a recording still running first.
     *
     * @param path     保存路径(wav)
     * @param callback 回调
     */
    public synchronized void start(final String path, final Callback callback) {
        // Waits up to 2 s for the previous thread before the fields are reused.
        stop();
        running = true;
        lastPath = path;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(path, callback);
            }
        }, TAG);
        thread.start();
    }

    private void record(String path, Callback callback) {
        // At least 100 ms of audio: 16000 / 10 samples * 2 bytes = 3200 bytes, or the device
        // minimum if that is larger.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
        AudioRecord audioRecord = null;
        RandomAccessFile out = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("录音机初始化失败");
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new RandomAccessFile(file, "rw");
            // Truncates any existing file, then writes the placeholder header so audio starts at
            // byte 44.
            out.setLength(0);
            out.write(new byte[WAV_HEADER_SIZE]);
            audioRecord.startRecording();
            if (callback != null) {
                callback.onStarted();
            }
            byte[] buffer = new byte[bufferSize];
            int total = 0;
            while (running) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    // Negative read values are AudioRecord error codes; they end the recording
                    // through onError.
                    throw new IOException("录音读取失败:" + read);
                }
                if (read > 0) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (callback != null) {
                        // The same buffer is refilled on the next read, so a callback that keeps
                        // data must copy the first size bytes.
                        callback.onData(buffer, read);
                    }
                }
            }
            // Reached only after a normal stop; on an error the header stays zeroed.
            out.seek(0);
            out.write(wavHeader(total));
            if (callback != null) {
                callback.onStopped();
            }
        } catch (Exception e) {
            LogUtil.INSTANCE.e(TAG, "录音失败:" + e.getLocalizedMessage());
            // Cleared so that isRunning reports false after a failure.
            running = false;
            if (callback != null) {
                callback.onError(-1, e.getLocalizedMessage());
            }
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static byte[] wavHeader(int dataSize) {
        int byteRate = SAMPLE_RATE * 2;
        // Multi-byte fields are written low byte first using shifts. The RIFF size is dataSize +
        // 36, the file length minus 8, so one second of audio (32000 bytes at byteRate 16000 * 2)
        // gives 32036.
        return new byte[]{'R', 'I', 'F', 'F', (byte) (dataSize + 36), (byte) ((dataSize + 36) >> 8),
                (byte) ((dataSize + 36) >> 16), (byte) ((dataSize + 36) >> 24), 'W', 'A', 'V', 'E',
                'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0,
                (byte) SAMPLE_RATE, (byte) (SAMPLE_RATE >> 8), 0, 0,
                (byte) byteRate, (byte) (byteRate >> 8), (byte) (byteRate >> 16), 0, 2, 0, 16, 0,
                'd', 'a', 't', 'a', (byte) dataSize, (byte) (dataSize >> 8), (byte) (dataSize >> 16),
                (byte) (dataSize >> 24)};
    }

    /**
     * 停止录音, waiting until the file is complete.
     */
    public synchronized void stop() {
        running = false;
        // Skips the join when stop runs on the recording thread itself, for example from a
        // callback, which would otherwise wait on itself.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
    }

    /**
     * 播放最近一次录音
     */
    public synchronized void playback() {
        // Does nothing before the first start or while recording; failures are only logged.
        if (lastPath == null || running) {
            return;
        }
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(lastPath);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            LogUtil.INSTANCE.e(TAG, "回放失败:" + e.getLocalizedMessage());
        }
    }
}
