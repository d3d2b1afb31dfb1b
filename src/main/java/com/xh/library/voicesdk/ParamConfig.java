/*
 * A process-wide settings holder: the nested Holder class creates the single instance when
 * getInstance first loads it, and the fluent setters return that instance so calls can be chained.
 * Values stay null or zero until they are set.
 */
package com.xh.library.voicesdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.xh.library.data.entity.White;

public class ParamConfig {

    private White mWhite;
    private int mGrade;
    private Application mApplication;
    private Handler mMainHandler;

    private static class Holder{
        private static ParamConfig INSTANCE = new ParamConfig();
    }

    private ParamConfig() {}

    public static ParamConfig getInstance(){
        return ParamConfig.Holder.INSTANCE;
    }

    public ParamConfig setWhite(White white) {
        this.mWhite = white;
        return this;
    }

    public White getWhite() {
        return mWhite;
    }

    public int getGrade() {
        return mGrade;
    }

    public ParamConfig setGrade(int grade) {
        this.mGrade = grade;
        return this;
    }

    public Application getApplication() {
        return mApplication;
    }

    public ParamConfig setApplication(Application application) {
        this.mApplication = application;
        return this;
    }

    public Handler getMainHandler() {
        // Built on the first call and reused afterwards; it posts to the main looper whichever
        // thread asks for it.
        if(mMainHandler == null){
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }
}
