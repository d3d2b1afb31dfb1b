package com.xh.module_base.widget.sort;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Sortable {
    /**
     * 获取当前排序状态
     *
     * @return int
     */
    int getSortValue();

    /**
     * 设置当前排序状态
     *
     * @param value 排序状态
     */
    void setSortValue(int value);

    /**
     * 获取当前属性名称
     *
     * @return String
     */
    String getPropertyName();

    /**
     * SOURCE retention: the constants are int values checked only at compile time and leave no
     * trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SortValue {
        /**
         * 默认和重置
         */
        int NONE = 0;
        /**
         * 降序
         */
        int DOWN = 1;
        /**
         * 升序
         */
        int UP = 2;
    }

    /**
     * 传入值跟当前对象相同返回true
     *
     * @param propertyName String 属性名称
     * @return boolean
     */
    boolean isSame(String propertyName);
}
