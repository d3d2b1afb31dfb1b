package com.xh.library.data.entity.question;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Property;

/**
 * 目录类: one catalog node (chapter, section, ...) of a book; roots have parentId "0".
 */
@Entity(nameInDb = "xh_catalog", createInDb = false)
public class Catalog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Property(nameInDb = "catalog_id")
    private String id;//目录id
    @Property(nameInDb = "book_id")
    private String bookId;//书籍id
    @Property(nameInDb = "catalog_index")
    private int index;//目录序号
    @Property(nameInDb = "catalog_name")
    private String name;//目录名称
    @Property(nameInDb = "question_count")
    private int count;//题目数量
    @Property(nameInDb = "delete_type")
    private int deleteType;//删除状态 0=删除 2=正常
    @Property(nameInDb = "parent_id")
    private String parentId;//父目录id
    @Property(nameInDb = "codes")
    private String codes;//目录编码
    @Property(nameInDb = "total")
    private int total;//总数

    @Generated
    public Catalog(String id, String bookId, int index, String name, int count, int deleteType,
            String parentId, String codes, int total) {
        this.id = id;
        this.bookId = bookId;
        this.index = index;
        this.name = name;
        this.count = count;
        this.deleteType = deleteType;
        this.parentId = parentId;
        this.codes = codes;
        this.total = total;
    }

    @Generated
    public Catalog() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDeleteType() {
        return this.deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCodes() {
        return this.codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
