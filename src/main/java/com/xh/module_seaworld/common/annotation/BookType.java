/*
 * Declares three int type codes (4, 5, 6) plus an empty Type annotation kept only in source.
 */
package com.xh.module_seaworld.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BookType {
    int AUDIO = 4;
    int MAN_MACHINE = 6;
    int VIDEO = 5;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

}
