/*
 * Builds the desk list of downloaded books for a category and enriches it in steps. loadLocalBook
 * wraps each local book with its stored extra data and sorts the list by last use. loadDeskFromNet
 * attaches the matching server desk records and pushes each record's maximum package version to
 * the book handler. reloadLocalData refreshes local versions and extras and sorts again. Each step
 * mutates and returns the same MyDeskVo objects it was given.
 */
package com.xh.module.assignhomework.model.impl;

import com.xh.book.BookHandler;
import com.xh.book.BookManager;
import com.xh.book.BookRxHelper;
import com.xh.book.entity.Book;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.book.BookExtra;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.assignhomework.bean.Desk;
import com.xh.module.assignhomework.model.IMyDeskModel;
import com.xh.module.assignhomework.net.api.MyDeskApi;
import com.xh.module.assignhomework.net.params.DeskSearchParams;
import com.xh.module.assignhomework.vo.MyDeskVo;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyDeskModel implements IMyDeskModel {

    @Override
    public Single<List<MyDeskVo>> loadLocalBook(Category currentCategory) {
        return BookRxHelper.getLocalDownBook(currentCategory.getCategoryId())
                .flatMap(listBookToMyDeskVo());
    }

    @Override
    public Single<List<MyDeskVo>> loadDeskFromNet(List<MyDeskVo> voList) {
        // An empty desk needs no server request, so a fresh empty list is returned at once.
        if (voList.isEmpty()) {
            return Single.just(new ArrayList<>());
        }
        List<String> bookIds = new ArrayList<>();
        for (MyDeskVo vo : voList) {
            bookIds.add(vo.getBook().getBookId());
        }
        DeskSearchParams params = new DeskSearchParams(bookIds);
        final BookHandler bookHandler = BookManager.getInstance().getBookHandler();
        // A null data field becomes an empty list, so every item then simply gets a null desk.
        return MyDeskApi.getDesk(params)
                .map(response -> ListUtils.safeNoNullList(response.getData()))
                .map(deskList -> {
                    for (MyDeskVo vo : voList) {
                        Book book = vo.getBook();
                        Desk desk = findDeskById(vo.getBook().getBookId(), deskList);
                        vo.setDesk(desk);
                        // Books with no server record keep their stored package version.
                        if(desk != null){
                            bookHandler.updatePackageMaxVersionVersion(book,desk.getPackageMaxVersion());
                        }
                    }
                    return voList;
                });
    }

    @Override
    public Single<List<MyDeskVo>> reloadLocalData(List<MyDeskVo> voList) {
        //更新书籍信息
        final BookHandler bookHandler = BookManager.getInstance().getBookHandler();
        // Re-sorts after reloading the extras, because the sort key, the use time, comes from the
        // extra.
        return Observable.fromIterable(voList)
                .map(vo -> {
                    Book book = vo.getBook();
                    bookHandler.updateLocalVersion(book);
                    vo.setExtra(DBFactory.getBookExtraService().getBookExtraOrDef(book.getBookId()));
                    return vo;
                }).sorted(sort()).toList();
    }

    /**
     * Newest use first: the arguments are compared in reverse, so use times 300, 100 and 200 sort
     * as 300, 200, 100.
     */
    private Comparator<MyDeskVo> sort() {
        return (o1, o2) -> {
            long time = o1.getExtra().getUseTime();
            long time1 = o2.getExtra().getUseTime();
            return Long.compare(time1, time);
        };
    }

    /**
     * Linear scan that returns the first desk whose book id equals the given one, or null if none
     * matches.
     */
    private Desk findDeskById(String bookId, List<Desk> deskList) {
        for (Desk desk : deskList) {
            if (bookId.equals(desk.getBookId())) {
                return desk;
            }
        }
        return null;
    }

    private Function<List<Book>, SingleSource<List<MyDeskVo>>> listBookToMyDeskVo() {
        return list -> Observable.fromIterable(list)
                .map(bookToMyDeskVo())
                .sorted(sort())
                .toList();
    }

    private Function<Book, MyDeskVo> bookToMyDeskVo() {
        return book -> {
            BookExtra extra = DBFactory.getBookExtraService().getBookExtraOrDef(book.getBookId());
            return new MyDeskVo(book, extra);
        };
    }

}
