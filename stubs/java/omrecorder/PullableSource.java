// Stand-in for OmRecorder 1.1.x (package omrecorder), not served by any registry: records PCM audio
// from a device source (android.media.AudioRecord) into a WAV file.
// This part: the device source that samples are pulled from.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {
    AudioRecordConfig config();

    /** Bytes to pull per read. */
    int bufferSize();

    /** Opens the device and starts it recording. */
    AudioRecord start();

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int bufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            int minimum = AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(), config.audioEncoding());
            // A tenth of a second of audio at least, so silence is judged in short steps.
            int tenth = config.frequency() * config.channels() * config.bitsPerSample() / 8 / 10;
            this.bufferSize = Math.max(minimum, tenth);
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public int bufferSize() {
            return bufferSize;
        }

        @Override
        public AudioRecord start() {
            AudioRecord record = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                throw new IllegalStateException("audio source cannot be opened");
            }
            record.startRecording();
            return record;
        }
    }
}
