package com.xh.module_base.helper;

/**
 * @描述 Dto 互转 工具类
 */
public class DtoHelper {

    /**
     * Only 1 maps to true; null, 2 or any other value reads as false.
     */
    private static final int CLOSE = 2;
    private static final int OPEN = 1;

    /**
     * 默认为false 只有为1的才是true
     * @param open
     * @return
     */
    public static boolean toBoolean(Integer open) {
        return open != null && OPEN == open;
    }

    /**
     * 默认为close
     * @param isOpen
     * @return
     */
    public static int toInt(Boolean isOpen) {
        // A null Boolean is written as CLOSE, so false and null both become 2.
        return isOpen != null && isOpen ? OPEN : CLOSE;
    }

    public static int getClose(){
        return CLOSE;
    }

    public static int getOpen(){
        return OPEN;
    }

}
