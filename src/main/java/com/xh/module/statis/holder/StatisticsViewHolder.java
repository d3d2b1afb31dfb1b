/*
 * Passes a list row's item view straight to BaseViewHolder and adds no fields or behavior of its
 * own.
 */
package com.xh.module.statis.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class StatisticsViewHolder extends BaseViewHolder {

    public StatisticsViewHolder(View itemView) {
        super(itemView);
    }

}
