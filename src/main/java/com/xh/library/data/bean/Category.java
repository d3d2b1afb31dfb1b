/*
 * Holds one category's name, id, subject, school stage, search mode and build permission as int
 * codes. The boolean helpers below read those codes so callers need not compare raw numbers.
 */
package com.xh.library.data.bean;

import java.io.Serializable;

public class Category implements Serializable {
   private static final long serialVersionUID = 9166774929424612624L;
   //分类名称
   private String categoryName;
   //权限
   /**
    * @see #isArrangeable 是否可以组卷
    */
   private int isArrange;

   private int open; //0没有 1老师，2学生

   private int searchType; //搜索类型（1年级 2系列）

   private int stageType; //1初中 2小学  3高中

   private int categoryId;

   private int subjectId; //科目ID

   public int getCategoryId() {
      return categoryId;
   }

   public void setCategoryId(int categoryId) {
      this.categoryId = categoryId;
   }

   public String getCategoryName() {
      return categoryName;
   }

   public void setCategoryName(String categoryName) {
      this.categoryName = categoryName;
   }

   public int getIsArrange() {
      return isArrange;
   }

   public void setIsArrange(int isArrange) {
      this.isArrange = isArrange;
   }

   public int getOpen() {
      return open;
   }

   public void setOpen(int open) {
      this.open = open;
   }

   public int getSearchType() {
      return searchType;
   }

   public void setSearchType(int searchType) {
      this.searchType = searchType;
   }

   public int getStageType() {
      return stageType;
   }

   public void setStageType(int stageType) {
      this.stageType = stageType;
   }

   public int getSubjectId() {
      return subjectId;
   }

   public void setSubjectId(int subjectId) {
      this.subjectId = subjectId;
   }

   /**
    * 0不允许 1允许
    */
   public boolean isArrangeable() {
      // Any value other than 1, including the default 0, counts as not allowed.
      return isArrange == 1;
   }

   public boolean isCanUse() {
      // A category id of 0, which is the default when none was set, or any negative id marks the
      // category as not usable.
      return categoryId > 0;
   }

   /**
    * 是否只能按年级搜索
    */
   public boolean isGradeSearch() {
      // Only 1 matches here and only 2 matches isSeriesSearch, so any other value makes both
      // checks false.
      return searchType == 1;
   }

   /**
    * 是否只按系列搜索
    */
   public boolean isSeriesSearch() {
      return searchType == 2;
   }
}
