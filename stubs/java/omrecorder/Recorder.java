// Stand-in for OmRecorder 1.1.x (package omrecorder), not served by any registry: records PCM audio
// from a device source (android.media.AudioRecord) into a WAV file.
// This part: a recording that can be started and stopped.
package omrecorder;

/**
 * OmRecorder's Recorder can also pause and resume; this stub cannot.
 */
public interface Recorder {
    void startRecording();

    /** Ends the recording and completes the file. */
    void stopRecording() throws java.io.IOException;

    interface OnSilenceListener {
        /** The source has been quiet for silenceTime milliseconds. */
        void onSilence(long silenceTime);
    }
}
