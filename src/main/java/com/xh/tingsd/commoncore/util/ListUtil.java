/*
 * Null-tolerant list helpers: safeList substitutes an empty list for null, safeFilterList and
 * safeNoNullList prune a list in place through its iterator, safeGet reads by index without
 * throwing, and groupBy buckets elements by a key function into an insertion-ordered map.
 */
package com.xh.tingsd.commoncore.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * <p>集合工具类<p>
 */
public class ListUtil {

    /**
     * 防止空指针Bug的工具类，将传递的list做非空判断
     */
    public static <T> List<T> safeList(List<T> list) {
        // A non-null argument is returned as the same instance, so later changes made through the
        // result also change the caller's list.
        return list == null ? new ArrayList<>() : list;
    }


    /**
     * 安全的非空List
     */
    public static <T> List<T> safeNoNullList(List<T> list) {
        // Example: [a, null, b] becomes [a, b] in the same list object that was passed in.
        return safeFilterList(list, new Filter<T>() {
            @Override
            public boolean test(T t) {
                return t != null;
            }
        });
    }

    /**
     * @param list  待过滤数据集合
     * @param filter 过滤器
     * @param <T>    数据类型 一般是实体对象
     * @return 符合条件的安全集合数据
     * 实际遍历过程中会直接在传入的List上删除不符合条件的元素
     */
    public static <T> List<T> safeFilterList(List<T> list, Filter<T> filter) {
        // A null argument becomes a fresh empty list here, so the loop runs zero times and that
        // new list is returned.
        list = safeList(list);

        ListIterator<T> iterator = list.listIterator();
        while (iterator.hasNext()) {

            // An exception thrown by the filter counts as a rejection, so the element is dropped
            // rather than kept.
            try {
                if (!filter.test(iterator.next())) {
                    iterator.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 过滤时发生异常，删除该元素
                iterator.remove();
            }
        }

        return list;
    }

    /**
     * 返回null安全的list指定位置元素，如果发生角标越界则返回null
     */
    public static <T> T safeGet(int position, List<T> list) {
        // Negative or too-large positions, such as 3 on a list of size 3, give null instead of an
        // IndexOutOfBoundsException.
        if (list == null
                || position < 0
                || position >= list.size()) {
            return null;
        }

        return list.get(position);
    }

    /**
     * 按照某一字段将List集合进行分组
     */
    public static <K, V> Map<K, List<V>> groupBy(List<V> list, GroupBy<K, V> groupBy){
      // The cast makes the call resolve to the Collection overload instead of calling this method
      // again.
      return groupBy((Collection<V>) list, groupBy);
    }

    /**
     * 按照某一字段将集合进行分组
     */
    public static <K, V> Map<K, List<V>> groupBy(Collection<V> list, GroupBy<K, V> groupBy) {
        // LinkedHashMap keeps groups in the order their keys first appear, and each LinkedList
        // group keeps input order. Example: names Ann, Bob, Ann give {Ann=[1st, 3rd], Bob=[2nd]}.
        // A null collection throws NullPointerException in the loop.
        Map<K, List<V>> result = new LinkedHashMap<>();
        for (V v : list) {
            K key = groupBy.groupBy(v);
            if (result.containsKey(key)) {
                result.get(key).add(v);
            } else {
                List<V> items = new LinkedList<>();
                items.add(v);
                result.put(key, items);
            }
        }
        return result;
    }

    /**
     * test may throw a checked exception; safeFilterList then removes that element.
     */
    public interface Filter<T> {
        boolean test(T t) throws Exception;
    }


    public interface GroupBy<K, V> {

        /**
         * 根据群组条件进行将列表分组
         * 例如：
         * <p>
         * 注意群组字段需要进行归一化处理
         * @return 群组对应的标识符
         * {@code public String groupBy(T t){}
         *
         * return t.getName();
         * }
         * 
         * 那么调用
         * {@code listUtil.groupBy(list, new ListUtil.GroupBy<String, Student>(){
         *     public String groupBy(Student student){
         *     return   student.getName();
         *       }
         * }; }
         * 即可按照Student的某一字段进行分组
         */
        K groupBy(V v);

    }
}
