/*
 * Book shelf data layer: reads and writes book, local-download and label records through services
 * from DBFactory, fetches shelf lists over the network via GetBookMark, and tracks each Book's
 * state as 0, 1 or 2. down and getBookState open the book's own subject database through
 * SubjectDBUtil and store those per-book services in fields, so the fields hold whichever book was
 * handled last. Removing or reconciling local records posts an EventBus RemoveBean, and a recorded
 * download posts a DownBean.
 */
package com.xh.module_bookshelf.book.model.impl;

import android.app.Activity;

import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.Category;
import com.xh.library.data.daoservices.book.BookService;
import com.xh.library.data.daoservices.book.LabelService;
import com.xh.library.data.daoservices.book.LocalService;
import com.xh.library.data.daoservices.question.QuestionPropertyService;
import com.xh.library.data.daoservices.question.QuestionService;
import com.xh.library.data.daoservices.question.VersionService;
import com.xh.library.data.entity.book.Book;
import com.xh.library.data.entity.book.Label;
import com.xh.library.data.entity.book.Local;
import com.xh.library.data.entity.question.Version;
import com.xh.module_base.eventbus.event.DownBean;
import com.xh.module_base.eventbus.event.RemoveBean;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.widget.SimpleXHDialogListener;
import com.xh.module_bookshelf.book.model.IBookMod;
import com.xh.module_bookshelf.net.GetBookMark;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;
import com.xh.module_bookshelf.utils.FileUtil;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookModel implements IBookMod {
    private final String TAG = getClass().getSimpleName();
    private BookService service;
    private LocalService localService;
    private LabelService labelService;
    /**
     * Per-book services left null by the constructor; down and getBookState reassign them from
     * SubjectDBUtil for the current bookId before use.
     */
    private VersionService versionService;
    private QuestionService questionService;
    private QuestionPropertyService questionPropertyService;

    public BookModel() {
        service = DBFactory.getBookService();
        localService = DBFactory.getLocalService();
        labelService = DBFactory.getLabelService();
    }

    /**
     * 获取已订购列表
     *
     * @param gread    年级
     */
    @Override
    public List<Book> getBooks(String gread) {
        return service.getBooks(gread);
    }

    @Override
    public List<Book> getLocalBooks(String gread) {
        return service.getLoacl(gread);
    }

    /**
     * 本地数据库检索书籍列表
     *
     * @param grade    年级
     * @param bookType 分类
     */
    @Override
    public List<Book> getBooks(int grade, int bookType, int key, String type) {
        return service.getBooks(grade, bookType, key, type);
    }

    /**
     * 接口获取书架列表
     *
     * @param bookType 分类
     * @param grade    年级
     */
    @Override
    @Deprecated
    public void getBooks(final int bookType, final int subject, final int grade,
                         final int key, final int series, final String label,
                         final HttpCallBack<List<Book>> back) {
        GetBookMark.shelfBook(grade, key, subject, 0/*不传置为 0*/, bookType, series, new HttpCallBack<List<Book>>() {
            @Override
            public void netSuccess(final List<Book> result) {
                //接口错误返回null
                if (result != null) {
                    // Books get label, series, grade and a computed state only when label is
                    // non-empty; bookType is stamped on every book.
                    for (Book book : result) {

                        if (label != null && !"".equals(label)) {
                            book.setLabel(label);
                            book.setSeries(series);
                            book.setBookGrade(grade);
                            // getBookState runs before the save and may itself insert or delete
                            // this book's Local record and post a RemoveBean.
                            book.setState(getBookState(book));
                            // Clears stored rows for this subject, grade, series and label once
                            // per book inside the loop, so all deletes happen before
                            // insertOrUpdate saves the whole fresh list.
                            service.delete(subject, grade, series, label);
                        }
                        book.setBookType(bookType);
                    }
                    service.insertOrUpdate(result);
                }
                // The local check and the success callback run only when a callback was given; a
                // null result still reaches both.
                if (back != null) {
                    localService.check(grade, label, series, result);
                    back.netSuccess(result);
                }
            }

            @Override
            public void netFailure(int code, String msg, Object data, String detailMsg) {
                if (back != null) {
                    // Failure data is always replaced with null before being passed on.
                    back.netFailure(code, msg, null, detailMsg);
                }
            }
        });
    }

    @Override
    public void getBooks(BookShelfRequest request, final HttpCallBack<List<Book>> httpCallBack) {
        // Pass-through fetch: nothing is stored locally, and failure data is likewise dropped.
        GetBookMark.shelfBook(request, new HttpCallBack<List<Book>>() {
            @Override
            public void netSuccess(List<Book> data) {
                if (httpCallBack != null) {
                    httpCallBack.netSuccess(data);
                }
            }

            @Override
            public void netFailure(int code, String msg, Object data, String detailMsg) {
                if (httpCallBack != null) {
                    httpCallBack.netFailure(code, msg, null, detailMsg);
                }
            }
        });
    }

    /**
     * 移除
     */
    @Override
    public void remove(String bookId) {
        Book book = service.getBookById(bookId);

        //去收藏 伪删除 存本地标记为 去,修改状态
        book.setState(0);
        // The Book row is kept with state 0 while the Local row is deleted outright, so the book
        // stays listed but loses its download record.
        service.update(book);

        Local local = localService.getBookById(bookId);
        //去更新 真删除 本地数据,修改状态
        if (local != null) {
            localService.delete(local);
        }
        //删除成功 ,发起 同步删除监听
        EventBus.getDefault().post(new RemoveBean());

    }


    /**
     * 下载处理
     */
    @Override
    public boolean down(String bookId) {
        // A null id returns false before dropBookId, so nothing is reset.
        if (bookId == null) {
            return false;
        }
        //清空切换新h5
        SubjectDBUtil.dropBookId();
        XHLog.d(TAG, "down -- " + bookId);
        // An unknown id returns false after dropBookId has already run.
        Book book = service.getBookById(bookId);
        if (book == null) {
            return false;
        }
        // The three per-book services are read from this book's subject database and stored in the
        // shared fields.
        versionService = SubjectDBUtil.getVersionService(bookId);
        questionService = SubjectDBUtil.getQuestionService(bookId);
        questionPropertyService = SubjectDBUtil.getQuestionPropertyService(bookId);
        List<Category> categoryList = GsonUtils.getInstance().getCategoryList();
        String category = "";
        // Finds the category name whose id equals the book's type; with no match the name stays
        // empty, which later blocks creating a new Local row.
        for (Category ca : categoryList) {
            if (ca.getCategoryId() == book.getBookType()) {
                category = ca.getCategoryName();
                break;
            }
        }
        XHLog.d(TAG, "bookId:" + bookId + ",栏目名:" + category);
        // The label is overwritten with that category name, so getLabel below looks up a Label by
        // the same name.
        book.setLabel(category);
        Version serve_version = versionService.getVersion();

        // A book database without a version record is compared as a fresh Version object.
        if (serve_version == null) {
            serve_version = new Version();
        }

        int number = questionPropertyService.getTotal();
        long downTime = System.currentTimeMillis();
        Label label = getLabel(book.getLabel());
        int categoryX = 0;
        // categoryX falls back to 0 when no Label carries the category name.
        if (label != null) {
            categoryX = label.getCategoryId();
        }

        XHLog.v(TAG, "local_Version is %s,new_Version is %s", book.getPackageMaxVersion(), serve_version.getVersion());

        // Only a book whose package version is higher than its database's version is refused: for
        // example 3 against 2 marks state 1 and returns false, while 3 against 3 or 2 against 3
        // goes on to record the download.
        if (book.getPackageMaxVersion() > serve_version.getVersion()) {
            XHLog.e(TAG, "book_version 降级");


            Activity currentActivity = AppUtils.getCurrentActivity();

            // The dialog needs a live activity; without one the state is still set and false
            // returned.
            if (currentActivity != null && !currentActivity.isFinishing()) {
                TipDialogHelper.showNoTitleDialog(currentActivity,
                        book.getBookName() + "的版本不一致",
                        null,
                        null,
                        new SimpleXHDialogListener());
            }

            book.setState(1);
            service.update(book);
            return false;
        } else {

            // An existing Local row is refreshed in place with the new time, label, category id,
            // cover, database version and question count.
            Local local = localService.getBookById(bookId);

            if (local != null) {
                //更新本地书籍信息
                local.setDownTime(downTime);

                local.setLable(book.getLabel());
                local.setBookType(categoryX);
                local.setCoverUrl(book.getBookCoverUrl());
                local.setVersion(serve_version.getVersion());
                local.setTotalNum(number);
                localService.insertOrUpdate(local);
            } else {
                // With no category name no Local row is made, yet the method still posts DownBean,
                // sets state 2 and returns true.
                if (!XHStringUtil.isEmpty(category)) {
                    Local ii = new Local(bookId,
                            book.getBookGrade(),
                            book.getSeries(),
                            serve_version.getVersion(),
                            downTime,
                            book.getBookCoverUrl(),
                            book.getLabel()/*栏目*/,
                            categoryX/*栏目分类id*/,
                            downTime,
                            book.getBookName(),
                            "",
                            number,
                            2);
                    localService.insert(ii);
                }

            }
        }
        EventBus.getDefault().post(new DownBean(bookId));
        //更新数据库状态
        book.setState(2);
        service.update(book);
        return true;
    }

    /**
     * 判断是需要下载
     *
     * @param bookId
     */
    @Override
    public boolean isNeedDown(String bookId) {
        // True when FileUtil.checkState reports false for this book's files.
        return !FileUtil.checkState(bookId);
    }

    @Override
    public List<Book> getLocalBooks(String... bookIds) {
        ArrayList<Book> list = new ArrayList<>();
        // Never returns null: a null argument or a null query result both become an empty list.
        if (bookIds == null) {
            return list;
        }

        List<Book> localBooks = service.getLoacl(bookIds);
        if (localBooks == null) {
            localBooks = new ArrayList<>();
        }
        return localBooks;
    }

    /**
     * 获取本地下载课本
     *
     * @param bookIds
     */
    @Override
    public List<Local> getLocals(String... bookIds) {
        return localService.getBooks(bookIds);
    }

    @Override
    public Label getLabel(String name) {
        return labelService.getLabel(name);
    }

    @Override
    public Book getBookById(String bookId) {
        return service.getBookById(bookId);
    }


    /**
     * 通过已订阅的课本信息,查询文件以及本地是否存在
     */

    private int getBookState(Book book) {

        // 数据库中本地数据
        Local local = localService.getBookById(book.getBookId());
        //图片路径
        if (FileUtil.checkState(book.getBookId())) {
            //有记录
            if (local != null) {
                // With files and a Local row present, the result is 1 when the Local version
                // differs from the package version and 2 when they match.
                if (book.getPackageMaxVersion() != local.getVersion()) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                // Files exist but no Local row: the book's own database version decides, and the
                // shared versionService field is overwritten for this book.
                versionService = SubjectDBUtil.getVersionService(book.getBookId());
                Version version = versionService.getVersion();
                if (version != null) {
                    if (book.getPackageMaxVersion() != version.getVersion()) {
                        return 1;
                    } else {
                        // Matching versions rebuild the missing Local row from the book and its
                        // database the same way down does for a new download, then report state 2.
                        long downTime = System.currentTimeMillis();
                        Label label = getLabel(book.getLabel());
                        int categoryX = 0;
                        if (label != null) {
                            categoryX = label.getCategoryId();
                        }
                        questionPropertyService = SubjectDBUtil.getQuestionPropertyService(book.getBookId());
                        int number = questionPropertyService.getTotal();

                        Local ii = new Local(book.getBookId(),
                                book.getBookGrade(),
                                book.getSeries(),
                                version.getVersion(),
                                downTime,
                                book.getBookCoverUrl(),
                                book.getLabel()/*栏目*/,
                                categoryX/*栏目分类id*/,
                                downTime,
                                book.getBookName(),
                                "",
                                number,
                                2);

                        localService.insert(ii);

                        // Listeners get a RemoveBean after this insert as well as after deletes.
                        EventBus.getDefault().post(new RemoveBean());
                        return 2;
                    }
                } else {
                    // Files without any version record also give 1.
                    return 1;
                }
            }
        } else if (local != null) {
            // Files are gone but a Local row remains: the row is deleted and a RemoveBean posted,
            // and the state falls through to 0.
            localService.delete(local);
            EventBus.getDefault().post(new RemoveBean());
        }
        return 0;
    }


    public void updateBookState(Book book) {
        // Inserts the book if absent, otherwise updates it, without recomputing its state.
        service.insertOrUpdate(book);
    }


}
