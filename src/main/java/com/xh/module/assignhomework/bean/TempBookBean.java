/*
 * Serializable wrapper around an ArrayList of Catalogs, so the whole list travels as one object;
 * the field is package-visible and null until set.
 */
package com.xh.module.assignhomework.bean;

import com.xh.library.data.bean.question.Catalogs;

import java.io.Serializable;
import java.util.ArrayList;

public class TempBookBean implements Serializable {
    ArrayList<Catalogs> bookUnitSectionArrayList;

    public ArrayList<Catalogs> getBookUnitSectionArrayList() {
        return bookUnitSectionArrayList;
    }

    public void setBookUnitSectionArrayList(ArrayList<Catalogs> bookUnitSectionArrayList) {
        this.bookUnitSectionArrayList = bookUnitSectionArrayList;
    }
}
