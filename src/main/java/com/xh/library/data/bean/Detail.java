/*
 * Carries one student's record for a homework task: identifiers, scores, answer lists, timing, and
 * status codes for sentence practice, submission, redo and excellence. The *BySort getters turn
 * those fields into numbers a sort can use, and return 0 when the status says a value should not
 * count. redo() resets the record so it reads as reopened. The object moves between Android
 * components as a Parcelable, and its constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.xh.library.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xh.library.data.bean.question.GroupReq;
import com.xh.library.data.utils.ListUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class Detail implements Serializable, Parcelable {
   private static final long serialVersionUID = 1L;
   private String id;//1架构id
   private String taskId;//1任务id
   private String subjects;//1科目id集合
   private String bookId;//1系列
   private int userId;//1学生ID
   private String userName;//1学生姓名
   private String studentNo;//1学号
   /**
    * These scores are nullable Floats so that a missing score differs from 0; the parcel code and
    * the sort getters keep that difference.
    */
   private Float sentenceScore;//2分句评测总得分(上机前传给用户的是00)
   private Float score;//2测评总得分(上机前传给用户的是00)
   private Float totalScore;//3总共总分
   private int answerTimes;//1回答次数
   private List<QuestionWork> sentence;//2分句评测得分(上机前传给用户的是00) '*'自由说（分句评测）
   private List<QuestionWork> homework;// 这一个放两个参数 '* '星题试做
   private int duration;//1上机完成作业总时长(单位:秒)
   private List<GroupReq> groupInfo;//3测评分组请求列表
   private int excellentStatus;//1是否优秀作业 0不是，1是
   private int sentenceState;//(状态1.判断分句练习是否已经做了,2.判断同桌了解 (是否做过练习))
   private int redoStatus;//(是否重做)
   private int submitState;//2是否提交 0未提交，1已提交，2重做
   private long handedInTime;//当前提交时间
   private long modifyTime;//修改时间
   private List<String> questionIds;
   private List<String> words;

   public Detail() {
   }

   public List<String> getQuestionIds() {
      return ListUtils.safeList(questionIds);
   }

   public List<String> getWords() {
      return ListUtils.safeList(words);
   }

   public String getId() {
      return id;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getTaskId() {
      return taskId;
   }

   public void setTaskId(String taskId) {
      this.taskId = taskId;
   }

   public String getSubjects() {
      return subjects;
   }

   public void setSubjects(String subjects) {
      this.subjects = subjects;
   }

   public String getBookId() {
      return bookId;
   }

   public void setBookId(String bookId) {
      this.bookId = bookId;
   }

   public int getUserId() {
      return userId;
   }

   public void setUserId(int userId) {
      this.userId = userId;
   }

   public String getUserName() {
      return userName;
   }

   public void setUserName(String userName) {
      this.userName = userName;
   }

   public String getStudentNo() {
      return studentNo;
   }

   public void setStudentNo(String studentNo) {
      this.studentNo = studentNo;
   }

   public Float getScore() {
      return score;
   }

   public int getOralScore() {
      // A null score reads as 0; otherwise the fraction is dropped, so 87.9 gives 87.
      return score == null ? 0 : score.intValue();
   }

   public void setScore(Float score) {
      this.score = score;
   }

   public int getAnswerTimes() {
      return answerTimes;
   }

   public void setAnswerTimes(int answerTimes) {
      this.answerTimes = answerTimes;
   }

   public List<QuestionWork> getHomework() {
      return homework;
   }

   public void setHomework(List<QuestionWork> homework) {
      this.homework = homework;
   }

   public int getDuration() {
      return duration;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public List<GroupReq> getGroupInfo() {
      return groupInfo;
   }

   public void setGroupInfo(List<GroupReq> groupInfo) {
      this.groupInfo = groupInfo;
   }

   public int getExcellentStatus() {
      return excellentStatus;
   }

   public boolean isExcellent() {
      return excellentStatus == 1;
   }

   public void setExcellentStatus(int excellentStatus) {
      this.excellentStatus = excellentStatus;
   }

   /**
    * This boolean overload maps true to 1 and false to 0, the codes that isExcellent checks.
    */
   public void setExcellentStatus(boolean excellent) {
      this.excellentStatus = excellent ? 1 : 0;
   }

   public int getRedoStatus() {
      return redoStatus;
   }

   public void setRedoStatus(int redoStatus) {
      this.redoStatus = redoStatus;
   }

   public int getSentenceState() {
      return sentenceState;
   }

   public void setSentenceState(int sentenceState) {
      this.sentenceState = sentenceState;
   }

   public boolean isSentence() {
      return sentenceState == 1;
   }

   /**
    * True once sentence practice is done (sentenceState 1) or the work is submitted (submitState
    * 1); either one is enough.
    */
   public boolean isNeedLoadDetail() {
      boolean isSentence = isSentence();
      return isSentence || isSubmit();
   }

   public int getSubmitState() {
      return submitState;
   }

   public boolean isSubmit() {
      return submitState == 1;
   }

   public boolean isRedo() {
      // A redo counts only while the work is not submitted. After redo() sets redoStatus 1 and
      // submitState 2 this is true, and once submitState becomes 1 it turns false even though
      // redoStatus stays 1.
      return submitState != 1 && redoStatus == 1;
   }

   /**
    * Unlike isRedo, this reads redoStatus alone and ignores submitState.
    */
   public boolean isRedoStatus() {
      return redoStatus == 1;
   }

   public void setSubmitState(int submitState) {
      this.submitState = submitState;
   }

   public long getHandedInTime() {
      return handedInTime;
   }

   public void setHandedInTime(long handedInTime) {
      this.handedInTime = handedInTime;
   }

   public long getModifyTime() {
      return modifyTime;
   }

   public void setModifyTime(long modifyTime) {
      this.modifyTime = modifyTime;
   }

   public Float getTotalScore() {
      return totalScore;
   }

   public void setTotalScore(Float totalScore) {
      this.totalScore = totalScore;
   }

   public Float getSentenceScore() {
      return sentenceScore;
   }

   public void setSentenceScore(Float sentenceScore) {
      this.sentenceScore = sentenceScore;
   }

   public List<QuestionWork> getSentence() {
      return sentence;
   }

   public int getDifficultCount() {
      return difficultCount;
   }

   public void setSentence(List<QuestionWork> sentence) {
      this.sentence = sentence;
   }

   /**
    * Declared below its getter, but it is still written to and read from the parcel, between
    * excellentStatus and sentenceState.
    */
   private int difficultCount;//不会字数

   /**
    * 获取用来排序的分句评测得分，空默认为0
    */
   public float getSentenceScoreBySort() {
      // A sentence score counts only when sentenceState is 1; a stored score on a record not
      // marked done still sorts as 0.
      return isSentence() && sentenceScore != null ? sentenceScore : 0;
   }

   /**
    * 获取用来排序的测评得分，空默认为0
    */
   public float getTestScoreBySort() {
      // Unsubmitted work sorts as 0 even when a score is stored, so a record after redo() ranks as
      // unscored.
      return isSubmit() && score != null ? score : 0;
   }

   /**
    * 获取用来排序的提交时间，空默认为0
    */
   public long getHandInTimeBySort() {
      // Hand-in time, and the duration and difficult count below, use the same gate as the test
      // score: the work is submitted and the score is non-null, otherwise 0.
      return isSubmit() && score != null ? handedInTime : 0;
   }

   /**
    * Not gated: answer times sort as stored whatever the submit state.
    */
   public int getAnswerTimesBySort() {
      return answerTimes;
   }

   public long getDurationBySort() {
      return isSubmit() && score != null ? duration : 0;
   }

   public int getDifficultCountBySort() {
      return isSubmit() && score != null ? difficultCount : 0;
   }

   public int getTotalDifficultCountBySort() {
      // One less than the number of question ids: three ids give 2, and an empty list gives -1.
      return getQuestionIds().size() - 1;
   }

   public int getTotalDifficultWordBySort() {
      return getWords().size();
   }

   /**
    * 重做
    */
   public void redo() {
      // These steps leave redoStatus 1, submitState 2 and score null, so isSubmit turns false,
      // isRedo turns true, and the submit-gated sort getters return 0.
      setRedoStatus(1);
      setSubmitState(2);
      score = null;
   }

   public String getShowScore() {
      // Formats with one decimal place, so a null score shows as 0.0, 90 as 90.0 and 87.26 as
      // 87.3.
      DecimalFormat df = new DecimalFormat("0.0");
      return df.format(score == null ? 0.0 : score.floatValue());
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof Detail)) {
         return false;
      }

      Detail detail = (Detail)o;

      // Two details match when id, taskId and bookId are all equal, with null equal only to null;
      // student, scores and states are ignored.
      if (id != null ? !id.equals(detail.id) : detail.id != null) {
         return false;
      }
      if (taskId != null ? !taskId.equals(detail.taskId) : detail.taskId != null) {
         return false;
      }
      return bookId != null ? bookId.equals(detail.bookId) : detail.bookId == null;
   }

   /**
    * Required by Parcelable so Android can rebuild Detail objects and arrays from a parcel.
    */
   public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
      @Override
      public Detail createFromParcel(Parcel source) {
         return new Detail(source);
      }

      @Override
      public Detail[] newArray(int size) {
         return new Detail[size];
      }
   };

   protected Detail(Parcel in) {
      this.id = in.readString();
      this.taskId = in.readString();
      this.subjects = in.readString();
      this.bookId = in.readString();
      this.userId = in.readInt();
      this.userName = in.readString();
      this.studentNo = in.readString();
      // Each nullable Float comes after a presence byte: 0 means null and no float follows, 1
      // means a float follows.
      if (in.readByte() == 0) {
         sentenceScore = null;
      } else {
         sentenceScore = in.readFloat();
      }
      if (in.readByte() == 0) {
         score = null;
      } else {
         score = in.readFloat();
      }
      if (in.readByte() == 0) {
         totalScore = null;
      } else {
         totalScore = in.readFloat();
      }
      this.answerTimes = in.readInt();
      this.duration = in.readInt();
      this.excellentStatus = in.readInt();
      this.difficultCount = in.readInt();
      this.sentenceState = in.readInt();
      this.redoStatus = in.readInt();
      this.submitState = in.readInt();
      this.handedInTime = in.readLong();
      this.modifyTime = in.readLong();
      // Typed lists depend on QuestionWork.CREATOR, so QuestionWork must keep its own read and
      // write order matched.
      this.sentence = in.createTypedArrayList(QuestionWork.CREATOR);
      this.homework = in.createTypedArrayList(QuestionWork.CREATOR);
      this.questionIds = in.createStringArrayList();
      this.words = in.createStringArrayList();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.id);
      dest.writeString(this.taskId);
      dest.writeString(this.subjects);
      dest.writeString(this.bookId);
      dest.writeInt(this.userId);
      dest.writeString(this.userName);
      dest.writeString(this.studentNo);
      // This mirrors the constructor, so any field added, removed or reordered here must change
      // there too, or later fields are read from the wrong bytes.
      if (sentenceScore == null) {
         dest.writeByte((byte)0);
      } else {
         dest.writeByte((byte)1);
         dest.writeFloat(sentenceScore);
      }
      if (score == null) {
         dest.writeByte((byte)0);
      } else {
         dest.writeByte((byte)1);
         dest.writeFloat(score);
      }
      if (totalScore == null) {
         dest.writeByte((byte)0);
      } else {
         dest.writeByte((byte)1);
         dest.writeFloat(totalScore);
      }
      dest.writeInt(this.answerTimes);
      dest.writeInt(this.duration);
      dest.writeInt(this.excellentStatus);
      dest.writeInt(this.difficultCount);
      dest.writeInt(this.sentenceState);
      dest.writeInt(this.redoStatus);
      dest.writeInt(this.submitState);
      dest.writeLong(this.handedInTime);
      dest.writeLong(this.modifyTime);
      dest.writeTypedList(this.sentence);
      dest.writeTypedList(this.homework);
      dest.writeStringList(this.questionIds);
      dest.writeStringList(this.words);
   }
}
