// Stand-in for the launcher platform SDK (com.zalnerex.provider.core.font.FontType): the launcher's fonts.
// The font code is the 1-based position as a number string, the value of the font_type attribute.
package com.zalnerex.provider.core.font;

import android.graphics.Typeface;

public enum FontType {
    SANS_REGULAR("sans-serif", Typeface.NORMAL),
    SANS_MEDIUM("sans-serif-medium", Typeface.NORMAL),
    SERIF_REGULAR("serif", Typeface.NORMAL),
    DIN_REGULAR("sans-serif-condensed", Typeface.NORMAL),
    DIN_MEDIUM("sans-serif-condensed", Typeface.BOLD);

    final String family;
    final int style;

    FontType(String family, int style) {
        this.family = family;
        this.style = style;
    }

    public String getFontCode() {
        return String.valueOf(ordinal() + 1);
    }
}
