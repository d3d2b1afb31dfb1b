/*
 * Fetches the bookshelf list from the server and hands it to a callback. The deprecated overload
 * builds the request from separate filters and returns the raw list. The current overload takes a
 * ready request and, on an I/O thread, reconciles each book against the local Book and Local
 * tables and the files on disk before replying. Its stages run in this order for each book: fix
 * the category, update or prune the Local row, compute and save the Book state, copy Book fields
 * into Local, then reset records whose history is inconsistent. The finished list is delivered on
 * the main thread.
 */
package com.xh.module_bookshelf.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.daoservices.book.BookService;
import com.xh.library.data.daoservices.book.LocalService;
import com.xh.library.data.daoservices.question.VersionService;
import com.xh.library.data.entity.book.Book;
import com.xh.library.data.entity.book.Local;
import com.xh.library.data.entity.question.Version;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;
import com.xh.module_bookshelf.utils.FileUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架接口
 */

public class GetBookMark {

    private static final String TAG = "GetBookMark";

    /**
     * 获取书架列表数据
     *
     * @param callBack 数据回调
     */
    @Deprecated
    public static void shelfBook(int gradeId, int stageType, final int subjectId, int textBookVersion,
                                 int categoryId,int bookSeriesId, final HttpCallBack<List<Book>> callBack) {

        final String url = "/api/v1/bookOnlineTypes/shelfBook";
        // The user id is sent as its decimal string, and every filter value is passed as given,
        // with no defaulting here.
        BookShelfRequest bookShelfRequest = new BookShelfRequest().setSchoolId(UserInfoUtil.getSchoolId())
                .setUserId(UserInfoUtil.getId() + "").setGradeId(gradeId)
                .setSubjectId(subjectId).setTextBookVersion(textBookVersion).setCategoryId(categoryId)
                .setStageType(stageType).setBookSeriesId(bookSeriesId);
        HttpEngin.httpReq(url, bookShelfRequest, "GET", new BaseRequestCallBack<ArrayList<Book>>() {
            @Override
            public void success(ArrayList<Book> books) {
                // A null result becomes an empty list, so the callback never receives null. A
                // non-empty result is logged as JSON.
                if (books == null || books.size() == 0) {
                    if (books == null) {
                        books = new ArrayList<>();
                    }
                } else {
                    XHLog.d("BookShelfNetParams", JsonUtil.toJsonString(books));
                }

                if (callBack != null) {
                    callBack.netSuccess(books);
                }

            }

            @Override
            public void failed(int errorResponseCode, String message, boolean isShowType, @Nullable ErrorInfo errorInfo) {
                super.failed(errorResponseCode, message, isShowType, errorInfo);
                if (callBack != null) {
                    // When the error is flagged for display and carries an ErrorInfo, that message
                    // replaces the raw one. The HTTP message from the base callback goes along in
                    // both cases.
                    if (isShowType && errorInfo != null) {
                        callBack.netFailure(errorResponseCode, errorInfo.getMsg(), null, getHttpMsg());
                    } else {
                        callBack.netFailure(errorResponseCode, message, null, getHttpMsg());
                    }
                }
            }
        }, false);

    }

