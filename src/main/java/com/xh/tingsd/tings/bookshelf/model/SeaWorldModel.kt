/*
 * Fetches the sea-world book list for a category from SeaWorldAPI and passes it through
 * BookSaveTransformer. The transformer gets the category's id, or null when no category is given.
 */
package com.xh.tingsd.tings.bookshelf.model

import com.xh.book.entity.Book
import com.xh.book.rx.transformers.BookSaveTransformer
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.seaworld.net.SeaWorldAPI
import io.reactivex.Single

class SeaWorldModel {


    /**
     * 获取海洋世界书籍列表
     */
    fun getSeaWorldBookListInfo(category: Category?): Single<List<Book>> {
        return SeaWorldAPI.getSeaWorldBookListInfo(category)
            .compose(
                BookSaveTransformer(
                    category?.categoryId,
                    true,
                    false
                )
            )
    }

}
