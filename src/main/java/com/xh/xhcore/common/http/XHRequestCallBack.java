package com.xh.xhcore.common.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks of the request layer. Every request ends in exactly one success or failed call (none
 * after cancel).
 */
public abstract class XHRequestCallBack {

    /**
     * @param code    the error code: the server's "code", else the HTTP status; negative when no
     *                answer came (network or parse error)
     * @param message the server's "message", else a description of the error
     */
    public abstract void failed(int code, String message);

    /**
     * Callback of a request whose answer is the JSON of T (T = String gets the raw body).
     */
    public abstract static class HttpCallBack<T> extends XHRequestCallBack {

        /**
         * Overwritten on every failure of a request using this callback, including with null when
         * no answer body came.
         */
        private String businessErrorMsg;

        public abstract void success(T result);

        /**
         * Called first when the server answered with an error; returning true means the error is
         * handled here and failed(code, message) is not called.
         */
        public boolean businessFailed(int code, String message) {
            return false;
        }

        /**
         * The raw body of the server's error answer, or null when there was none.
         */
        public String getBusinessErrorMsg() {
            return businessErrorMsg;
        }

        /**
         * Set by the request layer before it reports a failure.
         */
        public void setBusinessErrorMsg(String businessErrorMsg) {
            this.businessErrorMsg = businessErrorMsg;
        }

        /**
         * T as given by the subclass chain of this callback; Object when it is not given.
         */
        public Type getResultType() {
            // Walks from the runtime class up to HttpCallBack. Each step maps the superclass's
            // type variables to the arguments of the extends clause. An argument that is itself a
            // type variable of the current class is replaced by what the previous step bound it
            // to. Example: with A<X> extends HttpCallBack<X> and B extends A<String>, the first
            // step binds X to String and the second binds T to String.
            Map<TypeVariable<?>, Type> bindings = new HashMap<>();
            Class<?> current = getClass();
            while (current != null && current != HttpCallBack.class) {
                Type superType = current.getGenericSuperclass();
                Class<?> superClass = current.getSuperclass();
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                if (superType instanceof ParameterizedType) {
                    Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                    TypeVariable<?>[] vars = superClass.getTypeParameters();
                    for (int i = 0; i < vars.length && i < args.length; i++) {
                        Type arg = args[i];
                        next.put(vars[i], bindings.containsKey(arg) ? bindings.get(arg) : arg);
                    }
                }
                // Only the variables of the class just reached can be named by the next extends
                // clause, so the map is replaced rather than merged.
                bindings = next;
                current = superClass;
            }
            Type type = bindings.get(HttpCallBack.class.getTypeParameters()[0]);
            // A T left unbound gives Object. This happens with a raw extends, or with a generic
            // subclass created directly. The OkHttp request hands the raw body to such a callback.
            return type == null || type instanceof TypeVariable ? Object.class : type;
        }
    }

    /**
     * Callback of a download: success gets the path of the saved file (or folder).
     */
    public abstract static class XHDownloadCallBack extends XHRequestCallBack {

        public abstract void success(String path);

        /**
         * @param id           the request id (the number of finished files for a batch)
         * @param total        bytes to load (files of a batch)
         * @param current      bytes loaded so far
         * @param progressInfo JSON with "speed", e.g. {"speed":"120.5KB/s"}
         */
        public void onProgress(int id, double total, double current, String progressInfo) {
        }
    }
}
