/*
 * Provides a Throwable consumer for RxJava subscribers that tries a list of handlers in the order
 * they were added. A handler is only asked to accept an error after its intercept returns true.
 * The first accept that returns true stops the chain. Otherwise the error falls through to the end
 * consumer. BaseErrorHandlerAdapter decides what to intercept from its generic type argument,
 * which it reads by reflection.
 */
package com.xh.tingsd.commoncore.rx;

import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RxErrorHandle implements Consumer<Throwable> {
    private List<IErrorHandler> handleList = new ArrayList<>();
    private Consumer<Throwable> end;

    public RxErrorHandle(Consumer<Throwable> end) {
        this.end = end;
    }

    public RxErrorHandle addHandler(IErrorHandler... handlers) {
        return this.addHandler(Arrays.asList(handlers));
    }

    public RxErrorHandle addHandler(IErrorHandler handler) {
        handleList.add(handler);
        return this;
    }

    public RxErrorHandle addHandler(Collection<IErrorHandler> handlerList) {
        handleList.addAll(handlerList);
        return this;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        for (IErrorHandler handle : handleList) {
            if (handleList != null && handle.intercept(throwable)) {
                // A handler that intercepts but returns false lets later handlers and the end
                // consumer still run.
                if (handle.accept(throwable)) return;
            }
        }
        // With a null end consumer, an error that no handler took is silently dropped.
        if (end != null) end.accept(throwable);
    }

    public interface IErrorHandler {
        boolean intercept(Throwable throwable);

        boolean accept(Throwable throwable);
    }

    public abstract static class BaseErrorHandlerAdapter<T extends Throwable> implements IErrorHandler {

        protected Type getType() {
            return getSuperclassTypeParameter(getClass());
        }

        @Override
        public boolean intercept(Throwable throwable) {
            // A Throwable type argument matches every error. Any other type matches only that
            // exact class, so an adapter for IOException skips its subclasses.
            if (getType().toString().equals(Throwable.class.toString())) return true;
            return throwable.getClass().toString().equals(getType().toString());
        }

        @Override
        public boolean accept(Throwable throwable) {
            return handle((T) throwable);
        }

        protected abstract boolean handle(T throwable);
    }

    /**
     * Returns the first type argument of the direct superclass; for example, a handler declared as
     * extending BaseErrorHandlerAdapter<IOException> yields IOException.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw superclass has no type arguments to read, so this fails at intercept time rather
        // than matching wrongly.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }

}
