/*
 * Base for centred dialog fragments. A subclass supplies the layout and binds its views in
 * convertView. Chained setters store the size, dim, animation and cancel settings, which are
 * applied to the window only in onStart, so they must be set before show.
 */
package com.xh.module_seaworld.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 居中显示的对话框基类：布局由 intLayoutId 给出，视图在 convertView 中绑定；
 * 宽高（dp）、背景变暗程度、动画、点外部可否关闭可链式设置
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Defaults: half dim, no animation, cancelable, and width and height 0, meaning wrap content.
     */
    private float dimAmount = 0.5f;
    private int animStyle;
    private boolean outCancel = true;
    private int width;
    private int height;

    @LayoutRes
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // Binds the views before they are returned; each view creation gets a fresh ViewHolder.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // There is no dialog or window when the fragment is not shown as a dialog; then nothing is
        // applied.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.gravity = Gravity.CENTER;
        float density = getResources().getDisplayMetrics().density;
        // Width and height are in dp: 300 at density 2 gives 600 px, and 0 or less means wrap
        // content.
        params.width = width > 0 ? (int) (width * density) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? (int) (height * density) : WindowManager.LayoutParams.WRAP_CONTENT;
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        window.setAttributes(params);
        // setCancelable covers both a touch outside and the back key.
        setCancelable(outCancel);
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        // The tag is the subclass's simple name.
        super.show(manager, getClass().getSimpleName());
        return this;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * 按 id 缓存布局中的视图
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            // The first lookup of an id calls findViewById and caches it. An id that finds nothing
            // caches null, so it is searched again next time. A wrong T fails with
            // ClassCastException in the caller.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }
}
