/*
 * Text view whose default font is sans medium; it only supplies that font's code to the
 * FontTextView base class.
 */
package com.xh.module_base.widget.font;

import android.content.Context;
import android.util.AttributeSet;

import com.xh.tingsd.commoncore.widget.FontTextView;
import com.zalnerex.provider.core.font.FontType;

public class FontSansMediumTextView extends FontTextView{
    public FontSansMediumTextView(Context context) {
        this(context, null);
    }

    public FontSansMediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSansMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies FontType.SANS_MEDIUM's code, converted with Integer.valueOf, as the default font
     * value the base class asks for.
     */
    @Override
    public int getDefValue() {
        return Integer.valueOf(FontType.SANS_MEDIUM.getFontCode());
    }
}
