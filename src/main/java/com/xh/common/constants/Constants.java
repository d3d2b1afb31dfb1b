/*
 * Shared string constants: three Android broadcast actions for Wi-Fi and connectivity changes,
 * plus storage and message keys. LsTecRequest writes the same "USER_INFO_ALL", "usid" and
 * "school_id" keys as literals.
 */
package com.xh.common.constants;

public class Constants {

    public static final String STATE_CHANGE = "android.net.wifi.STATE_CHANGE";

    public static final String WIFI_STATE_CHANGED = "android.net.wifi.WIFI_STATE_CHANGED";

    public static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final String USER_INFO_ALL= "USER_INFO_ALL";

    public static final String COURSE_USID="usid";

    public static final String COURSE_MESSAGE="com.xh.push.message.trans.com.xh.aartunc";

    public static final String COURSE_SCHOOL_ID="school_id";
}
