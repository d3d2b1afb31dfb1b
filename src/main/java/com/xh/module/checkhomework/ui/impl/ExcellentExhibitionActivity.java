/*
 * Deprecated screen that lists the excellent entries of one homework and lets the user cancel one.
 * presenter.init reads the intent, then calls initHomeWorkInfo for the title and setDatas for the
 * list. Cancelling goes from a confirm dialog to presenter.delete, and then to deleteSuccess,
 * which refreshes the adapter and reposts the event. Resume and pause are forwarded to the adapter
 * once it exists.
 */
package com.xh.module.checkhomework.ui.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.ExcellentExhibitionAdapter;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.model.entity.Excellent;
import com.xh.module.checkhomework.presenter.impl.ExcellentExhibitionPresenter;
import com.xh.module.checkhomework.ui.IExcellentExhibitionView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.util.XhDialogUtils;
import com.xh.module_base.widget.SimpleXHDialogListener;
import com.xh.module_base.widget.interfaces.DeleteItemListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class ExcellentExhibitionActivity extends BaseActivity<IExcellentExhibitionView,
        ExcellentExhibitionPresenter> implements IExcellentExhibitionView {

    private ExcellentExhibitionAdapter exhibitionAdapter;
    private RecyclerView recyclerView;
    private TextView mTvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_excellent_exhibition;
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.title);
        recyclerView = findViewById(R.id.ee_list_rv);
        // The list is prepared before the presenter loads, because setDatas only attaches an
        // adapter.
        ViewUitls.initRv(this, recyclerView);
        presenter.init(getIntent());
        View comeBack = findViewById(R.id.come_back);
        if (null != comeBack) {
            comeBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void deleteSuccess(ExOrReEvent event) {
        // A callback after the screen starts finishing, or one with a null event, is ignored.
        if (!isFinishing() && null != event) {
            if (exhibitionAdapter != null) {
                // The event is reposted only when an adapter exists.
                exhibitionAdapter.refresh();
                EventBus.getDefault().post(event);
            }
            // The progress indicator is hidden 500ms later on the main handler, whether or not an
            // adapter exists.
            XHApplication.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            }, 500);
        }

    }

    @Override
    public ExcellentExhibitionPresenter initPresenter() {
        return new ExcellentExhibitionPresenter();
    }


    @Override
    public void initHomeWorkInfo(HomeWork homeWork) {
        StringBuilder jobVolumeNames = new StringBuilder();
        // Every name is prefixed with a comma and the leading one is cut off. Example: "A" and "B"
        // build ",A,B" and become "A,B"; an empty list stays "".
        for (JobVolumeDTO jobVolume : homeWork.getJobVolume()) {
            jobVolumeNames.append(",");
            jobVolumeNames.append(jobVolume.getContent());
        }
        if (jobVolumeNames.length() > 1) {
            jobVolumeNames = new StringBuilder(jobVolumeNames.substring(1));
        }
        // The volume names are shown only when the homework title is empty.
        if (TextUtils.isEmpty(homeWork.getTitle())) {
            mTvTitle.setText(jobVolumeNames.toString());
        } else {
            mTvTitle.setText(homeWork.getTitle());
        }
    }

    @Override
    public void setDatas(List<Excellent> exhibitions) {
        // Each call builds a new adapter and replaces the old one, with its flags set before it is
        // attached.
        exhibitionAdapter = new ExcellentExhibitionAdapter(exhibitions, this);
        exhibitionAdapter.setCanLeft(true);
        exhibitionAdapter.setCollect(true);
        recyclerView.setAdapter(exhibitionAdapter);
        // Cancelling an item first opens a confirm dialog.
        exhibitionAdapter.setDeleteItemListener(new CancelExcellentExhibitionListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exhibitionAdapter != null) {
            // The adapter is null until setDatas runs, so early lifecycle calls are skipped.
            exhibitionAdapter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exhibitionAdapter != null) {
            exhibitionAdapter.onPause();
        }
    }


    private class CancelExcellentExhibitionListener implements DeleteItemListener<Excellent> {

        @Override
        public void delete(final Excellent excellent, int position) {
            XhDialogUtils.showCancelExcellentDialog(ExcellentExhibitionActivity.this, new SimpleXHDialogListener() {
                @Override
                public void onPositiveAction(Dialog dialog) {
                    // The delete request goes out only on confirm; deleteSuccess reports the
                    // result.
                    if (presenter != null) {
                        presenter.delete(excellent);
                    }
                    super.onPositiveAction(dialog);
                }
            });
        }
    }
}
