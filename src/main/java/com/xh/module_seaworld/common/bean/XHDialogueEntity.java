/*
 * Holds one dialogue item: the learner's audio paths and score on top of the base question and
 * answers, plus a settable list item type. The stored score stays raw, and getMyScore applies a
 * 0.8 penalty whenever the help flag is set.
 */
package com.xh.module_seaworld.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.Question;

import java.io.Serializable;
import java.util.List;

/**
 * 对话实体类
 */
public class XHDialogueEntity extends XHBaseDialiogueEntiy implements MultiItemEntity,Serializable {
    private static final long serialVersionUID = -1384761235227039332L;
    private final float        FACTOR   = 0.8f;
    private       boolean      seeHelp;
    private       String       myAudioPath;
    private       String       myTmpAudioPath;
    private       float        myScore;

    public XHDialogueEntity() {
    }

    public XHDialogueEntity(Question question, List<Answer> answerList) {
        super(question,answerList);
    }

    public String getMyAudioPath() {
        return myAudioPath;
    }

    public String getMyTmpAudioPath() {
        return myTmpAudioPath;
    }

    public void setMyTmpAudioPath(String myTmpAudioPath) {
        this.myTmpAudioPath = myTmpAudioPath;
    }

    public void setMyAudioPath(String myAudioPath) {
        this.myAudioPath = myAudioPath;
    }

    public float getMyScore() {
        // E.g. a stored 90 reads as 72 after setSeeHelp(true), and as 90 again after
        // setSeeHelp(false).
        if (seeHelp){
            return myScore*FACTOR;
        }
        return myScore;
    }

    public void setMyScore(float myScore) {
        this.myScore = myScore;
    }

    public void setSeeHelp(boolean seeHelp) {
        this.seeHelp = seeHelp;
    }
    /**
     * Starts at -1, the same value as ItemType.NONE, until setItemType is called.
     */
    private int mItemType = -1;

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
