// Stand-in for OmRecorder 1.1.x (package omrecorder), not served by any registry: records PCM audio
// from a device source (android.media.AudioRecord) into a WAV file.
// This part: how a pulled block goes into the output.
package omrecorder;

import java.io.IOException;
import java.io.OutputStream;

public interface WriteAction {
    void execute(AudioChunk chunk, OutputStream out) throws IOException;

    /** Writes the block as it is. */
    class Default implements WriteAction {
        @Override
        public void execute(AudioChunk chunk, OutputStream out) throws IOException {
            out.write(chunk.toBytes());
        }
    }
}
