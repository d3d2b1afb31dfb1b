/*
 * Installs input filters on EditText fields so typed emoji are filtered out, optionally together
 * with a maximum length.
 */
package com.xh.module.mine.common.utils;

import android.text.InputFilter;
import android.widget.EditText;

import com.xh.module_base.widget.EmojiFilter;

public class EditUtil {

    /**
     * 给EditText添加表情过滤
     */
    public static void purify(EditText... fields) {
        if (fields == null) return;
        for (EditText field : fields) {
            purify(field);
        }
    }

    /**
     * 给EditText添加表情过滤
     */
    public static void purify(EditText field) {
        if (field == null) return;
        // setFilters replaces every filter already on the field, including any earlier length
        // limit.
        field.setFilters(new InputFilter[]{
                new EmojiFilter()
        });
    }

    /**
     * 给EditText添加表情过滤并设置最大长度(表情过滤在前，最大长度过滤在后)
     */
    public static void purify(EditText field, int maxLength) {
        if (field == null) return;
        // Filters run in array order, so the length limit counts the text after emoji have been
        // removed.
        field.setFilters(new InputFilter[]{
                new EmojiFilter(),
                new InputFilter.LengthFilter(maxLength)
        });
    }

}
