/*
 * Subject enumeration carrying a numeric code in the public, non-final field value, numbered 1 to
 * 12 in declaration order.
 */
package com.xh.module_base.constants;

public enum SubjectEnum {
    CHINESE(1),
    MATHEMATICS(2),
    ENGLISH(3),
    SCIENCE(4),
    HISTORY(5),
    POLITICS(6),
    PHYSICS(7),
    CHEMISTRY(8),
    BIOLOGY(9),
    GEOGRAPHY(10),
    LITERATURE(11),
    SCIENCED(12);// 科学


    SubjectEnum(int value) {
        this.value = value;
    }

    public int value;
}
