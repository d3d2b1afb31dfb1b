package com.xh.tingsd.commoncore.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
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

import io.reactivex.disposables.Disposable;

import com.xh.tingsd.business.questions.utils.OnClickHelper;
import com.xh.tingsd.commoncore.help.DisposableHelper;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * 弹框基类。参数保存在 {@link #getBundle()}（即 arguments）中；
 * 创建时依次调用 initData(bundle) -> initConfiguration(configuration)，视图创建后调用 initView(view) -> init()。
 */
public abstract class BaseDialog extends DialogFragment {

    private final Configuration configuration = new Configuration();
    private final DisposableHelper disposableHelper = new DisposableHelper();

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void init();

    protected abstract void initView(View view);

    protected void initData(Bundle bundle) {
    }

    protected void initConfiguration(Configuration configuration) {
    }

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

    /**
     * 取消弹框（走 Dialog 的取消流程）
     */
    public void cancel() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.cancel();
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getBundle());
        initConfiguration(configuration);
        setCancelable(configuration.isCancelable());
        setStyle(STYLE_NO_TITLE, configuration.getDialogTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    /**
     * 弹框布局中 id 对应的视图（布局创建之前为 null）
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    /**
     * 随弹框销毁而取消的订阅
     */
    public void addDisposable(Disposable disposable) {
        disposableHelper.addDisposable(disposable);
    }

    public void clearDisposable() {
        disposableHelper.removeAll();
    }

    @Override
    public void onDestroy() {
        clearDisposable();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(configuration.isCanceledOnTouchOutside());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = configuration.width;
        params.height = configuration.height;
        params.gravity = configuration.gravity;
        window.setAttributes(params);
        if (configuration.animFromBottom) {
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    /**
     * 防连点的点击事件，点击回调 {@link #onAntiShakeClickAdapter(View, int)}
     */
    public void addAntiShakeOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (!OnClickHelper.isFastDoubleClick(OnClickHelper.LIMIT_500)) {
                        onAntiShakeClickAdapter(v, v.getId());
                    }
                });
            }
        }
    }

    /**
     * 按 id 在弹框视图中查找后设置防连点的点击事件
     */
    public void addAntiShakeOnClickListener(int... ids) {
        View root = getView();
        if (root == null) {
            return;
        }
        for (int id : ids) {
            addAntiShakeOnClickListener(root.findViewById(id));
        }
    }

    protected void onAntiShakeClickAdapter(View view, int viewId) {
    }

    /**
     * 弹框窗口配置
     */
    public static class Configuration {
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int dialogTheme;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private boolean animFromBottom;

        public boolean isCancelable() {
            return cancelable;
        }

        public boolean getCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public boolean getCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        public int getDialogTheme() {
            return dialogTheme;
        }

        public void setDialogTheme(int dialogTheme) {
            this.dialogTheme = dialogTheme;
        }

        /**
         * 宽度（像素）
         */
        public Configuration setWidth(int width) {
            this.width = width;
            return this;
        }

        public Configuration setWidthDp(int widthDp) {
            return setWidth(DensityUtil.dp2px(widthDp));
        }

        public Configuration fullWidth() {
            return setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public Configuration setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 从底部弹出的动画
         */
        public Configuration animFromBottom() {
            this.animFromBottom = true;
            return this;
        }
    }
}
