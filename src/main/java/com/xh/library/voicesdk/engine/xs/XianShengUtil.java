/*
 * Routes scoring by exercise type: getScore picks one of four helper classes from voiceType, 1 to
 * 4, and returns that helper's score, or 0 for any other type. The helpers take the result first
 * and the view second, the reverse of this interface's order.
 */
package com.xh.library.voicesdk.engine.xs;

import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.library.voicesdk.view.BabushkaText;

public class XianShengUtil implements ScoreUtil.ISCore {
    private interface VoiceType{
        int SENT = 1,PRED = 2,PCHA = 3,PICT = 4;
    }
    @Override
    public int getScore(BabushkaText tv, String result, String curText, int voiceType) {
        switch (voiceType){
            case VoiceType.SENT:{
                return XianShengSentUtil.getScore(result,tv,curText);
            }
            case VoiceType.PRED:{
                return XianShengPredUtil.getScore(result, tv, curText);
            }
            case VoiceType.PCHA:{
                return XianShengPchaUtil.getScore(result,tv,curText);
            }
            case VoiceType.PICT:{
                return XianShengPictUtil.getScore(result,tv,curText);
            }
            default: return 0;
        }

    }
}