    public static void shelfBook(@NonNull final BookShelfRequest bookShelfRequest, final HttpCallBack<List<Book>> httpCallBack){
        String url = "/api/v1/bookOnlineTypes/shelfBook";
        // This value is captured once, so every book in the reply is compared against the category
        // that was asked for. When it is 0, books keep the server's or the stored category instead
        // of being forced to it.
        final int requestCategoryId = bookShelfRequest.getCategoryId();
        HttpEngin.httpReq(url, bookShelfRequest, "GET", new BaseRequestCallBack<List<Book>>() {
            @Override
            public void failed(int errorResponseCode, String message, boolean isShowType, @Nullable ErrorInfo errorInfo) {
                super.failed(errorResponseCode, message, isShowType, errorInfo);
                if (httpCallBack != null){
                    // Only the raw message is forwarded here, with an empty HTTP message, unlike
                    // the deprecated overload.
                    httpCallBack.netFailure(errorResponseCode,message,null,"");
                }

            }

            @Override
            public void success(List<Book> books) {
                // An empty reply returns at once with a new empty list. Besides skipping needless
                // work, this avoids calling buffer(0) below, which RxJava rejects because the
                // buffer count must be positive.
                if (books == null || books.isEmpty()){
                    if (httpCallBack != null){
                        httpCallBack.netSuccess(new ArrayList<Book>());
                    }
                    return;
                }
                // The size of the reply is used by buffer, so the stream emits exactly one list
                // holding every processed book.
                final int bookNum = books.size();
                final BookService bookService = DBFactory.getBookService();
                final LocalService localService = DBFactory.getLocalService();
                // Each map stage sees the book as left by all earlier stages. All stages run on
                // the I/O scheduler, so the blocking database and file checks stay off the main
                // thread.
                Observable.fromIterable(books)
                        .subscribeOn(Schedulers.io())
                        // 矫正书籍的栏目id--bookType
                        .map(book -> {
                            // A non-zero requested category overwrites whatever category the
                            // server put on the book.
                            if (requestCategoryId!=0) {
                                book.setBookType(requestCategoryId);
                            }

                            return book;
                        })
                        // 更新local表bookType
                        .map(book -> {
                            // An existing Local row is kept and retagged only if the book's files
                            // still pass checkBookState. Otherwise the row is deleted, so later
                            // stages treat the book as not on disk.
                            Local bookLocal = localService.getBookById(book.getBookId());
                            if (bookLocal != null) {
                                if (FileUtils.checkBookState(book.getBookId())) {
                                    if (requestCategoryId != 0) {
                                        bookLocal.setBookType(requestCategoryId);
                                        localService.insertOrUpdate(bookLocal);
                                        XHLog.d(TAG, "Local表已更新:%s(%s)-%d", bookLocal.getBookName(),
                                                bookLocal.getBookId(), bookLocal.getBookType());
                                    } else {
                                        XHLog.d(TAG, "Local表无更新");
                                    }
                                } else {
                                    XHLog.d(TAG, "本地文件不存在,Local清理记录:%s(%s)", bookLocal.getBookName(),
                                            bookLocal.getBookId());
                                    localService.delete(bookLocal);
                                }
                            }
                            return book;
                        })
                        // 更新book表状态和栏目id
                        .map(book -> {
                            // State is derived from the Local row and file check as pruned above:
                            // 2 when both are present, lowered to 1 when the package max version
                            // is newer than the stored database version, else 0. For example, a
                            // package max of 5 against a stored version of 3 gives 1.
                            if (localService.getBookById(book.getBookId()) != null && FileUtils.checkBookState(book.getBookId())) {
                                book.setState(2);
                                VersionService versionService = SubjectDBUtil.getVersionService(book.getBookId());
                                if (versionService != null) {
                                    Version bookVersion = versionService.getVersion();
                                    if (bookVersion != null && book.getPackageMaxVersion() > bookVersion.getVersion()) {
                                        book.setState(1);
                                    }
                                }
                            } else {
                                book.setState(0);
                            }

                            // With no requested category, a stored non-zero category wins over the
                            // server's, so an unfiltered refresh keeps each book's known category.
                            // The book is then saved.
                            Book bookEntity = bookService.getBookById(book.getBookId());
                            if (bookEntity != null && bookEntity.getBookType() != 0 && requestCategoryId == 0) {
                                // 接口未返回正确的书籍栏目编号，且之前书籍栏目编号有效，保留原有栏目编号
                                book.setBookType(bookEntity.getBookType());
                            }

                            bookService.insertOrUpdate(book);
                            return book;
                        })
                        // 更新local表栏目id
                        .map(book -> {
                            Local bookLocal = localService.getBookById(book.getBookId());
                            Book bookEntity = book;
                            // This copies count, category, cover and name from the saved book into
                            // Local, but only when the category is non-zero, so Local never takes
                            // a 0 category from this stage.
                            if (bookLocal != null && bookEntity.getBookType() != 0) {
                                bookLocal.setTotalNum(bookEntity.getCount());
                                bookLocal.setBookType(bookEntity.getBookType());
                                bookLocal.setCoverUrl(bookEntity.getBookCoverUrl());
                                bookLocal.setBookName(bookEntity.getBookName());
                                localService.insertOrUpdate(bookLocal);

                                XHLog.d(TAG, "Local表已更新:%s(%s)-%d", bookLocal.getBookName(),
                                        bookLocal.getBookId(), bookLocal.getBookType());
                            }
                            return book;
                        })
                        //异常数据处理，主要是栏目不对应和书籍状态的适配
                        .map(book -> {
                            // Book表
                            Book bookEntity = bookService.getBookById(book.getBookId());
                            // Local表
                            Local bookLocal = localService.getBookById(book.getBookId());


                            // Both tables are read back after the saves above, so these checks
                            // catch records that are still inconsistent after this refresh, such
                            // as a non-zero state with category 0.
                            if (bookEntity != null && bookEntity.getState() != 0 && bookEntity.getBookType() == 0) {
                                // 已下载的书本历史数据,栏目id为0,重置书籍状态，删除记录
                                bookEntity.setState(0);
                                bookService.insertOrUpdate(bookEntity);
                                XHLog.e(TAG, "Book表已更新:%s(%s)-%d----已下载的书本,栏目id(bookType)不能为0,已重置状态为未下载",
                                        bookEntity.getBookName(), bookEntity.getBookId(), bookEntity.getBookType());

                                // Files and the Local row are removed only when the Local row also
                                // has category 0.
                                if (bookLocal != null && bookLocal.getBookType() == 0) {
                                    // Local表清理记录
                                    localService.delete(bookLocal);
                                    // 删除文件
                                    FileUtil.deleteBook(book.getBookId());
                                    XHLog.e(TAG, "Local表已更新:%s(%s)-%d----已下载的书本,栏目id(bookType)不能为0,记录(文件)已删除",
                                            bookEntity.getBookName(), bookEntity.getBookId(), bookEntity.getBookType());
                                }
                            }

                            // bookLocal was read before any deletion above. This branch therefore
                            // handles only books whose Local row was already gone, clearing their
                            // state and any leftover files.
                            if (bookEntity != null && bookEntity.getState() != 0 && bookLocal == null) {
                                // 已下载的书本历史数据,记录已删除
                                bookEntity.setState(0);
                                bookService.insertOrUpdate(bookEntity);
                                if (FileUtil.checkState(book.getBookId())) {
                                    // 文件存在，记录已删除
                                    FileUtil.deleteBook(book.getBookId());
                                }
                            }

                            return book;
                        })
                        .buffer(bookNum)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            // This receives the single buffered list on the main thread, holding
                            // every book in reply order after the updates above.
                            if (httpCallBack != null){
                                httpCallBack.netSuccess(list);
                            }
                        }, e->{
                            // An exception from any stage ends the stream, so no list is
                            // delivered. The caller gets code -1 with the exception's message, or
                            // a fixed fallback text only when the throwable itself is null.
                            if (e != null){
                                e.printStackTrace();
                            }
                            if (httpCallBack != null){
                                httpCallBack.netFailure(-1,e != null?e.getLocalizedMessage():"书架列表刷新错误",null,"");
                            }
                        });
            }
        },false);
    }
}
