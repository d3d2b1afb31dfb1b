/*
 * Callback that applies a new score to a question and returns a boolean.
 */
package com.xh.module_base.interfaces;

import com.xh.library.data.bean.question.Questions;

public interface ModifyScoreListener {
     boolean modifyScore(double modifyScore, Questions questions);
}
