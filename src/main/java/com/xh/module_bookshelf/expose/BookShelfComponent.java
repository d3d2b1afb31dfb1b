/*
 * Entry point for component calls into the bookshelf module, registered under the name
 * module_bookshelf. Each call is handed to an aggregate of interceptors built on first use, and
 * the aggregate's boolean is returned. In the CC library, true means the result will be sent
 * later, and false means it has already been sent.
 */
package com.xh.module_bookshelf.expose;

import androidx.annotation.NonNull;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.xh.module_base.component.interceptor.InterceptorAggregate;
import com.xh.module_bookshelf.expose.interceptor.BooksDetailsNewInterceptor;
import com.xh.module_bookshelf.expose.interceptor.BooksShelfNewInterceptor;
import com.xh.module_bookshelf.expose.interceptor.CheckCategroyTypeInterceptor;
import com.xh.module_bookshelf.expose.interceptor.DownloadBookInterceptor;
import com.xh.module_bookshelf.expose.interceptor.GetBookByIdInterceptor;
import com.xh.module_bookshelf.expose.interceptor.GetBookLabelInterceptor;
import com.xh.module_bookshelf.expose.interceptor.GetQuestionIdsByCatalogInterceptor;
import com.xh.module_bookshelf.expose.interceptor.GetQuestionIdsByCatalogNewInterceptor;
import com.xh.module_bookshelf.expose.interceptor.GetQuestionInterceptor;
import com.xh.module_bookshelf.expose.interceptor.GetQuestionsterceptor;

public class BookShelfComponent implements IComponent {
    private InterceptorAggregate interceptorAggregate;

    @Override
    public boolean onCall(@NonNull CC cc) {
        // Built lazily on the first call and reused afterwards, so the same interceptor instances
        // serve every later call.
        if (interceptorAggregate == null) {
            // Ten interceptors are registered, covering the category check, question and
            // question-id lookups, book download, labels, lookup by id, and the newer shelf and
            // details flows.
            interceptorAggregate = InterceptorAggregate.newInstance()
                    .addInterceptor(new CheckCategroyTypeInterceptor())
                    .addInterceptor(new GetQuestionsterceptor())
                    .addInterceptor(new GetQuestionIdsByCatalogInterceptor())
                    .addInterceptor(new GetQuestionIdsByCatalogNewInterceptor())
                    .addInterceptor(new DownloadBookInterceptor())
                    .addInterceptor(new GetBookLabelInterceptor())
                    .addInterceptor(new GetBookByIdInterceptor())
                    .addInterceptor(new GetQuestionInterceptor())
                    .addInterceptor(new BooksShelfNewInterceptor())
                    .addInterceptor(new BooksDetailsNewInterceptor());
        }
        return interceptorAggregate.handle(cc);
    }

    @NonNull
    @Override
    public String getName() {
        // CC routes calls by this name, so callers must use exactly this string, and changing it
        // breaks every call aimed at this component.
        return "module_bookshelf";
    }
}
