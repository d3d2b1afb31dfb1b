// Stand-in for the Chivox speech evaluation SDK (com.chivox.AIEngine, a JNI engine that scores in the Chivox
// cloud). This stand-in has no cloud: it collects the audio fed between aiengine_start and aiengine_stop and
// scores each reference word by how much of its share of the audio is voiced (16-bit PCM frames above a speech
// level), answering on its own thread in Chivox's JSON format: {"result":{"overall":n,"details":...}}, details
// [{"char":w,"score":n}] for en.sent.score and [{"words":[{"text":w,"score":n}]}] for en.pred.exam; errors as
// {"errId":n,"error":"..."}.
package com.chivox;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import voicescore.VoiceScore;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class AIEngine {

    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;

    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Session> ENGINES = new ConcurrentHashMap<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "chivox-engine");
        t.setDaemon(true);
        return t;
    });

    private static class Session {
        JSONObject request;
        byte[] id;
        aiengine_callback callback;
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
    }

    /** A new engine handle, or 0 when the configuration has no app key. */
    public static long aiengine_new(String cfg, Context context) {
        // Apart from requiring a non-empty appKey, this stub reads nothing else from the
        // configuration and ignores the context. The real engine sets itself up from that
        // configuration.
        try {
            if (new JSONObject(cfg).optString("appKey").isEmpty()) {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
        long handle = HANDLES.incrementAndGet();
        ENGINES.put(handle, new Session());
        return handle;
    }

    public static int aiengine_start(long engine, String param, byte[] id, aiengine_callback callback, Context context) {
        Session s = ENGINES.get(engine);
        if (s == null) {
            return -1;
        }
        synchronized (s) {
            try {
                // Only the request object of param is read here. The audio settings in param, such
                // as format and sample rate, are ignored, though the real SDK uses them to read
                // the audio it is fed.
                JSONObject request = new JSONObject(param).optJSONObject("request");
                s.request = request == null ? new JSONObject() : request;
            } catch (Exception e) {
                return -1;
            }
            byte[] token = Long.toHexString(System.nanoTime()).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(token, 0, id, 0, Math.min(token.length, id.length));
            s.id = id.clone();
            s.callback = callback;
            s.audio = new ByteArrayOutputStream();
        }
        return 0;
    }

    public static int aiengine_feed(long engine, byte[] data, int size) {
        Session s = ENGINES.get(engine);
        if (s == null || data == null) {
            return -1;
        }
        synchronized (s) {
            s.audio.write(data, 0, Math.min(size, data.length));
        }
        return 0;
    }

    public static int aiengine_stop(long engine) {
        final Session s = ENGINES.get(engine);
        if (s == null) {
            return -1;
        }
        final aiengine_callback callback;
        final byte[] id;
        final byte[] audio;
        final JSONObject request;
        synchronized (s) {
            callback = s.callback;
            id = s.id;
            audio = s.audio.toByteArray();
            request = s.request;
            s.callback = null;
        }
        if (callback == null) {
            return -1;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                byte[] json = evaluate(request, audio).toString().getBytes(StandardCharsets.UTF_8);
                callback.run(id, AIENGINE_MESSAGE_TYPE_JSON, json, json.length);
            }
        });
        return 0;
    }

    public static int aiengine_cancel(long engine) {
        Session s = ENGINES.get(engine);
        if (s != null) {
            synchronized (s) {
                s.callback = null;
                s.audio = new ByteArrayOutputStream();
            }
        }
        return 0;
    }

    public static int aiengine_delete(long engine) {
        ENGINES.remove(engine);
        return 0;
    }

    private static JSONObject evaluate(JSONObject request, byte[] audio) {
        try {
            if (audio.length == 0) {
                return new JSONObject().put("errId", 41030).put("error", "no audio data");
            }
            String coreType = request.optString("coreType");
            List<String> words = words(request);
            int rank = request.optInt("rank", 100);
            double[] shares = VoiceScore.voicedShares(audio, Math.max(1, words.size()));
            JSONArray details = new JSONArray();
            int total = 0;
            for (int i = 0; i < words.size(); i++) {
                // The real cloud scores pronunciation. Here a word scores rank times twice its
                // voiced share, capped at rank: a share of 0.3 with rank 100 gives 60, and any
                // share of 0.5 or more gives the full 100.
                int score = (int) Math.round(rank * Math.min(1.0, shares[i] * 2));
                total += score;
                details.put(new JSONObject().put("en.pred.exam".equals(coreType) ? "text" : "char", words.get(i))
                        .put("score", score));
            }
            int overall = words.isEmpty() ? (int) Math.round(rank * Math.min(1.0, shares[0] * 2)) : total / words.size();
            JSONObject result = new JSONObject().put("overall", overall);
            if ("en.pred.exam".equals(coreType)) {
                result.put("details", new JSONArray().put(new JSONObject().put("words", details)));
            } else {
                result.put("details", details);
            }
            return new JSONObject().put("result", result);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The reference words: refText (or refText.lm), the first of '|'-separated alternatives. */
    private static List<String> words(JSONObject request) {
        JSONObject ref = request.optJSONObject("refText");
        String text = ref != null ? ref.optString("lm", "") : request.optString("refText", "");
        return VoiceScore.words(text.split("\\|", -1)[0]);
    }
}
