package com.xh.module_bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.bean.question.Questions;
import com.xh.module_base.util.FileUtils;
import com.xh.module_bookshelf.service.BookDownloadServiceEx;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class BookshelfJobsTest {

    @Test
    public void downloadMergesQuestionsOfABook() {
        AppStart.sync();
        Application app = AppStart.app();
        Intent intent = new Intent(app, BookDownloadServiceEx.class).putExtra(BookDownloadServiceEx.KEY_BOOKID, "b1002");
        Robolectric.buildService(BookDownloadServiceEx.class, intent).create().startCommand(0, 1);
        assertTrue(AppStart.waitFor(() -> FileUtils.checkState("b1002")));
        CCResult result = CC.obtainBuilder("module_bookshelf").setActionName("getQuestions")
                .addParam("bookId", "b1002").addParam("catalogId", "c1002-1-1").build().call();
        List<Questions> list = result.getDataItemWithNoKey();
        System.out.println("RESULT " + result + " " + list);
        assertEquals(2, list.size());
    }
}
