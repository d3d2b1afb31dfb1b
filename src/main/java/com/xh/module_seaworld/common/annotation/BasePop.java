/*
 * Holds two source-retained annotation types whose int constants serve as vertical and horizontal
 * alignment codes.
 */
package com.xh.module_seaworld.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BasePop {

    /**
     * 垂直方向对齐方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalGravity {
        /**
         * Vertical codes run CENTER 0, ABOVE 1, BELOW 2, ALIGN_TOP 3, ALIGN_BOTTOM 4.
         */
        int ABOVE = 1;

        int ALIGN_BOTTOM = 4;

        int ALIGN_TOP = 3;

        int BELOW = 2;

        int CENTER = 0;
    }

    /**
     * 水平方向对齐方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalGravity {
        /**
         * Horizontal codes reuse the same numbers for CENTER, LEFT, RIGHT, ALIGN_LEFT and
         * ALIGN_RIGHT.
         */
        int ALIGN_LEFT = 3;

        int ALIGN_RIGHT = 4;

        int CENTER = 0;

        int LEFT = 1;

        int RIGHT = 2;
    }
}
