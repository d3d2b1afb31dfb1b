/*
 * A dialog base that keeps its own window Configuration, fills it through an overridable hook and
 * copies the cancel flags and full width into BaseDialog's configuration. The remaining flags are
 * applied to the window in onStart: dimming cleared, layout set to match parent both ways, window
 * animations removed. BaseBuilder holds the dialog and its bundle so subclasses can write
 * arguments before create returns the same instance.
 */
package com.xh.module_base.base;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.xh.tingsd.commoncore.base.BaseDialog;

/**
 * 简单弹窗基类：生命周期、参数 bundle、防连点点击见 {@link BaseDialog}；
 * 这里的窗口配置 {@link Configuration} 另有全屏、不变暗背景、无动画，参数也可由 {@link BaseBuilder} 写入
 */
public abstract class BaseSimpleDialogFragment extends BaseDialog {

    /**
     * Shared between the base hook and onStart: the subclass hook writes it and both of them read
     * it.
     */
    private final Configuration configuration = new Configuration();

    protected void initConfiguration(Configuration configuration) {
    }

    @Override
    protected final void initConfiguration(BaseDialog.Configuration baseConfiguration) {
        // The subclass hook runs first so the copies below see its values; by default the dialog
        // is cancelable and cancels on an outside touch.
        initConfiguration(configuration);
        baseConfiguration.setCancelable(configuration.isCancelable());
        baseConfiguration.setCanceledOnTouchOutside(configuration.isCanceledOnTouchOutside());
        if (configuration.fullScreen) {
            // Full screen asks BaseDialog for full width here; onStart then sets both width and
            // height to match parent.
            baseConfiguration.fullWidth();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Without a dialog or window there is nothing to adjust.
        if (window == null) return;
        if (configuration.clearBehind) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (configuration.fullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (configuration.animNull) {
            // A style of 0 turns the window animations off.
            window.setWindowAnimations(0);
        }
    }

    /**
     * 窗口配置
     */
    public static class Configuration {
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean clearBehind;
        private boolean fullScreen;
        private boolean animNull;

        public boolean isCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        /**
         * 不使背景变暗
         */
        public Configuration setClearBehind(boolean clearBehind) {
            this.clearBehind = clearBehind;
            return this;
        }

        public Configuration fullScreen() {
            this.fullScreen = true;
            return this;
        }

        /**
         * 不要进出动画
         */
        public Configuration animNull() {
            this.animNull = true;
            return this;
        }
    }

    /**
     * 构建器：参数写入弹窗的 bundle，create 返回弹窗
     */
    public static abstract class BaseBuilder<B, V extends BaseSimpleDialogFragment> {
        protected final V v;
        protected final android.os.Bundle bundle;

        public BaseBuilder(V instance) {
            this.v = instance;
            // Keeps whatever getBundle returns for the dialog; subclasses write their arguments
            // into it.
            this.bundle = instance.getBundle();
        }

        public V create() {
            // Returns the instance given to the constructor, so calling create twice gives the
            // same dialog.
            return v;
        }
    }
}
