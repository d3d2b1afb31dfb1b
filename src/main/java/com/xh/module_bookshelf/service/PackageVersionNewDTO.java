/*
 * Plain data holder for one downloadable package of a book: its type, size, book id, index and
 * url, read and written through getters and setters with no checks. The service keeps a list of
 * these in packageList and clears it in release. BookState has the same fields plus time and
 * remark.
 */
package com.xh.module_bookshelf.service;

public class PackageVersionNewDTO {
    private int basePackageType;
    private double fileSize;
    private String packageBookId;
    private int packageIndex;
    private String packageUrl;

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

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }
}
