/*
 * Int codes that the list entities in this package return from getItemType; NONE (-1) is the
 * fallback, and each editable variant repeats its base digit, e.g. SECTION 2 and SECTION_EDITABLE
 * 22.
 */
package com.xh.module_seaworld.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ItemType {
    int CHATER_BOTTOM = 3;
    int CHATER_TOP = 1;
    int CHATER_TOP_EDITABLE = 11;
    int NONE = -1;
    int CHATER_BOTTOM_EDITABLE = 33;

    int SECTION = 2;
    int SECTION_EDITABLE = 22;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
