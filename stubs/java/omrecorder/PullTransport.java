// Stand-in for OmRecorder 1.1.x (package omrecorder), not served by any registry: records PCM audio
// from a device source (android.media.AudioRecord) into a WAV file.
// This part: pulls blocks from the source into the output until stopped.
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

public interface PullTransport {
    PullableSource source();

    /** Pulls and writes blocks on the calling thread until stop() is called. */
    void start(OutputStream out) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    /**
     * Writes every block and tells the silence listener (on the main thread) once per quiet
     * stretch that has lasted longer than silenceTimeThreshold milliseconds. A block is quiet when
     * no sample reaches NOISE_LEVEL.
     */
    class Noise implements PullTransport {
        /** About -30 dB of full scale for 16-bit samples. */
        static final int NOISE_LEVEL = 1000;

        private final PullableSource source;
        private final OnAudioChunkPulledListener chunkListener;
        private final WriteAction writeAction;
        private final Recorder.OnSilenceListener silenceListener;
        private final long silenceTimeThreshold;
        private volatile boolean pulling;

        public Noise(PullableSource source, OnAudioChunkPulledListener chunkListener, WriteAction writeAction,
                     Recorder.OnSilenceListener silenceListener, long silenceTimeThreshold) {
            this.source = source;
            this.chunkListener = chunkListener;
            this.writeAction = writeAction;
            this.silenceListener = silenceListener;
            this.silenceTimeThreshold = silenceTimeThreshold;
        }

        @Override
        public PullableSource source() {
            return source;
        }

        @Override
        public void start(OutputStream out) throws IOException {
            pulling = true;
            AudioRecord record = source.start();
            Handler main = new Handler(Looper.getMainLooper());
            int bits = source.config().bitsPerSample();
            int bytesPerMs = Math.max(1, source.config().frequency() * source.config().channels() * bits / 8 / 1000);
            long quietMs = 0;
            boolean told = false;
            long startedAt = System.nanoTime();
            long pulledBytes = 0;
            try {
                byte[] buffer = new byte[source.bufferSize()];
                while (pulling) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        if (read < 0) {
                            throw new IOException("audio source read failed: " + read);
                        }
                        sleep(5);
                        continue;
                    }
                    // A source that answers faster than real time is paced to it.
                    pulledBytes += read;
                    sleep(pulledBytes / bytesPerMs - (System.nanoTime() - startedAt) / 1_000_000L);
                    byte[] bytes = new byte[read];
                    System.arraycopy(buffer, 0, bytes, 0, read);
                    AudioChunk chunk = new AudioChunk.Bytes(bytes, bits);
                    if (chunkListener != null) {
                        chunkListener.onAudioChunkPulled(chunk);
                    }
                    writeAction.execute(chunk, out);
                    if (chunk.maxAmplitude() >= NOISE_LEVEL) {
                        quietMs = 0;
                        told = false;
                    } else {
                        quietMs += read / bytesPerMs;
                        if (!told && quietMs > silenceTimeThreshold && silenceListener != null) {
                            told = true;
                            final long silence = quietMs;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    silenceListener.onSilence(silence);
                                }
                            });
                        }
                    }
                }
            } finally {
                record.stop();
                record.release();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }

        private static void sleep(long ms) {
            if (ms <= 0) {
                return;
            }
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
