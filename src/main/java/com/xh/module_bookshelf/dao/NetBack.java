/*
 * Network result callbacks: one for lists, one for single objects, each with success and error
 * message.
 */
package com.xh.module_bookshelf.dao;

import java.util.List;

public class NetBack {
    public  interface ModleList<T>{
        void onSucess(List<T> list);
        void onErro(String msg);
    }
    public  interface Modle<T>{
        void onSucess(T t);
        void onErro(String msg);
    }
}
