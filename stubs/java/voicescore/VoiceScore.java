// Not a stand-in itself: what the voice-evaluation stand-ins (com.chivox.AIEngine, com.iflytek.cloud.SpeechEvaluator,
// com.xs.SingEngine) share to score a recording without a cloud: the reference words of a text and how much of
// each word's share of the audio is voiced.
package voicescore;

import java.util.ArrayList;
import java.util.List;

public final class VoiceScore {
    private VoiceScore() {
    }

    /** The words of a reference text, split on white space, with the punctuation around each word dropped. */
    public static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String w : text.split("\\s+")) {
            w = w.replaceAll("^[^\\p{L}\\p{N}']+|[^\\p{L}\\p{N}']+$", "");
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    /**
     * Voiced share of each of {@code parts} equal pieces of 16-bit mono PCM (a WAV header is skipped): the share
     * of its 20 ms frames (16 kHz) whose RMS level is above 512.
     */
    public static double[] voicedShares(byte[] audio, int parts) {
        int start = audio.length > 44 && audio[0] == 'R' && audio[1] == 'I' && audio[2] == 'F' && audio[3] == 'F' ? 44 : 0;
        int frame = 640;
        int frames = Math.max(1, (audio.length - start) / frame);
        double[] shares = new double[parts];
        for (int p = 0; p < parts; p++) {
            int from = frames * p / parts;
            int to = Math.max(from + 1, frames * (p + 1) / parts);
            int voiced = 0;
            for (int f = from; f < to; f++) {
                long sum = 0;
                int n = 0;
                int end = Math.min(audio.length, start + (f + 1) * frame);
                for (int i = start + f * frame; i + 1 < end; i += 2, n++) {
                    int s = (short) ((audio[i] & 0xFF) | (audio[i + 1] << 8));
                    sum += (long) s * s;
                }
                if (n > 0 && Math.sqrt((double) sum / n) > 512) {
                    voiced++;
                }
            }
            shares[p] = (double) voiced / (to - from);
        }
        return shares;
    }
}
