package com.xh.module.mine.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holder that adds nothing beyond BaseViewHolder's own construction.
 */
public class StudentInfoHolder extends BaseViewHolder {
    public StudentInfoHolder(View itemView) {
        super(itemView);
    }
}
