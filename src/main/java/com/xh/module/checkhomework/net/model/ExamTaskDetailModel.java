/*
 * Holds an exam task's overall release status, average duration and average score, plus one
 * ExamsBean per student entry. Each ExamsBean works out its list row type from its own submit
 * state and from an exam status that only setExamStatus or the Parcel constructor assigns. It also
 * formats its score for display. Because it is Parcelable, its write order and read order must
 * stay identical.
 */
package com.xh.module.checkhomework.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class ExamTaskDetailModel {
    /**
     * examStatus : 2
     * exams : {"taskId":"1554234850422272","userId":1000000000123,"submitState":0}
     */

    private int examStatus;//发布状态  0初始状态，1学生可以做，2学生不可以做
    private int avgDuration;
    private float avgScore;

    public int getAvgDuration() {
        return avgDuration;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getExamStatus() {
        return examStatus;
    }

    private List<ExamsBean> exams;

    public List<ExamsBean> getExams() {
        return ListUtils.safeList(exams);
    }

    public static class ExamsBean implements Serializable, MultiItemEntity, Parcelable {
        /**
         * Only setExamStatus and the Parcel constructor assign this, and getItemType reads it.
         * While it is still 0, every entry that is not submitted gets row type 2.
         */
        private int examStatus;
        /**
         * taskId : 1554234850422272
         * userId : 1000000000123
         * submitState : 0  1提交，0草稿
         */

        private String taskId;
        private String id;
        private long userId;
        private String userName;
        private int correctStatus;//是否批改 0未批改，1已批改，2已自动批改，3 阅卷中
        private int duration;//用时
        private long handedInTime;//提交时间

        public int getCorrectStatus() {
            return correctStatus;
        }

        public int getDuration() {
            return duration;
        }

        public long getHandedInTime() {
            return handedInTime;
        }

        public String getId() {
            return id;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        private float score;//分数
        private int submitState;//=1 是完成

        public int getSubmitState() {
            return submitState;
        }

        public String getTaskId() {
            return taskId;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        /**
         * Only correctStatus 1 counts as corrected, so 2 (auto-corrected) and 3 (in marking) both
         * return false.
         */
        public boolean isCorrect() {//是否已批改
            return 1 == correctStatus;
        }

        /**
         * String.valueOf on a float gives "85.0" for 85 and "85.5" for 85.5. Only a string ending
         * in ".0" is stripped, so these become "85" and "85.5".
         */
        public String getShowScore() {//分数，去掉末尾的 .0
            try {
                String scoreStr = String.valueOf(score);
                if (scoreStr.endsWith(".0")) {
                    scoreStr = scoreStr.replace(".0", "");
                }
                return scoreStr;
            } catch (Exception e) {
                return String.valueOf(score);
            }
        }

        /**
         * Only submitState 1 allows viewing, and getItemType runs this same check before anything
         * else.
         */
        public boolean canLook() {//是否可以查看作业
            return 1 == submitState;
        }

        /**
         * Submission is checked first, so submitState 1 gives 0 whatever examStatus holds.
         * Otherwise examStatus 0 or 1 gives 2, and any other value gives 1. Example: submitState 0
         * with examStatus 2 yields 1.
         */
        @Override
        public int getItemType() {//1.未交且过期,2.未做且不过期，0 可以看答案
            if (canLook()) {
                return 0;
            } else if (0 != examStatus && 1 != examStatus) {
                return 1;
            } else {
                return 2;
            }
        }

        public static final Creator<ExamsBean> CREATOR = new Creator<ExamsBean>() {
            @Override
            public ExamsBean createFromParcel(Parcel in) {
                return new ExamsBean(in);
            }

            @Override
            public ExamsBean[] newArray(int size) {
                return new ExamsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel values are read back by position, so this order must match the Parcel constructor
         * field for field. A new field has to be added at the same place in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.examStatus);
            dest.writeString(this.taskId);
            dest.writeString(this.id);
            dest.writeLong(this.userId);
            dest.writeString(this.userName);
            dest.writeInt(this.correctStatus);
            dest.writeInt(this.duration);
            dest.writeLong(this.handedInTime);
            dest.writeFloat(this.score);
            dest.writeInt(this.submitState);
        }

        public ExamsBean() {
        }

        protected ExamsBean(Parcel in) {
            this.examStatus = in.readInt();
            this.taskId = in.readString();
            this.id = in.readString();
            this.userId = in.readLong();
            this.userName = in.readString();
            this.correctStatus = in.readInt();
            this.duration = in.readInt();
            this.handedInTime = in.readLong();
            this.score = in.readFloat();
            this.submitState = in.readInt();
        }
    }
}
