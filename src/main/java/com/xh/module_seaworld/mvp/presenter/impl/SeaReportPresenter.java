/*
 * Fills the report screen from the launching Intent: initData reads the catalog name and total
 * score and passes them to the view.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import android.content.Intent;

import com.xh.module_seaworld.mvp.presenter.ISeaReportPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaReportView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class SeaReportPresenter extends XhBasePresenter<ISeaReportView> implements ISeaReportPresenter {

    public void initData(Intent intent) {
            String catalogName = intent.getStringExtra("CATALOG_NAME");
            // A missing score extra falls back to 0.
            int totalScore = intent.getIntExtra("KEY_TOTAL_SCORE", 0);

            if (mView != null) {
                mView.setData(catalogName, totalScore);
            }
    }

}
