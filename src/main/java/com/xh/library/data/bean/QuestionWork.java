/*
 * Stores one answered question of a homework: ids, position, source codes, score, recorded text
 * and audio file, and the recording count. Besides getters and setters, it builds a playable audio
 * URL from a bare host path and picks the id a report should use. It moves through Android
 * parcels, with the constructor reading fields in the order writeToParcel writes them.
 */
package com.xh.library.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * 作业详情--答案
 * */
public class QuestionWork implements Serializable, Parcelable {
   private static final long serialVersionUID = 6815718262700950345L;

   /**
    * questionId, word, textContent and audioFile start as empty strings and the scores start at 0,
    * while catalogId and parentId start null.
    */
   private String questionId = "";//1题目id
   /**
    * word has a getter but no setter, so apart from the parcel constructor it keeps its initial
    * value.
    */
   private String word = "";//2跟读篇目
   private int index;//1题目序号
   private String catalogId;//是否为同一级目录
   private String parentId;//父级目录id（如果为空，同questionId）
   private int systemTopic;//题目类型：1系统题2用户自出题
   private int userQuestions;//题目来源：1练习库抽取2用户录入
   private float score = 0;//1得分
   private String textContent = "";//1文本
   private String audioFile = "";//1录音文件
   private float totalScore = 0;//1得分总分
   private int recordingTimes = 0;//1录音次数

   public int getIndex() {
      return index;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public String getQuestionId() {
      return questionId;
   }

   public void setQuestionId(String questionId) {
      this.questionId = questionId;
   }

   public String getCatalogId() {
      return catalogId;
   }

   public void setCatalogId(String catalogId) {
      this.catalogId = catalogId;
   }

   public String getParentId() {
      return parentId;
   }

   public void setParentId(String parentId) {
      this.parentId = parentId;
   }

   public int getSystemTopic() {
      return systemTopic;
   }

   public void setSystemTopic(int systemTopic) {
      this.systemTopic = systemTopic;
   }

   public int getUserQuestions() {
      return userQuestions;
   }

   public void setUserQuestions(int userQuestions) {
      this.userQuestions = userQuestions;
   }

   public float getScore() {
      return score;
   }

   public void setScore(float score) {
      this.score = score;
   }

   public String getTextContent() {
      return textContent;
   }

   public void setTextContent(String textContent) {
      this.textContent = textContent;
   }

   public String getAudioFile() {
      return audioFile;
   }

   public String getSafeAudioFile() {
      if (!TextUtils.isEmpty(audioFile) && audioFile.startsWith("download.cloud.chivox.com")) {
         // The default locale does not change the output, because the format uses only %s.
         return String.format(Locale.getDefault(), "http://%s.mp3", audioFile);
      }
      return audioFile;
   }

   public String getWord() {
      return word;
   }

   public void setAudioFile(String audioFile) {
      this.audioFile = audioFile;
   }

   public float getTotalScore() {
      return totalScore;
   }

   public void setTotalScore(float totalScore) {
      this.totalScore = totalScore;
   }

   public int getRecordingTimes() {
      return recordingTimes;
   }

   public void setRecordingTimes(int recordingTimes) {
      this.recordingTimes = recordingTimes;
   }

   @Override public String toString() {
      // The label reads HomeWork, and word is left out.
      return "HomeWork{" +
         "questionId='" + questionId + '\'' +
         ", index=" + index +
         ", catalogId='" + catalogId + '\'' +
         ", parentId='" + parentId + '\'' +
         ", systemTopic=" + systemTopic +
         ", userQuestions=" + userQuestions +
         ", score=" + score +
         ", textContent='" + textContent + '\'' +
         ", audioFile='" + audioFile + '\'' +
         ", totalScore=" + totalScore +
         ", recordingTimes=" + recordingTimes +
         '}';
   }

   public String getReportQuestionId() {
      // A parentId that is empty, null or "0" falls back to the question's own id, so parentId "0"
      // with questionId "q1" gives "q1", while parentId "p9" gives "p9".
      return TextUtils.isEmpty(parentId) || "0".equals(parentId) ? questionId : parentId;
   }

   /**
    * Required by Parcelable; Detail's typed lists use it to rebuild each entry.
    */
   public static final Parcelable.Creator<QuestionWork> CREATOR = new Parcelable.Creator<QuestionWork>() {
      @Override
      public QuestionWork createFromParcel(Parcel source) {
         return new QuestionWork(source);
      }

      @Override
      public QuestionWork[] newArray(int size) {
         return new QuestionWork[size];
      }
   };

   public QuestionWork() {
   }

   /**
    * Must read in the same order and with the same types as writeToParcel; swapping two reads
    * would put a float into an int field or shift every later value.
    */
   protected QuestionWork(Parcel in) {
      this.questionId = in.readString();
      this.word = in.readString();
      this.index = in.readInt();
      this.catalogId = in.readString();
      this.parentId = in.readString();
      this.systemTopic = in.readInt();
      this.userQuestions = in.readInt();
      this.score = in.readFloat();
      this.textContent = in.readString();
      this.audioFile = in.readString();
      this.totalScore = in.readFloat();
      this.recordingTimes = in.readInt();
   }

   @Override public int describeContents() {
      return 0;
   }

   @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.questionId);
      dest.writeString(this.word);
      dest.writeInt(this.index);
      dest.writeString(this.catalogId);
      dest.writeString(this.parentId);
      dest.writeInt(this.systemTopic);
      dest.writeInt(this.userQuestions);
      dest.writeFloat(this.score);
      dest.writeString(this.textContent);
      dest.writeString(this.audioFile);
      dest.writeFloat(this.totalScore);
      dest.writeInt(this.recordingTimes);
   }
}
