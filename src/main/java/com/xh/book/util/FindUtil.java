/*
 * Holds a predicate interface and a result holder for searches. FindResult pairs an index with a
 * value and treats a default index of -1 as not found.
 */
package com.xh.book.util;

public class FindUtil {

    public interface Find {
        boolean find(Object o);
    }

    public static class FindResult<T> {

        private int index = -1;

        private T value;

        public FindResult(int index, T value) {
            this.index = index;
            this.value = value;
        }

        /**
         * Reports a hit only when the index is not -1 and the value is non-null. An index of 2
         * with a null value still counts as absent.
         */
        public boolean have() {
            return index != -1 && value != null;
        }

        public int getIndex() {
            return index;
        }

        public T getValue() {
            return value;
        }
    }
}
