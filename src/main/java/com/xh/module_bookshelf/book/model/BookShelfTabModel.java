/*
 * Loads shelf books from the network and rechecks the local versions of books already shown, both
 * through BookRxHelper transformers.
 */
package com.xh.module_bookshelf.book.model;

import com.xh.book.BookRxHelper;
import com.xh.book.entity.Book;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.book.contract.BookShelfTabContract;
import com.xh.module_bookshelf.net.api.BookApi;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BookShelfTabModel implements BookShelfTabContract.Model {

    @Override
    public Single<List<Book>> load(BookShelfRequest params) {
        // Fills the caller's request in place: subject is fixed to English, and user and school
        // come from the logged-in user, overwriting any values the caller set.
        params.setSubjectId(SubjectEnum.ENGLISH.value)
                .setUserId(String.valueOf(UserInfoUtil.getId()))
                .setSchoolId(UserInfoUtil.getSchoolId());
        // The transformer is keyed by the request's category id.
        return BookApi.getBook(params).compose(BookRxHelper.insertAndInitVersion(params.getCategoryId()));
    }

    @Override
    public Single<List<Book>> checkedVersion(List<Book> curBooks) {
        // Runs the version refresh on the io scheduler; load sets no scheduler of its own.
        return Single.just(curBooks)
                .compose(BookRxHelper.refreshLocalVersion())
                .subscribeOn(Schedulers.io());
    }
}
