/*
 * InputFilter that strips code points in the listed ranges from typed or pasted text and keeps the
 * rest in order.
 */
package com.xh.module_base.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉 emoji 等表情符号
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = null;
        // Steps by code point so a surrogate pair is tested and skipped as one unit; "a", U+1F600,
        // "b" starts the builder with "a" at the pair, then appends "b", giving "ab".
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (builder == null) {
                    // Created at the first match and seeded with the kept text before it; stays
                    // null when nothing matches, and if every code point matches the result is
                    // empty and the input is dropped.
                    builder = new StringBuilder(source.subSequence(start, i));
                }
            } else if (builder != null) {
                builder.append(source, i, i + count);
            }
            i += count;
        }
        // null 表示原样保留
        return builder == null ? null : builder;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF);
    }
}
