/*
 * A read-only holder for initialisation data. It has no setters and no constructor, so its fields
 * keep their defaults (null, or 0 for sdk) unless they are set reflectively.
 */
package com.xh.common.http.model;

public class InitInfoModel {

    private String categories;
    private String scaleConfigs;
    private String userInfoOutputDTO;
    private int sdk;
    private String helpCenter;


    public String getCategories() {
        return categories;
    }

    public String getScaleConfigs() {
        return scaleConfigs;
    }

    public String getUserInfoOutputDTO() {
        return userInfoOutputDTO;
    }

    public int getSdk() {
        return sdk;
    }

    public String getHelpCenter() {
        return helpCenter;
    }
}
