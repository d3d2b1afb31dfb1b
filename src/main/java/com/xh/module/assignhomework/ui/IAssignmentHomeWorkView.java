/*
 * Screen contract for the assignment view: loads book info, opens a book menu, and updates
 * selection state.
 */
package com.xh.module.assignhomework.ui;

import com.xh.book.entity.Book;
import com.xh.xhcore.common.base.IBaseView;

public interface IAssignmentHomeWorkView extends IBaseView{
    void initBookInfo(Book book);

    void showBookMenu();

    void updateSelect(int isDone);

}
