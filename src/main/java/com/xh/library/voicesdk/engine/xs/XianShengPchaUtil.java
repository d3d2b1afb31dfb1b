/*
 * Scores a multi-answer question from the cloud result through the sentence parser's overall
 * score, returning 0 when parsing fails; the view only gets plain reference text, with no per-word
 * colouring.
 */
package com.xh.library.voicesdk.engine.xs;

import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.library.voicesdk.view.BabushkaText;

/**
 * @Description:有多个参考答案的问答题(en.pcha.score)：答案以"/"分隔，总分取 result.overall
 */
public class XianShengPchaUtil {

    public static int getScore(String result, BabushkaText tv, String refText) {
        if (tv != null) {
            tv.reset();
            // This is TextView's own setText, so the pieces just cleared are never displayed.
            if (refText != null) tv.setText(refText);
        }
        XianShengSentUtil.Result r = XianShengSentUtil.parse(result);
        return r == null ? 0 : ScoreUtil.change(r.overall);
    }
}
