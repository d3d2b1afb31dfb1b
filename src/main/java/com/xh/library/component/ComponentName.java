/*
 * Fixed string names for six modules, each labelled by the comment above it. Callers must match
 * these exact spellings, including the underscores in the last two.
 */
package com.xh.library.component;

public interface ComponentName {
    //布置作业
    String ASSIGNMENT = "moduleassign";
    //检查作业
    String CHECKWORK = "modulecheckwork";
    // 学情统计
    String STATIS = "modulestatis";
    //我的
    String MINE = "modulemine";
    //书架
    String BOOKSHELF = "module_bookshelf";
    //ocean
    String SEAWORLD = "module_seaworld";

}
