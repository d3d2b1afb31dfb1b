package com.xh.module_bookshelf.book.view;

import com.xh.library.data.entity.book.Book;

import java.util.List;

/**
 * 描述:书集view接口
 */

public interface IBookShelfFra {

	/**
	 * 显示列表内容
	 *
	 * @param total 共有多少本书
	 * @param data  书籍列表
	 */
	void refresh(String total, List<Book> data);

	/**
	 * 获取标签
	 */
	void getLabel();

	/**
	 * Asks the hosting activity for grades; like getLabel it returns nothing and works through
	 * callbacks.
	 */
	void getGrade();

	/**
	 * True when the list shows books stored on the device rather than the online list.
	 */
	boolean isLocal();
}
