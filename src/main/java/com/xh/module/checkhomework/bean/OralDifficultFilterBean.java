/*
 * Holds the filter for difficult questions: a list of classes, the selected class id, a score
 * threshold and a number of people. check() brings these values back into range. If the selected
 * id matches no class, it falls back to the first class. It then clamps the score to
 * SCORE_MIN..SCORE_MAX and limits the people count by the selected class's size. getSaveBean
 * copies only the three chosen values, without the class list. The object is Parcelable, and
 * writeToParcel and the Parcel constructor must read and write fields in the same order.
 */
package com.xh.module.checkhomework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;

import java.util.List;

/**
 * 难题设置的筛选
 */
public class OralDifficultFilterBean implements Parcelable {


    public static final Parcelable.Creator<OralDifficultFilterBean> CREATOR = new Creator<OralDifficultFilterBean>() {
        public OralDifficultFilterBean createFromParcel(Parcel source) {
            return new OralDifficultFilterBean(source);
        }

        public OralDifficultFilterBean[] newArray(int size) {
            return new OralDifficultFilterBean[size];
        }
    };
    /**
     * These bounds are public static and not final, so checkScore uses whatever values they hold
     * when it is called.
     */
    public static int SCORE_MAX = 95;
    public static int SCORE_MIN = 60;
    // 班序号列表
    private List<TaskClassSizeOutputDTO> classInfo;
    // 班序号id
    private int selectGroupId;
    // 分数
    private int score;
    // 人数
    private int peopleCount;

    public List<TaskClassSizeOutputDTO> getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(List<TaskClassSizeOutputDTO> classInfo) {
        this.classInfo = classInfo;
    }

    public int getSelectGroupId() {
        return selectGroupId;
    }

    public void setSelectGroupId(int selectGroupId) {
        this.selectGroupId = selectGroupId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public void check() {
        // With no classes there is nothing to check against, so the score and people count are
        // left exactly as they are.
        if (classInfo == null || classInfo.isEmpty()) {
            return;
        }

        TaskClassSizeOutputDTO outputDTO = getSelectClass();
        // The first class is chosen when the stored id matches none, for example an unset id of 0
        // when no class has groupId 0.
        if (outputDTO == null) {
            outputDTO = classInfo.get(0);
            selectGroupId = outputDTO.getGroupId();
        }

        score = checkScore(score);
        peopleCount = checkPeopleCount(peopleCount, outputDTO);
    }


    /**
     * Clamps to the inclusive range: 100 becomes 95, 30 becomes 60, and 80 stays 80.
     */
    public int checkScore(int score) {
        if (score > SCORE_MAX) {
            return SCORE_MAX;
        }

        if (score < SCORE_MIN) {
            return SCORE_MIN;
        }

        return score;
    }

    /**
     * The selected class must not be null. A count above the class size is replaced by half the
     * size, truncated, so size 45 with count 50 gives 22. A count below 1 becomes 1. Otherwise the
     * count is returned unchanged.
     */
    public int checkPeopleCount(int peopleCount, TaskClassSizeOutputDTO outputDTO) {
        // 班级人数
        int classSize = outputDTO.getClassSize();
        // 班级人数的二分之一
        int relClassSize = (int) (classSize * 0.5);

        if (peopleCount > classSize) {
            return relClassSize;
        }

        if (peopleCount < 1) {
            return 1;
        }

        return peopleCount;
    }

    /**
     * Returns the first class whose groupId equals selectGroupId, or null when the list is empty
     * or nothing matches.
     */
    public TaskClassSizeOutputDTO getSelectClass() {
        if (classInfo == null || classInfo.isEmpty()) return null;

        for (TaskClassSizeOutputDTO childItem : classInfo) {
            if (childItem.getGroupId() == selectGroupId) return childItem;
        }
        return null;
    }

    /**
     * Builds a new bean with no class list. A later check() on that copy returns at once, so it is
     * not re-clamped.
     */
    public OralDifficultFilterBean getSaveBean() {
        OralDifficultFilterBean oralDifficultFilterBean = new OralDifficultFilterBean();
        oralDifficultFilterBean.setSelectGroupId(selectGroupId);
        oralDifficultFilterBean.setScore(score);
        oralDifficultFilterBean.setPeopleCount(peopleCount);
        return oralDifficultFilterBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the order read in the Parcel constructor: class list,
        // group id, score, people count.
        dest.writeTypedList(this.classInfo);
        dest.writeInt(this.selectGroupId);
        dest.writeInt(this.score);
        dest.writeInt(this.peopleCount);
    }

    public OralDifficultFilterBean() {
    }

    protected OralDifficultFilterBean(Parcel in) {
        this.classInfo = in.createTypedArrayList(TaskClassSizeOutputDTO.CREATOR);
        this.selectGroupId = in.readInt();
        this.score = in.readInt();
        this.peopleCount = in.readInt();
    }
}
