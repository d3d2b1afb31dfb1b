// Stand-in for the iFlytek MSC speech evaluator (com.iflytek.cloud.SpeechEvaluator), which records from the
// microphone (or takes writeAudio data when audio_source is -1) and scores in the iFlytek cloud. This stand-in
// has no cloud and no microphone: its recording is the audio file already at ise_audio_path (or the written
// audio). It scores each reference word 0..5 by how much of its share of the 16-bit PCM is voiced, and answers
// on its own thread with the SDK's XML:
// <xml_result><category><rec_paper><category total_score=".."><word content=".." total_score=".."/>...
package com.iflytek.cloud;

import android.content.Context;

import voicescore.VoiceScore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one shared instance, which can be created only after SpeechUtility has registered an app
 * id. startEvaluating either reads the file at ise_audio_path on the worker thread and scores it
 * right away, or, when audio_source is -1, buffers writeAudio data until stopEvaluating hands it
 * to the worker. finish builds the XML and clears evaluating before it calls onResult.
 */
public class SpeechEvaluator {

    private static SpeechEvaluator instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "iflytek-evaluator");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, String> params = new HashMap<>();
    private ByteArrayOutputStream written;
    private EvaluatorListener listener;
    private String text;
    private volatile boolean evaluating;

    private SpeechEvaluator() {
    }

    /** Null until SpeechUtility.createUtility registered an app id. */
    public static synchronized SpeechEvaluator createEvaluator(Context context, InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (instance == null) {
            instance = new SpeechEvaluator();
        }
        if (initListener != null) {
            initListener.onInit(0);
        }
        return instance;
    }

    public boolean setParameter(String key, String value) {
        synchronized (params) {
            params.put(key, value);
        }
        return true;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public int startEvaluating(String text, String extra, EvaluatorListener listener) {
        if (evaluating) {
            return 21004;
        }
        this.text = text == null ? "" : text;
        this.listener = listener;
        evaluating = true;
        if ("-1".equals(param("audio_source"))) {
            written = new ByteArrayOutputStream();
            listener.onBeginOfSpeech();
            return 0;
        }
        written = null;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                EvaluatorListener l = SpeechEvaluator.this.listener;
                try {
                    byte[] audio = Files.readAllBytes(new File(param("ise_audio_path")).toPath());
                    // The SDK reports the volume while recording and waits for stopEvaluating or
                    // the end of speech; this path never calls onVolumeChanged and finishes as
                    // soon as the file is read.
                    l.onBeginOfSpeech();
                    finish(audio);
                } catch (Exception e) {
                    evaluating = false;
                    l.onError(new SpeechError(20006, "no recording at " + param("ise_audio_path")));
                }
            }
        });
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        if (written == null || !evaluating) {
            return 21004;
        }
        written.write(data, offset, length);
        return 0;
    }

    public void stopEvaluating() {
        if (written != null && evaluating) {
            final byte[] audio = written.toByteArray();
            written = null;
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    finish(audio);
                }
            });
        }
    }

    public void cancel() {
        evaluating = false;
        listener = null;
        written = null;
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechEvaluator.class) {
            instance = null;
        }
        worker.shutdown();
        return true;
    }

    private String param(String key) {
        synchronized (params) {
            return params.get(key);
        }
    }

    private void finish(byte[] audio) {
        EvaluatorListener l = listener;
        if (l == null || !evaluating) {
            return;
        }
        l.onEndOfSpeech();
        String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        double[] shares = VoiceScore.voicedShares(audio, Math.max(1, words.length));
        String category = param("category") == null ? "read_sentence" : param("category");
        StringBuilder wordsXml = new StringBuilder();
        double total = 0;
        for (int i = 0; i < words.length; i++) {
            double score = 5 * Math.min(1.0, shares[i] * 2);
            total += score;
            wordsXml.append(String.format(Locale.US, "<word content=\"%s\" total_score=\"%.2f\"/>",
                    escape(words[i]), score));
        }
        double overall = words.length == 0 ? 5 * Math.min(1.0, shares[0] * 2) : total / words.length;
        String xml = String.format(Locale.US, "<?xml version=\"1.0\" ?><xml_result><%1$s lan=\"en\"><rec_paper>"
                        + "<%1$s content=\"%2$s\" total_score=\"%3$.2f\">%4$s</%1$s></rec_paper></%1$s></xml_result>",
                category, escape(text), overall, wordsXml);
        evaluating = false;
        l.onResult(new EvaluatorResult(xml), true);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
