/*
 * Loads the grades for one stage. init reads the stage id from the bundle key "type" (default 1),
 * asks GradeModel for that stage's grades and pushes them to the view once. Nothing happens when
 * the bundle is missing or no view is attached.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.xh.library.data.entity.Grade;
import com.xh.module_bookshelf.book.model.impl.GradeModel;
import com.xh.module_bookshelf.book.presenter.IGradePre;
import com.xh.module_bookshelf.book.view.IGradeFra;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class GradePresenter extends XhBasePresenter<IGradeFra> implements IGradePre {

    @SerializedName("stage_id")
    private int stageId;
    private List<Grade> grades;
    private GradeModel gm = new GradeModel();

    @Override
    public void init(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (mView == null) {
            return;
        }
        stageId = bundle.getInt("type", 1);
        // The model returns the list directly, so the lookup runs on the calling thread.
        grades = gm.getGrades(stageId);
        mView.refresh(grades);
    }
}
