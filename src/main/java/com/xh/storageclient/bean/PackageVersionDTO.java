/*
 * Plain holder for one package entry: a base package type code, a package URL and an index, each
 * with a getter and setter; ExamCallback.toChangeBoxUrl receives a list of these.
 */
package com.xh.storageclient.bean;

public class PackageVersionDTO {



    private int basePackageType;

    private String packageUrl;

    private int packageIndex;

    public int getBasePackageType() {
        return basePackageType;
    }

    public void setBasePackageType(int basePackageType) {
        this.basePackageType = basePackageType;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }
}
