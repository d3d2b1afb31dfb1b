/*
 * Pairs list items with a selected flag. SelectBean wraps one value together with whether it is
 * selected, and Check is the callback that decides selection from an item and its position in the
 * list.
 */
package com.xh.module_base.helper;

import java.util.ArrayList;
import java.util.List;

public class SelectHelper {

    public static <T> List<SelectBean<T>> creat(List<T> list, Check<T> check) {

        List<SelectBean<T>> listRes = new ArrayList<>();
        // Null or empty input returns a new empty list rather than null.
        if (list == null || list.isEmpty()) {
            return listRes;

        }


        return listRes;
    }


    public static class SelectBean<T> {

        public SelectBean(T t) {

            this.t = t;
        }

        public SelectBean(boolean select, T t) {
            this.select = select;
            this.t = t;
        }

        /**
         * Stays false when the bean is built with the one-argument constructor.
         */
        private boolean select;

        private T t;

        public boolean isSelect() {
            return select;
        }

        public T getT() {

            return t;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setT(T t) {
            this.t = t;
        }
    }

    /**
     * 初始化方法的回调
     *
     * @param <T>
     */
    public interface Check<T> {

        /**
         * 是否为选择
         *
         * @param t          内容
         * @param currentPos 当前标位
         * @return
         */
        boolean select(T t, int currentPos);
    }

}
