/*
 * Serializable request body that carries a list of book ids; the no-arg constructor plus the
 * setter let it be filled field by field.
 */
package com.xh.module.assignhomework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 首页课本请求入参
 *
 */
public class DeskInputDTO implements Serializable{

    private static final long serialVersionUID = 1L;

    private List<String> bookIdSet;

    public DeskInputDTO() {
    }

    public DeskInputDTO(List<String> bookIdSet) {
        this.bookIdSet = bookIdSet;
    }

    public List<String> getBookIdSet() {
        return bookIdSet;
    }

    public void setBookIdSet(List<String> bookIdSet) {
        this.bookIdSet = bookIdSet;
    }
}
