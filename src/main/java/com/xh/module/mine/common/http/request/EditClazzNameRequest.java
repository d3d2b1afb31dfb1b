/*
 * Request body carrying the new name and description for a self-built group; it has setters only.
 */
package com.xh.module.mine.common.http.request;

/**
 * Body for renaming a self-built group.
 */
public class EditClazzNameRequest {

    private String description;
    private String name;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
