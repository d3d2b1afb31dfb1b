// Stand-in for OmRecorder 1.1.x (package omrecorder), not served by any registry: records PCM audio
// from a device source (android.media.AudioRecord) into a WAV file.
// This part: the recorder factory; a WAV recorder pulls on its own thread and writes the RIFF
// header when stopped.
package omrecorder;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Only wav here; OmRecorder also has pcm(...), which writes the raw samples without a header.
 */
public final class OmRecorder {
    private static final int WAV_HEADER_SIZE = 44;

    private OmRecorder() {
    }

    public static Recorder wav(PullTransport transport, File file) {
        return new Wav(transport, file);
    }

    private static final class Wav implements Recorder {
        private final PullTransport transport;
        private final File file;
        private Thread worker;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                        out.write(new byte[WAV_HEADER_SIZE]);
                        transport.start(out);
                    } catch (IOException | RuntimeException e) {
                        Log.e("OmRecorder", "recording to " + file + " failed", e);
                    }
                }
            }, "omrecorder");
            worker.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            if (worker != null) {
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            writeHeader();
        }

        private void writeHeader() throws IOException {
            AudioRecordConfig config = transport.source().config();
            int channels = config.channels();
            int bits = config.bitsPerSample();
            int rate = config.frequency();
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                long dataSize = Math.max(0, wav.length() - WAV_HEADER_SIZE);
                byte[] header = new byte[WAV_HEADER_SIZE];
                ascii(header, 0, "RIFF");
                le32(header, 4, dataSize + 36);
                ascii(header, 8, "WAVE");
                ascii(header, 12, "fmt ");
                le32(header, 16, 16);
                le16(header, 20, 1);
                le16(header, 22, channels);
                le32(header, 24, rate);
                le32(header, 28, (long) rate * channels * bits / 8);
                le16(header, 32, channels * bits / 8);
                le16(header, 34, bits);
                ascii(header, 36, "data");
                le32(header, 40, dataSize);
                wav.seek(0);
                wav.write(header);
            }
        }

        private static void ascii(byte[] to, int at, String text) {
            for (int i = 0; i < text.length(); i++) {
                to[at + i] = (byte) text.charAt(i);
            }
        }

        private static void le16(byte[] to, int at, int value) {
            to[at] = (byte) value;
            to[at + 1] = (byte) (value >> 8);
        }

        private static void le32(byte[] to, int at, long value) {
            for (int i = 0; i < 4; i++) {
                to[at + i] = (byte) (value >> (8 * i));
            }
        }
    }
}
