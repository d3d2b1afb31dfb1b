/*
 * Handles the assign-homework action by opening either the exam or the listening assignment
 * screen, depending on the passed Book's exam mode.
 */
package com.xh.module.assignhomework.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.xh.book.entity.Book;
import com.xh.module.assignhomework.ui.AssignmentExamHomeWorkAct;
import com.xh.module.assignhomework.ui.AssignmentHearHomeWorkAct;
import com.xh.module_base.component.interceptor.Interceptor;

public class AssignmentHomeWorkActivityNewInterceptor implements Interceptor {
    @Override
    public String getActionName() {
        return "action_assign_homework";
    }

    @Override
    public boolean handle(CC cc) throws Exception {
        // Reads the "Book" param; when it is absent, no screen opens and no result is sent.
        Book data = (Book) cc.getParamItem("Book");
        if (data != null) {
            if (data.isExamMode()) {
                AssignmentExamHomeWorkAct.openPage(cc.getContext(), data);
            } else {
                AssignmentHearHomeWorkAct.openPage(cc.getContext(), data);
            }
        }
        return false;
    }
}
