package com.xh.module_bookshelf.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One choice of the pop-up lists (BookUniDialog); its background follows the selected state.
 */
public class PopItem extends AppCompatTextView {

    /**
     * Created in code only; there is no (Context, AttributeSet) constructor for XML inflation.
     */
    public PopItem(Context context) {
        super(context);
    }
}
