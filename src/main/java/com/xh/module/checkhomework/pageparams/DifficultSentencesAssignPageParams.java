/*
 * Holds the HomeWork object used as the entity for assigning a task.
 */
package com.xh.module.checkhomework.pageparams;

import com.xh.module_base.bean.HomeWork;

public class DifficultSentencesAssignPageParams {
    /**
     *布置任务所使用的Entity对象
     */
    private HomeWork homeWork;


}
