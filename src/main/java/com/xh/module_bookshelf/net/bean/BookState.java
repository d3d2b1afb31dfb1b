/*
 * Plain data holder that describes one download package of a book: its type, size, owning book id,
 * index, time, url and remark. Getters and setters read and write the fields with no checks. It
 * has the same fields as PackageVersionNewDTO, plus packageTime and remark.
 */
package com.xh.module_bookshelf.net.bean;

public class BookState {
    private int basePackageType;
    private double fileSize;
    private String packageBookId;
    private int packageIndex;
    /**
     * packageTime is kept as a String, so any parsing into a time is left to whoever reads this
     * object.
     */
    private String packageTime;
    private String packageUrl;
    private String remark;

    public int getBasePackageType() {
        return basePackageType;
    }

    public void setBasePackageType(int basePackageType) {
        this.basePackageType = basePackageType;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public String getPackageBookId() {
        return packageBookId;
    }

    public void setPackageBookId(String packageBookId) {
        this.packageBookId = packageBookId;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    public String getPackageTime() {
        return packageTime;
    }

    public void setPackageTime(String packageTime) {
        this.packageTime = packageTime;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
