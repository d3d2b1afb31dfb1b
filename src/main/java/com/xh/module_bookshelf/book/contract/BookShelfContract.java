/*
 * Defines the shelf screen's roles: the Model loads categories asynchronously, the Presenter reads
 * its start-up Intent, and the View receives the category list together with a default page index.
 */
package com.xh.module_bookshelf.book.contract;

import android.content.Intent;

import com.xh.library.data.bean.Category;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

public interface BookShelfContract {

    interface View extends IBaseView {

        void initCategorySuccess(List<Category> list, int defPage);
    }

    interface Model {

        Single<List<Category>> loadCategory();
    }

    interface Presenter {

        void initIntent(Intent intent);
    }
}
