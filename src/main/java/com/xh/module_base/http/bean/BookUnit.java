/*
 * Holds a single unit name, set through the constructor or the setter and read back by the getter.
 */
package com.xh.module_base.http.bean;

public class BookUnit {
    String unitName;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public BookUnit(String unitName) {
        this.unitName = unitName;
    }
}
