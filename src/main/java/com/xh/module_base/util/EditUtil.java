/*
 * Sets input filters on EditText fields so emoji are filtered out, optionally with a length limit.
 */
package com.xh.module_base.util;

import android.text.InputFilter;
import android.widget.EditText;

import com.xh.module_base.widget.EmojiFilter;

public class EditUtil {


    /**
     * A null array is ignored; null entries are skipped by the single-field overload.
     */
    public static void purify(EditText... ETArrays) {
        if (ETArrays == null) return;
        for (EditText editText : ETArrays) {
            purify(editText);
        }
    }

    /**
     * 去除输入框内的表情
     */
    public static void purify(EditText editText) {
        if (editText == null) return;
        // setFilters replaces every existing filter, including a maxLength set in the layout.
        editText.setFilters(new InputFilter[]{new EmojiFilter()});
    }

    /**
     * Both filters are set together because a second setFilters call would drop the first.
     */
    public static void purify(EditText editText, int maxLength) {
        if (editText == null) return;
        editText.setFilters(new InputFilter[]{
                new EmojiFilter(),
                new InputFilter.LengthFilter(maxLength)
        });
    }
}
