/*
 * Loads the dialogue entries for one book and catalog when the presenter is built, shows them in
 * the view, and hands the same list to a bound SeaIMService so later screens can read it back. The
 * ids and the catalog name come from the launching Intent's extras. initData binds the service and
 * fills the view, and release unbinds using the connection object kept in conn.
 * SeaReportDetailPresenter in this document reads the list back through getIMData.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.xh.library.data.entity.question.Question;
import com.xh.module_base.util.Utils;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.services.SeaIMService;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.model.ISeaDialogueDetailModel;
import com.xh.module_seaworld.mvp.model.impl.SeaDialogueDetailModel;
import com.xh.module_seaworld.mvp.presenter.ISeaDialogueDetailPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaDialogueDetailView;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class SeaDialogueDetailPresenter extends XhBasePresenter<ISeaDialogueDetailView>
    implements ISeaDialogueDetailPresenter {

    private static final String TAG = "SeaDialogueDetailPresenter";
    private ISeaDialogueDetailModel mModel;
    private String mCatalogId;
    private String mBookId;
    private String mCatalogName;
    /**
     * Loaded once in the constructor, and replaced only if it is still empty when the service
     * connects.
     */
    private List<XHDialogueEntity> xhDialogueEntities;
    private ServiceConnection conn;
    private SeaIMService seaIMService;

    public SeaDialogueDetailPresenter(Intent intent) {
        mBookId = intent.getStringExtra("BOOK_ID");
        mCatalogId = intent.getStringExtra("CATALOG_ID");
        mCatalogName = intent.getStringExtra("CATALOG_NAME");
        mModel = new SeaDialogueDetailModel();
        xhDialogueEntities = mModel.getXHDialogues(mBookId, mCatalogId);
        SeaWorldUtils.checkCategoryType(mBookId);
    }

    @Override
    public void initData() {
        // Binding goes through the lazily built connection so that release later unbinds that same
        // instance.
        SeaWorldUtils.bindService(new Intent(XhBaseApplication.mContext, SeaIMService.class), getServiceConnection());
        if (mView != null) {
            mView.updateUI(xhDialogueEntities);
        }
    }

    private ServiceConnection getServiceConnection(){
        if (conn == null) {
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The binder is cast to SeaIMService.MyBinder, so a binder of any other type
                    // throws ClassCastException here.
                    seaIMService = ((SeaIMService.MyBinder) service).getService();
                    if (seaIMService != null) {
                        // Retries the model load when the constructor produced no entries, so the
                        // list gets a second load attempt before it is handed to the service.
                        if (SeaWorldUtils.isListEmpty(xhDialogueEntities)) {
                            xhDialogueEntities = mModel.getXHDialogues(mBookId, mCatalogId);
                        }
                        seaIMService.setIMData(xhDialogueEntities);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }
        return conn;
    }
    @Override
    public String getCatalogId() {
        return mCatalogId;
    }

    @Override
    public String getBookId() {
        return mBookId;
    }

    @Override
    public void release() {
        SeaWorldUtils.unBindService(conn);
    }

    public String getCatalogName() {
        return mCatalogName;
    }

    /**
     * Picks the question id used for the report from the first entry's question: its parent id, or
     * its own id when the parent id is empty or "0". For example, a parent "0" with id "57" yields
     * "57". Returns null when there are no entries.
     */
    public String getReportQuestionId() {
        String questionId = null;
        if (!Utils.isListEmpty(xhDialogueEntities)) {
            Question question = xhDialogueEntities.get(0).getQuestion();
            questionId = question.getParentQuestionId();
            if (TextUtils.isEmpty(questionId) || "0".equals(questionId)) {
                questionId = question.getId();
            }
        }
        return questionId;
    }
}
