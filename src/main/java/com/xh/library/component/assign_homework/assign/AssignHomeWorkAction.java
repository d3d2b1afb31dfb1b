/*
 * The action name plus its one parameter key, used to assign homework with a book.
 */
package com.xh.library.component.assign_homework.assign;

public interface AssignHomeWorkAction {
    String NAME = "action_assign_homework";

    interface Params {
        //布置作业
        String BOOK = "Book";
    }
}
