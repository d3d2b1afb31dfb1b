// Stand-in for OmRecorder 1.1.x (package omrecorder), not served by any registry: records PCM audio
// from a device source (android.media.AudioRecord) into a WAV file.
// This part: one block of samples read from the source.
package omrecorder;

public interface AudioChunk {
    /** The bytes read, little-endian PCM. */
    byte[] toBytes();

    /** The largest absolute sample value in the block. */
    int maxAmplitude();

    class Bytes implements AudioChunk {
        private final byte[] bytes;
        private final int bitsPerSample;

        Bytes(byte[] bytes, int bitsPerSample) {
            this.bytes = bytes;
            this.bitsPerSample = bitsPerSample;
        }

        @Override
        public byte[] toBytes() {
            return bytes;
        }

        @Override
        public int maxAmplitude() {
            int max = 0;
            if (bitsPerSample == 8) {
                for (byte b : bytes) {
                    max = Math.max(max, Math.abs((b & 0xff) - 128));
                }
            } else {
                for (int i = 0; i + 1 < bytes.length; i += 2) {
                    short sample = (short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8));
                    max = Math.max(max, Math.abs((int) sample));
                }
            }
            return max;
        }
    }
}
