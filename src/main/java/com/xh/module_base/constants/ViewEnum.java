/*
 * Three view-state codes from 0 to 2, plus a source-only ViewType annotation with no members that
 * is discarded after compilation.
 */
package com.xh.module_base.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewEnum {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    public static final int BEFORE_TRANSCRIPT = 0;
    public static final int AFTER_TRANSCRIPT = 1;
    public static final int EXCELLENT_TRANSCRIPT = 2;

}
