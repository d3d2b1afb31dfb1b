/*
 * Integer codes for the kind of each dialogue list item, ranging from -1 for the catalog to 6 for
 * help tips; no code uses 2.
 */
package com.xh.module_seaworld.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogueType {

    int CATALOG=-1;//  目录
    int MACHINE=0;//   机器人
    int USER=1;//    用户
    int WELCOME_TIP=3;//   欢迎
    int PASS_TIP=4;//       做对了
    int UNPASS_TIP=5;//      有错
    int HELP_TIP=6;//        帮助提示
    @Retention(RetentionPolicy.SOURCE)
    @interface  Type{}
}
