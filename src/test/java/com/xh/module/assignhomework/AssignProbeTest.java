package com.xh.module.assignhomework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.xh.book.entity.Book;
import com.xh.module_base.util.FileUtils;
import com.xh.module_bookshelf.service.BookDownloadServiceEx;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Screen;
import com.xh.tingsd.tings.bookshelf.helper.BookHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class AssignProbeTest {
    @Test
    public void probe() {
        AppStart.sync();
        List<Book> books = BookHelper.getBookList(Collections.singletonList(new BookHelper.LoadBookItem("b1004", 103))).blockingGet();
        System.out.println("BOOKS " + books.size());
        Intent service = new Intent(AppStart.app(), BookDownloadServiceEx.class).putExtra(BookDownloadServiceEx.KEY_BOOKID, "b1004");
        Robolectric.buildService(BookDownloadServiceEx.class, service).create().startCommand(0, 1);
        System.out.println("DOWNLOADED " + AppStart.waitFor(() -> FileUtils.checkState("b1004")));
        Book book = com.xh.module_base.helper.book.BookHelper.getBook("b1004");
        System.out.println("BOOK " + book + " " + book.getArrangeMode());
        CC.obtainBuilder("moduleassign").setActionName("action_assign_homework").addParam("Book", book).build().call();
        Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        Activity hear = Robolectric.buildActivity(next.getComponent().getClassName().endsWith("HearHomeWorkAct")
                ? com.xh.module.assignhomework.ui.AssignmentHearHomeWorkAct.class : com.xh.module.assignhomework.ui.AssignmentExamHomeWorkAct.class, next).setup().get();
        AppStart.waitFor(() -> false, 3000);
        System.out.println("SCREEN\n" + Screen.describe(hear));
    }
}
