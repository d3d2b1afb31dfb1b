/*
 * Scores a picture-description answer from the cloud result through the sentence parser's overall
 * score, returning 0 when parsing fails.
 */
package com.xh.library.voicesdk.engine.xs;

import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.library.voicesdk.view.BabushkaText;

/**
 * @Description:看图说话(en.pict.score)：参考内容为关键词与参考答案的 json，总分取 result.overall
 */
public class XianShengPictUtil {

    public static int getScore(String result, BabushkaText tv, String refText) {
        // Only the pending pieces are cleared and display is never called, so the view keeps
        // whatever text it showed before.
        if (tv != null) tv.reset();
        XianShengSentUtil.Result r = XianShengSentUtil.parse(result);
        return r == null ? 0 : ScoreUtil.change(r.overall);
    }
}
