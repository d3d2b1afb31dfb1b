/*
 * Holds key-name strings, each equal to its field name, so code that stores and reads values under
 * these keys shares one spelling.
 */
package com.xh.module_bookshelf.common;

public class Params {

	/**
	 * The fields are static but not final, so every reader sees whatever value the field holds at
	 * the time of the call.
	 */
	public static String name = "name";
	public static String bookId = "bookId";
	public static String bookName = "bookName";
	public static String bookType = "bookType";
	public static String categoryId = "categoryId";
	public static String labelid = "labelid";
	public static String catalogs = "catalogs";
	public static String category = "category";
	public static String show = "show";
	public static String redo = "redo";
	public static String times = "times";
	public static String lowScore = "lowScore";
	public static String list = "list";
	public static String reciteSet = "reciteSet";
	public static String bean = "bean";
	public static String beans = "beans";
	public static String type = "type";
	public static String score = "score";
	public static String position = "position";
	public static String taskid = "taskid";//作业taskid
	public static String homeworkDetailId = "homeworkDetailId";//作业基础表taskid
	public static String testRequire = "testRequire";

}
