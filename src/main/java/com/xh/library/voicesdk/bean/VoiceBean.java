/*
 * Collects keywords and reference answers for a picture-description scoring request; both lists
 * start empty and only grow.
 */
package com.xh.library.voicesdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 看图说话类评测参数：关键词 texts 与参考答案 lms，以 json 交给评分
 */
public class VoiceBean {

    private List<String> texts = new ArrayList<>();

    private List<String> lms = new ArrayList<>();

    /**
     * Appends every given keyword; passing a null list throws NullPointerException.
     */
    public void addTexts(List<String> texts) {
        this.texts.addAll(texts);
    }

    public void addLms(String lm) {
        this.lms.add(lm);
    }
}
