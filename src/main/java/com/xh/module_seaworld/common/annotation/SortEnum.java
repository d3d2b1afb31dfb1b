/*
 * Each constant carries a display title, a value string and an int type. The four static getters
 * hand out fixed groupings of them: MML and AUL hold the all, done and not-done choices, while MMR
 * and AUR hold the ranking choices.
 */
package com.xh.module_seaworld.common.annotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum SortEnum implements Serializable {
    /**
     * Types are not unique, since MML_UNTALK and MMR_TALKLENGTH both carry 2, and value strings
     * repeat across the MM and AU groups, so only the constant itself identifies an option.
     */
    MML_ALL("全部", "all", 0), MML_TALKED("已对话的", "talked", 1), MML_UNTALK("未对话的", "untalked", 2),
    MMR_TALKLENGTH("按对话时长排", "dialogueDuration", 2), MMR_TALKCOUNT("按对话次数排", "selfPracticeNum", 3),
    MMR_TOTALCOUNT("按总得分排", "totalScore", 4), MMR_MASTERCOUNT("按获得\"高手\"次数排", "superiorNum", 5),
    AUL_ALL("全部", "all", 0), AUL_LISTENED("已听的", "talked", 1), AUL_UNLISTEN("未听的", "untalked", 2),
    AUR_LISTENLENGTH("按收听时长排", "dialogueDuration", 2), AUR_LISTENCOUNT("按收听次数排", "selfPracticeNum", 3);
    /**
     * Arguments come as (title, value, type), so the second literal of each constant is the value
     * string, not the type.
     */
    SortEnum(String title, String value, int type) {
        this.mTitle = title;
        this.mType = type;
        this.mValue = value;
    }

    private String mValue;
    private String mTitle;
    private int mType;

    public String getValue() {
        return mValue;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Enum constants are single shared instances, so a title or type changed here is seen by every
     * holder of that constant for the rest of the process.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Each getter builds a new ArrayList per call, so callers may reorder or trim the result
     * without affecting later calls.
     */
    public static List<SortEnum> getMML() {
        ArrayList<SortEnum> list = new ArrayList<>();
        list.add(MML_ALL);
        list.add(MML_TALKED);
        list.add(MML_UNTALK);
        return list;
    }

    public static List<SortEnum> getMMR() {
        ArrayList<SortEnum> list = new ArrayList<>();
        // Total score is listed first here, ahead of the declaration order.
        list.add(MMR_TOTALCOUNT);
        list.add(MMR_TALKLENGTH);
        list.add(MMR_TALKCOUNT);
        list.add(MMR_MASTERCOUNT);
        return list;
    }

    public static List<SortEnum> getAUR() {
        ArrayList<SortEnum> list = new ArrayList<>();
        list.add(AUR_LISTENLENGTH);
        list.add(AUR_LISTENCOUNT);
        return list;
    }

    public static List<SortEnum> getAUL() {
        ArrayList<SortEnum> list = new ArrayList<>();
        list.add(AUL_ALL);
        list.add(AUL_LISTENED);
        list.add(AUL_UNLISTEN);
        return list;
    }

    @Override
    public String toString() {
        return "SortEnum{" + "mTitle='" + mTitle + '\'' + ", mValue='" + mValue + '\'' + ", mType=" + mType + '}';
    }
}
