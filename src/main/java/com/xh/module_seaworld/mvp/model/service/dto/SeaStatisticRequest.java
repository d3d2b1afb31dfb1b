package com.xh.module_seaworld.mvp.model.service.dto;

/**
 * 班级对话统计的查询条件：GET /api/v1/pri/bigdata/xhhear/scene/search
 */
public class SeaStatisticRequest {
    private String bookId;//书籍Id
    private String catalogId;//目录Id
    private int classId;//班级Id
    private int schoolId;//学校Id
    private String direction;//排序方向 DESC/ASC
    private int option;//筛选 0 全部 1 已对话 2 未对话
    private String sort;//排序字段

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
