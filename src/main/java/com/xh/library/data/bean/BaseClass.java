/*
 * Holds what a homework assignment needs to know about a target class or self-built class group:
 * its id, name, type, student count and its state while a score is being chosen. initData looks at
 * the runtime type of this object and copies values from it through one of the two initFrom
 * overloads. It must run before the getters return meaningful data. Equality compares tempId
 * alone.
 */
package com.xh.library.data.bean;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.SelfBuiltClassGroup;

import java.io.Serializable;

/**
 * @Description: 作业班级
 */
public class BaseClass implements Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * 班级、组合班级id
    */
   private long tempId;
   //名称
   private String tempName;
   //类型 0、1班级，2自建班级组
   private int type;

   /**
    * Marked transient, so Java serialization does not keep fraction or isChoose, and they come
    * back as 0 and false; isClickChooseFraction below is not transient and is kept.
    */
   private transient int fraction;
   private transient boolean isChoose;
   //    学生数量
   private int stNumber;
   private boolean isClickChooseFraction;

   /**
    * Does something only when this object is itself a SelfBuiltClassGroup or a ClassInfo; for any
    * other type both checks fail and nothing changes.
    */
   public void initData() {
      if (this instanceof SelfBuiltClassGroup) {
         initFrom((SelfBuiltClassGroup)this);
      } else if (this instanceof ClassInfo) {
         initFrom((ClassInfo)this);
      }
   }

   public void initFrom(ClassInfo classInfo) {
      setTempId(classInfo.getClazzId());
      setTempName(classInfo.getClazzName());
      setType(classInfo.getClazzType());
      // Student count is the size of the members list, so a class with three members gives 3.
      setStNumber(classInfo.getMembers().size());
      setChoose(false);
   }

   public void initFrom(SelfBuiltClassGroup classGroup) {
      setTempId(classGroup.getId());
      setTempName(classGroup.getName());
      // A group always gets type 2, which makes isClass return false for it.
      setType(2);
      // The count is written through classGroup's setter; when this is reached from initData,
      // classGroup is this same object.
      classGroup.setStNumber(classGroup.getMembersCount());
      setChoose(false);
   }

   public int getFraction() {
      return fraction;
   }

   public long getTempId() {
      return tempId;
   }

   public void setTempId(long tempId) {
      this.tempId = tempId;
   }

   public void setFraction(int fraction) {
      this.fraction = fraction;
   }

   public boolean isChoose() {
      return isChoose;
   }

   public void setChoose(boolean choose) {
      isChoose = choose;
   }

   public boolean isClickChooseFraction() {
      return isClickChooseFraction;
   }

   public void setClickChooseFraction(boolean clickChooseFraction) {
      isClickChooseFraction = clickChooseFraction;
   }

   public int getType() {
      return type;
   }

   /**
    * 是否为班级（类型0或1）
    */
   public boolean isClass() {
      return type == 0 || type == 1;
   }

   public void setType(int type) {
      this.type = type;
   }

   public String getTempName() {
      return tempName;
   }

   public void setTempName(String tempName) {
      this.tempName = tempName;
   }

   public int getStNumber() {
      return stNumber;
   }

   public void setStNumber(int stNumber) {
      this.stNumber = stNumber;
   }

   @Override
   public boolean equals(Object o) {
      // Only tempId is compared, so a class and a group that share an id compare equal whatever
      // their type or name.
      if (o instanceof BaseClass) {
         BaseClass baseClass = (BaseClass)o;
         if (tempId == baseClass.getTempId()) {
            return true;
         }
      }
      return false;
   }
}
