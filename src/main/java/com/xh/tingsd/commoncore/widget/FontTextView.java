/*
 * A TextView that reads a font_type attribute from XML, maps it to a FontType constant and applies
 * that font's Typeface from FontProvider; it also turns off the extra font padding.
 */
package com.xh.tingsd.commoncore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.tingsd.commoncore.R;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this (context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, R.attr.font_type, 0);
            // When the attribute is absent, the int parsed from SERIF_REGULAR's font code is used
            // as the value.
            int index = ta.getInt(R.styleable.FontTextView_font_type, getDefValue());
            FontType[] fontTypes = FontType.values();
            // The value is treated as 1-based: value 1 selects FontType.values()[0], so values
            // must lie between 1 and the number of constants.
            FontType fontType = fontTypes[index - 1];
            setFontType(fontType);
            setIncludeFontPadding(false);
        } finally {
            // Recycling in finally releases the TypedArray even if the lookup or font setup
            // throws.
            if (ta != null)
                ta.recycle();
        }
    }

    public void setFontType(FontType fontType) {
        setTypeface(FontProvider.getTypeface(fontType));
    }


    public int getDefValue() {
        return Integer.valueOf(FontType.SERIF_REGULAR.getFontCode());
    }
}
