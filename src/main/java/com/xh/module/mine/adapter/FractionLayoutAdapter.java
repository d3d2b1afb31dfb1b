/*
 * Shows a grid of score choices where at most one choice is selected at a time. Each tap clears
 * the chosen flag on every bean and marks the tapped one. It then rebinds all rows so colors and
 * backgrounds follow the flags, and reports the tapped value to an optional listener. A
 * constructor flag decides whether values get a percent sign.
 */
package com.xh.module.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module.mine.R;
import com.xh.module.mine.bean.FractionBean;
import com.xh.module_base.base.XHApplication;

import java.util.ArrayList;

//分数布局
public class FractionLayoutAdapter extends BaseQuickAdapter<FractionBean, BaseViewHolder> {
    /**
     * This listener is optional. When it is null, taps still change the selection but nothing is
     * reported.
     */
    private ChooseFractionListener chooseFractionListener;
    /**
     * This flag is fixed at construction and only affects how the value is shown, not the value
     * reported.
     */
    private boolean isShowPercent = false;

    public FractionLayoutAdapter(ArrayList<FractionBean> data, boolean isShowPercent) {
        super(R.layout.item_fraction_layout, data);
        this.isShowPercent = isShowPercent;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FractionBean item) {
        // The view is kept in a final local so the click listener can recolor it directly.
        final TextView tv = (TextView) helper.getView(R.id.fraction_tv);
        // For example, a fraction of 80 shows "80%" when the flag is set and "80" otherwise.
        if (isShowPercent) {
            helper.setText(R.id.fraction_tv, item.getFraction() + "%");
        } else {
            helper.setText(R.id.fraction_tv, item.getFraction() + "");
        }
        //判断是否选中，设置背景色和文字颜色
        if (item.isChoose()) {
            helper.setBackgroundRes(R.id.fraction_tv, R.drawable.bg_cornet_8_5a80eb);
            tv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_ffffff));
        } else {
            tv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_bbbbbb));
            helper.setBackgroundRes(R.id.fraction_tv, R.drawable.bg_stroke_8);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every bean first keeps the selection single-choice. Since the tapped
                // item is in the same data, it is cleared too before the check below.
                for (FractionBean fractionBean : getData()) {//先将所有选中状态设置成false
                    fractionBean.setChoose(false);
                }
                if (!item.isChoose()) {
                    // then set the item is choose.
                    item.setChoose(true);
                    helper.setBackgroundRes(R.id.fraction_tv, R.drawable.bg_cornet_8_5a80eb);
                    tv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_ffffff));
                } else {
                    item.setChoose(false);
                    tv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_bbbbbb));
                    helper.setBackgroundRes(R.id.fraction_tv, R.drawable.bg_stroke_8);
                }
                // A full rebind is needed so the row that was chosen before repaints with the
                // unchosen colors.
                notifyDataSetChanged();
                if (chooseFractionListener != null) {
                    // The tapped item's value is reported even when the listener fires, and the
                    // data is already updated by then.
                    chooseFractionListener.fraction(item.getFraction());
                }
            }
        });
    }

    public void setChooseFractionListener(ChooseFractionListener chooseFractionListener) {
        this.chooseFractionListener = chooseFractionListener;
    }

    /**
     * The callback receives the raw int score of the tapped item, not the displayed text.
     */
    public interface ChooseFractionListener {
        void fraction(int fraction);
    }
}
