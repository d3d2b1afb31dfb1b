/*
 * Integer state codes 0 to 4, plus -1 for DISABLE, for the record and play steps; the annotation
 * is kept only in source.
 */
package com.xh.module_seaworld.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecordStatus {
    int RECODEBLE=0;
    int RECODING=1;
    int PLAYABLE=2;
    int PLAYING=3;
    int COMPLATE=4;
    int DISABLE=-1;
}
