/*
 * Relative request path templates. Placeholders are filled in order with String.format, so each
 * call needs one argument per %s or %d, and paths without placeholders are used as they are.
 */
package com.xh.module.mine.common.http;

public class API {
    /**
     * The create and fetch templates are the same string, so the path alone does not tell the two
     * calls apart.
     */
    public static final String API_POST_TEACHER_CREATE_GROUP = "/api/v1/user/%s/customclazz";
    public static final String API_GET_TEACHER_CUSTOM_GROUP = "/api/v1/user/%s/customclazz";
    public static final String ADD_STUDNET_REQUEST = "/api/v1/user/%s/customclazz/%s/members";
    public static final String API_DELETE_GROUP = "/api/v1/user/%s/customclazz/%s";
    public static final String API_GET_TEACHER_CLASS = "/api/v2/user/%s/classes/teaching";
    /**
     * %d needs an integer argument; formatting it with a string throws
     * IllegalFormatConversionException.
     */
    public static final String API_SPLASH = "/api/v3/user/%s/subjects/%d";


    public static final String CLASS_STUDENT_DETAILS_INFO = "/api/v1/users/classes/details";
    /**
     * 获取权限
     */
    public static final String API_GET_BOOK_PERSSION = "/api/v2/user/%s/subjects/%s/book/settings";
    /**
     *修改自定义班级名
     */
    public static final String  EDIT_CUSTOM_GROUP_NAME = "/api/v1/users/%s/custom_classes/%s";

    public static final String API_GET_GROUP_STUDENT_LIST_NEW = "/api/v1/users/customClasses/details";



    /**
     * 获取学生练习设置
     */
    public static final String API_GET_STUDENT_PRACTICES_SETTING = "/api/v1/user/%s/practice/subjects/%s/settings";
    /**
     * 保存学生练习设置
     */
    public static final String API_POST_SAVE_STUDENT_PRACTICES_SETTING = "/api/v1/user/practice/settings";

    /**
     * 获取自定义分组学生信息
     */
    public static final String BATCH_GET_CUSTOM_GROUP_STUDENT_INFO = "/api/v1/users/%s/custom_classes/members";

}
