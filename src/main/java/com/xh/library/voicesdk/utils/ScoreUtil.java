/*
 * Scores recognised speech against a target sentence through an ISCore engine, which the static
 * initializer fixes as XianShengUtil. Before scoring, curly quotes in the sentence are turned into
 * straight ones. Two static tables sit beside the scoring: a word whitelist read from ParamConfig
 * on the first checkScore call, and score weights keyed by grade that setWeights loads from JSON.
 * change applies those weights and caps results at 99.
 */
package com.xh.library.voicesdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.library.voicesdk.ParamConfig;
import com.xh.voicengine.entity.Weight;
import com.xh.library.data.entity.White;
import com.xh.library.voicesdk.engine.xs.XianShengUtil;
import com.xh.library.voicesdk.view.BabushkaText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScoreUtil {

    public interface ISCore {
        int getScore(BabushkaText view, String recogniz_info, String sentence, int flag);
    }

    private static List<String> whites;

    private static Map<Integer, List<Weight>> weights;

    private static ISCore scoreEngine = null;

    static {
        scoreEngine = new XianShengUtil();
    }

    public static int getScore(BabushkaText view, String recogniz_info, String sentence, int flag) {
        int score = 0;
        // With no engine the score is 0.
        if (scoreEngine != null) {
            score = scoreEngine.getScore(view, recogniz_info, getCorrect(sentence), flag);
        }
        return score;
    }

    /**
     * The sentence must not be null; for example “It’s” becomes "It's" so the engine sees plain
     * ASCII quotes.
     */
    private static String getCorrect(String sentence) {
        String correct = sentence;

        correct = correct.replace("‘", "'");
        correct = correct.replace("’", "'");

        correct = correct.replace("“", "\"");
        correct = correct.replace("”", "\"");

        return correct;
    }

    public static void setWeights(String strJson) {
        try {
            Gson gson = new Gson();
            // On malformed JSON the error is logged and the previous weights stay in place.
            weights = gson.fromJson(strJson, new TypeToken<Map<Integer, List<Weight>>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * The whitelist is loaded lazily once and cached; later config changes are not seen. A null
     * parse result is treated as an empty list.
     */
    public static boolean checkScore(String word) {
        if (whites == null) {
            White white = ParamConfig.getInstance().getWhite();
            if (null != white && !TextUtils.isEmpty(white.getParams())) {
                whites = JsonUtil.listFromJson(white.getParams(), new TypeToken<List<String>>() {
                }.getType());
                if (whites == null) {
                    whites = new ArrayList<>();
                }
            } else {
                whites = new ArrayList<>();
            }
        }
        // An empty whitelist matches nothing; otherwise the match is exact and case-sensitive, via
        // equals.
        if (whites.size() == 0) return false;
        return -1 != whites.indexOf(word);
    }

    public static int change(int score) {
        // Without weights the score is only capped, so 120 becomes 99.
        if (weights == null || weights.size() == 0) {
            return score > 99 ? 99 : score;
        }
        // A list under key -1 applies to every grade and takes precedence over the current grade's
        // list.
        List<Weight> list = weights.get(-1) != null ? weights.get(-1) : weights.get(ParamConfig.getInstance().getGrade());
        if (list == null) {
            // With no list for the grade, the score comes back as it was, without the 99 cap.
            return score;
        }
        // The first weight whose threshold the score reaches wins, so list order matters; with
        // [{80, +5}, {60, +10}], a score of 70 becomes 80 and a score of 95 becomes 100, capped to
        // 99.
        for (Weight weight : list) {
            if (score >= weight.getScore()) {
                score += weight.getScale();
                return score > 99 ? 99 : score;
            }
        }
        return score > 99 ? 99 : score;
    }
}
