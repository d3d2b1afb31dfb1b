/*
 * Groups homework task-type codes and difficulty markers as nested interface constants.
 */
package com.xh.module_base.constants;

public final class HomeWorkConstants {

  public interface TaskType {
    /**
     * 自由发挥
     */
    int HEAR = 1200;
    /**
     * 跟随考试
     */
    int HEAR_EXAM = 2;
    /**
     * 句子
     */
    int SENTENCE = 1100;
    /**
     * 单词
     */
    int WORD = 1300;
    /**
     * 段落
     */
    int PARAGRAPH = 1400;
  }

  public interface Difficult {
    /**
     * 逐词-全部正确
     */
    int YES = 1;
    /**
     * 逐词-部分正确
     */
    int NO = 2;
    /**
     * 句子
     */
    int FROM_SENTENCE = 3;
    /**
     * 单词
     */
    int FROM_WORD = 4;
    /**
     * 段落
     */
    int FROM_PARAGRAPH = 5;
  }
}
