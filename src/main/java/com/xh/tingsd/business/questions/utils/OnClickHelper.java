/*
 * Click throttles that share one static lastClickTime, so a call to either method affects the next
 * check by the other.
 */
package com.xh.tingsd.business.questions.utils;

public class OnClickHelper {

    public static final int LIMIT_500 = 500;
    public static final int LIMIT_200 = 200;
    public static final int LIMIT_1000 = 1000;
    public static final int LIMIT_2000 = 2000;
    public static final long LIMIT_3000 = 3000;
    private static long lastClickTime;

    /**
     * Only an accepted click updates lastClickTime: with the last click at 1000 and a call at 1300
     * under LIMIT_500, 300 < 500 returns true and 1000 is kept. abs treats a clock moved back by
     * less than the limit the same way.
     */
    public static boolean isFastDoubleClick(long timeLimit) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (Math.abs(timeD) < timeLimit) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return !clickEnable();
    }

    /**
     * true: 可以点击
     * false:不可以点击
     *
     * @return
     */
    public static boolean clickEnable() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= 1 * 1000) {
            flag = true;
        } else {
            flag = false;
        }
        // Unlike isFastDoubleClick(long), every call records its time, so taps 900 ms apart keep
        // being refused.
        lastClickTime = currentClickTime;
        return flag;
    }
}
