/*
 * Serializable request holder for a list of book ids, set through either constructor or the
 * setter.
 */
package com.xh.library.data.bean.question;

import java.io.Serializable;
import java.util.List;

public class DeskInputDTO implements Serializable {


	private static final long serialVersionUID = 1L;
	/**
	 * Keeps the caller's list reference as given; a List, so order and duplicates are kept as
	 * passed.
	 */
	private List<String> bookIdSet;

	public DeskInputDTO() {

	}

	public DeskInputDTO(List<String> bookIdSet) {
		this.bookIdSet = bookIdSet;
	}

	public List<String> getBookIdSet() {
		return bookIdSet;
	}

	public void setBookIdSet(List<String> bookIdSet) {
		this.bookIdSet = bookIdSet;
	}

}
