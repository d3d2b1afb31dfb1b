/*
 * Holds the catalog open state returned by the status query; only the value 2 counts as open.
 */
package com.xh.module_bookshelf.net.model;

public class CatalogExerciseSearchModel {
    private int openStatus;

    public boolean isOpen() {
        //2开启
        return 2 == openStatus;
    }
}
