// Stand-in for the SingSound (XianSheng) speech evaluation SDK (com.xs.SingEngine). The real engine records or
// takes a PCM/WAV file and scores it in the vendor's cloud. This stand-in has no cloud and no microphone: it
// takes the audio file given to startWithPCM and scores each reference word by how much of its share of the
// audio is voiced (16-bit PCM frames above a speech level), in the SDK's result format
// {"result":{"overall":n,"details":[{"char":w,"score":n}]}} (en.pred.score: details [{"snt_details":[...]}]).
package com.xs;

import android.content.Context;
import android.media.MediaPlayer;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;

import org.json.JSONArray;
import org.json.JSONObject;

import voicescore.VoiceScore;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingEngine extends BaseSingEngine {

    public interface OnEndCallback {
        void onEnd(ResultBody body);
    }

    public interface AudioErrorCallback {
        void onAudioError(int code);
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "singsound-engine");
        t.setDaemon(true);
        return t;
    });
    private ResultListener listener;
    private OnEndCallback onEndCallback;
    private AudioErrorCallback audioErrorCallback;
    private JSONObject cfg;
    private JSONObject startCfg;
    private String lastAudio;
    private volatile boolean cancelled;

    private SingEngine() {
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setOnEndCallback(OnEndCallback callback) {
        this.onEndCallback = callback;
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
        this.audioErrorCallback = callback;
    }

    /**
     * This setter and the five after it ignore their arguments here and change nothing, while the
     * SDK applies them to its engine's audio type, server, logging, volume reports, voice
     * detection and native resources.
     */
    public void setAudioType(AudioTypeEnum type) {
    }

    public void setServerType(CoreProvideTypeEnum type) {
    }

    public void setLogLevel(long level) {
    }

    public void enableVolume() {
    }

    public void setOpenVad(boolean open, String vadResource) {
    }

    public void setNativeZip(String zipName) {
    }

    public JSONObject buildInitJson(String appKey, String secretKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", appKey);
            json.put("secretKey", secretKey);
        } catch (Exception ignored) {
        }
        return json;
    }

    public void setNewCfg(JSONObject cfg) {
        this.cfg = cfg;
    }

    /** Ready once a configuration with an app key was given. */
    public void createEngine() {
        if (listener == null) {
            return;
        }
        if (cfg == null || cfg.optString("appKey").isEmpty()) {
            listener.onEnd(70001, "engine config missing appKey");
        } else {
            listener.onReady();
        }
    }

    public JSONObject buildStartJson(String userId, JSONObject request) {
        JSONObject json = new JSONObject();
        try {
            json.put("app", new JSONObject().put("userId", userId));
            json.put("request", request);
        } catch (Exception ignored) {
        }
        return json;
    }

    public void setStartCfg(JSONObject startCfg) {
        this.startCfg = startCfg;
    }

    /** Where a live recording would be saved. */
    public void setWavPath(String path) {
    }

    /** Live recording needs a microphone, which this stand-in does not have. */
    public void start() {
        if (audioErrorCallback != null) {
            audioErrorCallback.onAudioError(70002);
        }
    }

    public void startWithPCM(final String path) {
        if (worker.isShutdown()) {
            return;
        }
        cancelled = false;
        final JSONObject request = startCfg == null ? new JSONObject() : startCfg.optJSONObject("request");
        worker.execute(new Runnable() {
            @Override
            public void run() {
                evaluate(path, request == null ? new JSONObject() : request);
            }
        });
    }

    private void evaluate(String path, JSONObject request) {
        ResultListener l = listener;
        if (l == null) {
            return;
        }
        l.onBegin();
        byte[] audio;
        try {
            audio = Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            l.onRecordStop();
            finish(l, 70003, "cannot read audio " + path);
            return;
        }
        lastAudio = path;
        l.onRecordStop();
        List<String> words = words(request);
        int rank = request.optInt("rank", 100);
        double[] shares = VoiceScore.voicedShares(audio, Math.max(1, words.size()));
        try {
            JSONArray details = new JSONArray();
            int total = 0;
            for (int i = 0; i < words.size(); i++) {
                // Unlike the SDK's pronunciation scoring, a word scores full rank once half or
                // more of its share of the audio is voiced: with rank 100, a voiced share of 0.3
                // gives round(100 × 0.6) = 60, and a share of 0.7 gives 100.
                int score = (int) Math.round(rank * Math.min(1.0, shares[i] * 2));
                total += score;
                details.put(new JSONObject().put("char", words.get(i)).put("score", score));
            }
            // With no reference words the audio is still split into one share, so the overall
            // score comes from how much of the whole audio is voiced, and details stays empty.
            int overall = words.isEmpty() ? (int) Math.round(rank * Math.min(1.0, shares[0] * 2)) : total / words.size();
            if ("en.pred.score".equals(request.optString("coreType"))) {
                details = new JSONArray().put(new JSONObject().put("snt_details", details));
            }
            JSONObject result = new JSONObject().put("overall", overall).put("details", details);
            if (!cancelled) {
                l.onResult(new JSONObject().put("result", result));
            }
            finish(l, 0, "");
        } catch (Exception e) {
            finish(l, 70004, String.valueOf(e));
        }
    }

    private void finish(ResultListener l, int code, String msg) {
        if (cancelled) {
            return;
        }
        l.onEnd(code, msg);
        if (onEndCallback != null) {
            onEndCallback.onEnd(new ResultBody(code, msg));
        }
    }

    /** The reference words: refText, else the first lm text. */
    private static List<String> words(JSONObject request) {
        String text = request.optString("refText", "");
        JSONArray lm = request.optJSONArray("lm");
        if (text.isEmpty() && lm != null && lm.length() > 0) {
            text = lm.optJSONObject(0) == null ? "" : lm.optJSONObject(0).optString("text", "");
        }
        return VoiceScore.words(text);
    }

    public void stop() {
    }

    public void cancel() {
        cancelled = true;
    }

    public void playback() {
        if (lastAudio == null) {
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(lastAudio);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (listener != null) {
                        listener.onPlayCompeleted();
                    }
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            if (audioErrorCallback != null) {
                audioErrorCallback.onAudioError(70005);
            }
        }
    }

    public void deleteSafe() {
        cancelled = true;
        listener = null;
        worker.shutdown();
    }
}
