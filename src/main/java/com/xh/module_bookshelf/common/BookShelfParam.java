/*
 * String keys shared by the bookshelf screens for values such as the passed bean or list, book id
 * and name, position, scores, task ids and the page state. Because the keys are plain text, the
 * side that stores a value and the side that reads it must use the same constant.
 */
package com.xh.module_bookshelf.common;

public class BookShelfParam {
    public static final String bean="bean";
    public static final String list="list";

    public static final String category="category";
    public static final String bookId="bookId";
    public static final String bookName="bookName";
    public static final String name="name";
    public static final String position="position";
    public static final String testRequire="testRequire";
    public static final String reciteSet="reciteSet";
    public static final String times="times";
    public static final String lowScore="lowScore";
    public static final String score="score";
    public static final String labelid="labelid";
    public static final String beans="beans";
    public static final String type="type";
    public static final String catalogs="catalogs";
    public static final String taskid="taskid";
    public static final String  homeworkDetailId="homeworkDetailId";
    public static final String show="show";
    public static final String bookType="bookType";
    public static final String redo="redo";
    /**
     * Unlike the other keys, this constant's name and its value differ in case, so search by the
     * value as well when tracing uses.
     */
    public static final String PAGE_STATE="page_state";

    public static final String categoryId="categoryId";

}
