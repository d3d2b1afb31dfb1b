package com.xh.module_base.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xh.module_base.util.OnClickHelper;

/**
 * 简单弹窗基类：参数放在 {@link #getBundle()}(即 arguments)，视图创建时依次调用
 * initData(arguments) -> initView(rootView) -> init()；窗口属性由 initConfiguration 设置
 */
public abstract class BaseSimpleDialogFragment extends DialogFragment {

    private final Configuration configuration = new Configuration();

    @LayoutRes
    protected abstract int getLayoutResId();

    protected void initData(Bundle bundle) {
    }

    protected void initView(View rootView) {
    }

    protected void init() {
    }

    protected void initConfiguration(Configuration configuration) {
    }

    /**
     * 参数，保存在 arguments 中
     */
    public Bundle getBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        return bundle;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfiguration(configuration);
        setCancelable(configuration.isCancelable());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(configuration.isCanceledOnTouchOutside());
        }
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(getBundle());
        initView(view);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (configuration.isClearBehind()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (configuration.isFullScreen()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (configuration.isAnimNull()) {
            window.setWindowAnimations(0);
        }
    }

    /**
     * 给 View 设置防连点的点击事件，点击回调 {@link #onAntiShakeClickAdapter(View, int)}
     */
    protected void addAntiShakeOnClickListener(View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view == null) continue;
            view.setOnClickListener(v -> {
                if (!OnClickHelper.isFastDoubleClick()) {
                    onAntiShakeClickAdapter(v, v.getId());
                }
            });
        }
    }

    protected void onAntiShakeClickAdapter(View v, int id) {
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

        public Configuration setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public Configuration setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public boolean isClearBehind() {
            return clearBehind;
        }

        public Configuration setClearBehind(boolean clearBehind) {
            this.clearBehind = clearBehind;
            return this;
        }

        public boolean isFullScreen() {
            return fullScreen;
        }

        public Configuration fullScreen() {
            this.fullScreen = true;
            return this;
        }

        public boolean isAnimNull() {
            return animNull;
        }

        public Configuration animNull() {
            this.animNull = true;
            return this;
        }
    }

    /**
     * 构建器：参数写入 bundle，create 时交给弹窗
     */
    public static abstract class BaseBuilder<B, V extends BaseSimpleDialogFragment> {
        protected final V v;
        protected final Bundle bundle;

        public BaseBuilder(V instance) {
            this.v = instance;
            this.bundle = instance.getBundle();
        }

        public V create() {
            return v;
        }
    }
}
