/*
 * Routes an RxJava error through an ordered chain of handlers and then a fallback consumer. accept
 * asks each registered IErrorHandler, in the order it was added, whether it intercepts the error,
 * and stops at the first one that intercepts and reports the error handled. If no handler claims
 * the error, the end consumer receives it, provided it is non-null. BaseErrorHandlerAdapter lets a
 * handler choose its error type through its generic argument, which getSuperclassTypeParameter
 * reads back by reflection.
 */
package com.xh.module_base.rx;

import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * rx错误处理
 */
public class RxErrorHandle implements Consumer<Throwable> {

    /**
     * Handlers are consulted in the order they were added, and duplicates are kept, so a handler
     * added twice is asked twice.
     */
    private List<IErrorHandler> handleList = new ArrayList<>();
    private Consumer<Throwable> end;

    public RxErrorHandle(Consumer<Throwable> end) {
        this.end = end;
    }

    public RxErrorHandle addHandler(IErrorHandler... handlers) {
        return addHandler(Arrays.asList(handlers));
    }

    public RxErrorHandle addHandler(IErrorHandler handler) {
        handleList.add(handler);
        return this;
    }

    public RxErrorHandle addHandler(Collection<IErrorHandler> collection) {
        handleList.addAll(collection);
        return this;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        for (IErrorHandler handler : handleList) {
            if (handleList != null && handler.intercept(throwable)) {
                // A handler that intercepts but returns false does not end the chain, so the loop
                // moves on to the next handler.
                if (handler.accept(throwable)) return;
            }
        }
        if (end != null)
            end.accept(throwable);
    }


    public interface IErrorHandler {

        /**
         * 判断是否拦截
         */
        boolean intercept(Throwable throwable);

        /**
         * 处理异常，返回 true 表示已处理
         */
        boolean accept(Throwable throwable);
    }

    public static abstract class BaseErrorHandlerAdapter<T extends Throwable> implements IErrorHandler {

        protected Type getType() {
            return getSuperclassTypeParameter(this.getClass());
        }

        @Override
        public boolean intercept(Throwable throwable) {
            // The class names must match exactly, so a handler typed on IOException does not match
            // a FileNotFoundException. Only a handler typed on Throwable itself matches every
            // error.
            return getType().toString().equals(Throwable.class.toString())
                    || throwable.getClass().toString().equals(getType().toString());
        }

        @Override
        public boolean accept(Throwable throwable) {
            return handle((T) throwable);
        }

        protected abstract boolean handle(T throwable);
    }


    /**
     * Uses the first type argument of the direct superclass. If that superclass is not
     * parameterized (a raw or non-generic parent), getGenericSuperclass returns a plain Class and
     * the exception is thrown.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }
}
