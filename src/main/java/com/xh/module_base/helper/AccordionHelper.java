/*
 * Keeps at most one RecyclerView row expanded at a time, accordion style. Every bound row shares
 * the single openPosition field. Each row wires its toggle view either through initSwitchView,
 * which shows or hides a content view itself, or through initSwitchCallBack, which reports the
 * state to a CallBack. A click flips the clicked position and asks the adapter to rebind the row
 * that was open before, so that row redraws as closed. Call clear when the data set is replaced,
 * so an old position is not treated as open.
 */
package com.xh.module_base.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.ViewUitls;

/**
 * @描述 手风琴帮助类
 */
public class AccordionHelper {

    /**
     * NO_POSITION means no row is open; any other value is the adapter position of the one open
     * row.
     */
    private int openPosition = RecyclerView.NO_POSITION;

    private RecyclerView.Adapter adapter;

    /**
     * 创建
     *
     * @param adapter
     */
    public AccordionHelper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 清除
     */
    public void clear() {
        openPosition = RecyclerView.NO_POSITION;
    }

    private boolean isOpen(int position) {
        return openPosition == position;
    }

    /**
     * 切换事件 直接处理显示和隐藏
     *
     * @param position
     * @param swOpen
     * @param contentView
     */
    public void initSwitchView(int position, View swOpen, View contentView) {
        boolean open = this.isOpen(position);
        // 初始化选项
        ViewUitls.setSwOpen(swOpen, open, false);
        contentView.setVisibility(open ? View.VISIBLE : View.GONE);

        swOpen.setOnClickListener(v -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }

            // 点击
            boolean toggle = toggle(position);
            // 处理内容
            contentView.setVisibility(toggle ? View.VISIBLE : View.GONE);
            // 设置开关
            ViewUitls.setSwOpen(swOpen, toggle, true);
        });
    }

    /**
     * 切换事件的处理类 用于回调处理
     *
     * @param position
     * @param swOpen
     * @param callBack
     */
    public void initSwitchCallBack(int position, View swOpen, CallBack callBack) {

        // 初始化选项
        callBack.onChange(this.isOpen(position), true);

        swOpen.setOnClickListener(v -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            // 点击
            boolean toggle = toggle(position);

            // 回调改变后的状态
            callBack.onChange(toggle, false);
        });

    }

    /**
     * Example: with row 2 open, clicking row 5 returns true, notifies row 2 to rebind as closed
     * and sets openPosition to 5. Clicking row 5 again returns false and resets to NO_POSITION
     * without a notify, because the clicked row updates its own views.
     */
    private boolean toggle(int position) {
        boolean isOpen = !this.isOpen(position);
        if (openPosition != position
                && openPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(openPosition);
        }
        openPosition = isOpen ? position : RecyclerView.NO_POSITION;
        return isOpen;

    }


    /**
     * 回调类
     */
    public interface CallBack {
        /**
         * 状态改变的回调
         *
         * @param open     改变后的状态
         * @param isInitUi 是否为初始化Ui
         */
        void onChange(boolean open, boolean isInitUi);
    }
}
