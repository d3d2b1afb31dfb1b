/*
 * Collects the settings for pushing a difficult-point task: book and source task, pass and
 * excellent scores, retry and timing options, target groups in taskObject, and per-student picks
 * in students. The constructors that take a book stamp the creator and school from UserInfoUtil,
 * while the empty one leaves them unset. StudentsBean builds each student's question ids and words
 * from difficult-sentence and difficult-word DTOs, always putting a parent id first. The object is
 * Parcelable, so writeToParcel and the Parcel constructor must keep one field order.
 */
package com.xh.module.checkhomework.net.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.commoncore.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskDifficultPushParam implements Parcelable {

    /**
     * createUserId : 1000000000012
     * testPass : 1
     * testRequire : 1
     * testScore : 60
     * translation : 1
     * taskObject : [{"groupName":"重难点测试","minScore":80}]
     * bookId : 111
     * bookType : 1
     */

    private long createUserId;
    private String createUserName;
    /**
     * Starts at 1 and, like testScore's 60, holds until a setter or the parcel overwrites it.
     */
    private int testPass = 1;
    private int testRequire;//允许重做 0不允许，1允许
    private int testScore = 60;//及格分数
    /**
     * Boxed so it can be null. In the parcel a flag byte records whether a value follows.
     */
    private Integer translation;//是否启用搜题功能 0未启用，1启用

    public List<StudentsBean> getStudents() {
        return ListUtil.safeList(students);
    }

    private List<TaskObjectBean> taskObject;
    private String bookId;
    private String sourceTaskId;
    private int bookType;
    private String catalogId;
    private int autoExcellent = 2;//优分任务是否自动发布
    private int excellentScore = 80;//优秀分数
    private int endTime;//广播完成的结束时间,仅对广播完成有效
    private String title;
    private String jobVolumeName;//任务名称,选做题使用
    private int schoolId;
    private String schoolName;
    /**
     * Boxed like translation and carried through the parcel with the same null flag byte.
     */
    private Float rateTime;
    /**
     * subjects : 1
     * difficult : 1
     */

    private int subjects = SubjectEnum.ENGLISH.value;
    private int difficult = 1;//重难点测试标记 0非重难点, 1重难点
    private int taskType;//1精听精读 2重点巩固 3 挑战自我
    private int ccMinScore;
    /**
     * Neither this list nor taskObject is written to the parcel, so an object rebuilt from a
     * parcel starts with both null.
     */
    private List<StudentsBean> students;

    /**
     * Reads fields back in writeToParcel's order. For translation and rateTime, a flag byte of 0
     * means null and nothing else is read; otherwise the value comes next.
     */
    protected TaskDifficultPushParam(Parcel in) {
        title = in.readString();
        jobVolumeName = in.readString();
        testPass = in.readInt();
        endTime = in.readInt();
        testRequire = in.readInt();
        testScore = in.readInt();
        byte tmpTranslation = in.readByte();
        translation = tmpTranslation == 0 ? null : in.readInt();
        autoExcellent = in.readInt();
        excellentScore = in.readInt();
        byte tmpRateTime = in.readByte();
        rateTime = tmpRateTime == 0 ? null : in.readFloat();
        sourceTaskId = in.readString();
        taskType = in.readInt();
        difficult = in.readInt();
        bookId = in.readString();
        bookType = in.readInt();
        catalogId = in.readString();
        createUserId = in.readLong();
        createUserName = in.readString();
        schoolId = in.readInt();
        schoolName = in.readString();
        subjects = in.readInt();
        ccMinScore = in.readInt();
    }

    public static final Creator<TaskDifficultPushParam> CREATOR = new Creator<TaskDifficultPushParam>() {
        @Override
        public TaskDifficultPushParam createFromParcel(Parcel in) {
            return new TaskDifficultPushParam(in);
        }

        @Override
        public TaskDifficultPushParam[] newArray(int size) {
            return new TaskDifficultPushParam[size];
        }
    };

    /**
     * Leaves the creator and school fields null or 0. No setter for them exists here, so they stay
     * that way.
     */
    public TaskDifficultPushParam() {
    }

    /**
     * Records the book and source task and stamps the creator and school from the current user;
     * taskType stays 0 until setTaskType is called.
     */
    public TaskDifficultPushParam(String bookId, int bookType, String sourceTaskId) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.sourceTaskId = sourceTaskId;
        this.createUserId = UserInfoUtil.getId();
        this.createUserName = UserInfoUtil.getName();
        this.schoolId = UserInfoUtil.getSchoolId();
        this.schoolName = UserInfoUtil.getSchoolName();
    }

    /**
     * Same as the three-argument form, but also sets taskType.
     */
    public TaskDifficultPushParam(String bookId, int bookType, String sourceTaskId, int taskType) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.sourceTaskId = sourceTaskId;
        this.taskType = taskType;
        this.createUserId = UserInfoUtil.getId();
        this.createUserName = UserInfoUtil.getName();
        this.schoolId = UserInfoUtil.getSchoolId();
        this.schoolName = UserInfoUtil.getSchoolName();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here has a read at the same position in the Parcel constructor. Example: a null
     * translation writes only byte 0, while translation 1 writes byte 1 and then int 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(jobVolumeName);
        dest.writeInt(testPass);
        dest.writeInt(endTime);
        dest.writeInt(testRequire);
        dest.writeInt(testScore);
        if (translation == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(translation);
        }
        dest.writeInt(autoExcellent);
        dest.writeInt(excellentScore);
        if (rateTime == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(rateTime);
        }
        dest.writeString(sourceTaskId);
        dest.writeInt(taskType);
        dest.writeInt(difficult);
        dest.writeString(bookId);
        dest.writeInt(bookType);
        dest.writeString(catalogId);
        dest.writeLong(createUserId);
        dest.writeString(createUserName);
        dest.writeInt(schoolId);
        dest.writeString(schoolName);
        dest.writeInt(subjects);
        dest.writeInt(ccMinScore);
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAutoExcellent() {
        return autoExcellent;
    }

    public void setAutoExcellent(int autoExcellent) {
        this.autoExcellent = autoExcellent;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getExcellentScore() {
        return excellentScore;
    }

    public void setExcellentScore(int excellentScore) {
        this.excellentScore = excellentScore;
    }

    public int getTestPass() {
        return testPass;
    }

    public void setTestPass(int testPass) {
        this.testPass = testPass;
    }

    public int getTestRequire() {
        return testRequire;
    }

    public void setTestRequire(int testRequire) {
        this.testRequire = testRequire;
    }

    public int getTestScore() {
        return testScore;
    }

    public void setTestScore(int testScore) {
        this.testScore = testScore;
    }

    /**
     * Returns "" for both null and empty, so callers never get null from here even when the field
     * holds it.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setJobVolumeName(String jobVolumeName) {
        this.jobVolumeName = jobVolumeName;
    }

    public void setTranslation(Integer translation) {
        this.translation = translation;
    }

    public Integer getTranslation() {
        return translation;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    public int getBookType() {
        return bookType;
    }

    /**
     * On first access with a null field, creates and stores an empty list. Items added to the
     * returned list therefore stay on this object.
     */
    public List<TaskObjectBean> getTaskObject() {
        if (taskObject == null) {
            taskObject = new ArrayList<>();
        }
        return taskObject;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTaskObject(List<TaskObjectBean> taskObject) {
        this.taskObject = taskObject;
    }

    public void setCcMinScore(int ccMinScore) {
        this.ccMinScore = ccMinScore;
    }

    public int getCcMinScore() {
        return ccMinScore;
    }

    public boolean haveTranslation() {
        return null == translation;
    }

    public String getJobVolumeName() {
        return jobVolumeName;
    }

    public Float getRateTime() {
        return rateTime;
    }

    public void setRateTime(Float rateTime) {
        this.rateTime = rateTime;
    }

    /**
     * One target group with its minimum score; after construction only minScore can change.
     */
    public static class TaskObjectBean {
        /**
         * groupName : 重难点测试
         * minScore : 80
         */

        private String groupName;
        private int minScore;

        public TaskObjectBean() {
        }

        public TaskObjectBean(String groupName, int minScore) {
            this.groupName = groupName;
            this.minScore = minScore;
        }

        public void setMinScore(int minScore) {
            this.minScore = minScore;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getMinScore() {
            return minScore;
        }
    }

    /**
     * One student's selection: class, grade, and the question ids and words picked for that
     * student.
     */
    public static class StudentsBean {

        /**
         * classId : 1000000000012
         * className : 初一1班
         * specificGrade : 80
         * userId : 1000000000012
         * questionId : ["ven92c135281bdb4-question-133"]
         * words : ["a"]
         */

        private long classId;
        private String className;
        private int specificGrade;
        private long userId;
        private String userName;
        private List<String> questionIds;
        private List<String> words;

        /**
         * Equality compares userId alone. An Integer argument is also accepted and matches when
         * its value equals userId; for example, Integer 12 equals a bean whose userId is 12.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof Integer) {//因为 indexOf的时候需要 把临时的userId 对比过来
                int targetUserId = ((Integer) obj).intValue();
                return this.userId == targetUserId;
            }
            if (obj == null || getClass() != obj.getClass()) return false;
            StudentsBean that = (StudentsBean) obj;
            return userId == that.userId;
        }

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getSpecificGrade() {
            return specificGrade;
        }

        public void setSpecificGrade(int specificGrade) {
            this.specificGrade = specificGrade;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Replaces a null field with a stored empty list. The returned list is the bean's own, so
         * the add methods change the bean through it.
         */
        public List<String> getQuestionIds() {
            if (questionIds == null) {//防止json过来是null
                questionIds = new ArrayList<>();
            }
            return questionIds;
        }

        public List<String> getWords() {
            if (words == null) {
                words = new ArrayList<>();
            }
            return words;
        }

        /**
         * 自己添加，以及第一次默认增加id
         */
        public void addQuestionId(DifficultSentenceOutputDTO difficultSentenceOutputDTO) {
            // Example: with an empty list, a DTO with parent P and question Q gives [P, Q]. A
            // second DTO with question Q2 then gives [P, Q, Q2]. The parent id is taken only from
            // whichever DTO is added first.
            List<String> questionIds = getQuestionIds();
            if (questionIds.isEmpty()) {//第一次默认增加 parent_id
                questionIds.add(difficultSentenceOutputDTO.getParentId());
            }
            questionIds.add(difficultSentenceOutputDTO.getQuestionId());
        }

        /**
         * An item flagged by isWordDifficult is stored as a question id under the same
         * parent-first rule as addQuestionId. Any other item goes into words as its difficult word
         * text.
         */
        public void addDifficultWord(DifficultWordOutputDTO filterOneData) {
            if (filterOneData.isWordDifficult()) {//装到句子中
                List<String> questionIds = getQuestionIds();
                if (questionIds.isEmpty()) {//第一次默认增加 parent_id
                    questionIds.add(filterOneData.getParentId());
                }
                questionIds.add(filterOneData.getQuestionId());
            } else {
                getWords().add(filterOneData.getDifficultWord());
            }
        }
    }

}
