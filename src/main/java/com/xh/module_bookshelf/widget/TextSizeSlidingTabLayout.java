package com.xh.module_bookshelf.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The sliding tab strip of the book-type dialog (dialog_booktype).
 */
public class TextSizeSlidingTabLayout extends SlidingTabLayout {

    /**
     * The (Context, AttributeSet) constructor is what lets dialog_booktype inflate it from XML.
     */
    public TextSizeSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
