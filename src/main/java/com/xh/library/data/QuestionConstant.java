package com.xh.library.data;

/**
 * Numeric question type codes; the grouping by hundreds (14xx listening, 17xx team activity) keeps
 * related types together.
 */
public class QuestionConstant {
    //合成题型
    final public static int UREAD=1501;//阅读测验
    final public static int USPEAK = 1502;//自我介绍
    final public static int USPEAK1 = 1503;//回答问题
    final public static int PARA = 1302;//段落题
    final public static int PARA1 = 2002;//段落题（流程图）
    final public static int UDHDB =  1701;//大组队活动（听说配合）
    final public static int UDHDB2 =  1702;//大组队活动（读写配合）
    final public static int ULISTEN1 = 1401;//听音解意
    final public static int ULISTEN2 = 1402;//推理判断
    final public static int ULISTEN3 = 1403;//献疑求证
    final public static int ULISTEN4 = 1404;//评价陈述
    final public static int ULISTEN5 = 1405;//短文辨知

    final public static int USENCE = 1601;//句子专项

    // 配音填空
    public final static int VOICE_BLANK = 2401;
}
