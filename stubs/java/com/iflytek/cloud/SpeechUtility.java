// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechUtility): registers the app id; the evaluator can
// only be created after it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** {@code params} is like "appid=xxx"; null when no app id is given. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (params == null || !params.matches(".*appid=[^,]+.*")) {
            return null;
        }
        utility = new SpeechUtility(params);
        return utility;
    }

    static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
