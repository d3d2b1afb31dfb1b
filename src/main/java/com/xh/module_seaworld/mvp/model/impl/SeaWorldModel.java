/*
 * Turns a list of categories into category view objects, each holding that category's locally
 * downloaded books paired with their extra records. Each category is expanded through flatMap.
 * Each of its books gets its extra record through a database lookup that also receives the
 * category's open value. The collected results are then put back into the input category order and
 * emitted as one Single.
 */
package com.xh.module_seaworld.mvp.model.impl;

import com.xh.book.BookRxHelper;
import com.xh.book.entity.Book;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.book.BookExtra;
import com.xh.library.data.vo.BookWithExtraVo;
import com.xh.module_seaworld.common.vo.SeaWorldCategoryVo;
import com.xh.module_seaworld.mvp.model.ISeaWorldModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SeaWorldModel implements ISeaWorldModel {

    @Override
    public Single<List<SeaWorldCategoryVo>> loadLocalBook(List<Category> categories) {

        return Observable.fromIterable(categories)
                .flatMap(toSeaWorldCategoryVo())
                .toList()
                .map(sort(categories));
    }

    private Function<Category, ObservableSource<SeaWorldCategoryVo>> toSeaWorldCategoryVo() {
        return category -> getLocalBooks(category)
                .map(books -> new SeaWorldCategoryVo(category, books))
                .toObservable();
    }

    private Single<List<BookWithExtraVo>> getLocalBooks(Category category) {
        return BookRxHelper.getLocalDownBook(category.getCategoryId())
                .flatMap(books -> Observable.fromIterable(books)
                        .map(toBookWithExtraVo(category.getOpen()))
                        .toList());
    }

    private Function<Book, BookWithExtraVo> toBookWithExtraVo(int open) {
        return book -> {
            // One database lookup per book, passing along the open value of the category the book
            // was loaded for.
            BookExtra bookExtra = DBFactory.getBookExtraService()
                    .getBookExtraAndUpdateStates(book.getBookId(), open);
            return new BookWithExtraVo(book, bookExtra);
        };
    }

    /**
     * flatMap may emit categories in any order, so this rebuilds the list in the order of the
     * input. For example, input [A, B] arriving as [B, A] comes out as [A, B]. A category with no
     * matching entry is left out.
     */
    private Function<List<SeaWorldCategoryVo>, List<SeaWorldCategoryVo>> sort(List<Category> categories) {
        return bookList -> {
            List<SeaWorldCategoryVo> result = new ArrayList<>();
            for (Category category : categories) {
                SeaWorldCategoryVo temp = find(category, bookList);
                if (temp != null) {
                    result.add(temp);
                }
            }
            return result;
        };
    }

    private SeaWorldCategoryVo find(Category category, List<SeaWorldCategoryVo> bookList) {
        for (SeaWorldCategoryVo temp : bookList) {
            // Returns the first entry whose category id matches, so duplicate category ids in the
            // input all map to that first entry.
            if (temp.getCategory().getCategoryId() == category.getCategoryId()) {
                return temp;
            }
        }
        return null;
    }
}
