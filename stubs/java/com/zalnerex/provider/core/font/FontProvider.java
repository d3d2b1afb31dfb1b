// Stand-in for the launcher platform SDK (com.zalnerex.provider.core.font.FontProvider): the launcher ships the
// font files; here each FontType maps to the closest system family.
package com.zalnerex.provider.core.font;

import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

public class FontProvider {

    private static final Map<FontType, Typeface> CACHE = new EnumMap<>(FontType.class);

    private FontProvider() {
    }

    public static synchronized Typeface getTypeface(FontType type) {
        if (type == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = CACHE.get(type);
        if (typeface == null) {
            typeface = Typeface.create(type.family, type.style);
            CACHE.put(type, typeface);
        }
        return typeface;
    }
}
