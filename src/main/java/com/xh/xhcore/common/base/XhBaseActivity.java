package com.xh.xhcore.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * MVP activity base. onCreate sets the layout from getLayoutResId(), creates the presenter with
 * initPresenter() and attaches this activity to it, then calls initView(); onDestroy detaches it.
 */
public abstract class XhBaseActivity<V, T extends XhBasePresenter<V>> extends AppCompatActivity {

    /**
     * Set once a screen of this process was opened normally; an activity that the system restores
     * into a new process (saved state but nothing opened yet) restarts the app from its launch
     * screen instead, because the start-up work of the launch screen has not run.
     */
    private static boolean sStartedInProcess;

    public T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state while no screen has opened in this process means the system restored this
        // activity into a new process.
        if (savedInstanceState != null && !sStartedInProcess) {
            Intent launchIntent = getLaunchIntent();
            if (launchIntent != null) {
                startActivity(launchIntent);
                // Finishing and returning skips the layout, the presenter and initView for this
                // restored instance.
                finish();
                return;
            }
        }
        // Set before the layout, so every later activity in this process, restored or not, starts
        // normally.
        sStartedInProcess = true;
        setContentView(getLayoutResId());
        presenter = initPresenter();
        // initPresenter may return null; the screen then runs without a presenter.
        if (presenter != null) {
            presenter.attach(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is still null when onCreate returned early for a restore, so the check is
        // needed here as well.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /**
     * The intent that starts the app from its launch screen; null keeps a restored activity as it
     * is.
     */
    protected Intent getLaunchIntent() {
        return null;
    }

    public abstract int getLayoutResId();

    public abstract T initPresenter();

    public abstract void initView();
}
