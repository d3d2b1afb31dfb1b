/*
 * Plain view holder for book menu rows, adding nothing to BaseViewHolder.
 */
package com.xh.module.assignhomework.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BookMenuHolder extends BaseViewHolder {

    public BookMenuHolder(View view) {
        super(view);
    }
}
