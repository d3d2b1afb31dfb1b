/*
 * Plain mutable holder keyed by a class id that stores an oral value and an exam value and returns
 * one of them by a boolean flag.
 */
package com.xh.library.data.entity;

public class ClassSettingEntity {

    private long clazzId;

    private int oralFraction=60;

    private int examFraction=30;

    public ClassSettingEntity(){

    }
    public ClassSettingEntity(long clazzId,int oralFraction,int examFraction) {
        this.clazzId=clazzId;
        this.oralFraction=oralFraction;
        this.examFraction=examFraction;
    }


    /**
     * Returns oralFraction when isOral is true, otherwise examFraction; on a default-constructed
     * instance that gives 60 for true and 30 for false.
     */
    public int getFraction(boolean isOral){
        if (isOral)
            return oralFraction;
        else
            return examFraction;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public int getOralFraction() {
        return oralFraction;
    }

    public void setOralFraction(int oralFraction) {
        this.oralFraction = oralFraction;
    }

    public int getExamFraction() {
        return examFraction;
    }

    public void setExamFraction(int examFraction) {
        this.examFraction = examFraction;
    }

}
