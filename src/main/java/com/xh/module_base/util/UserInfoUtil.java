/*
 * Caches the logged-in platform user in memory and serves profile fields, role checks, class lists
 * and a per-user catalog flag from it. At class load the static block reads the user from
 * CPVDUserData and keeps a JSON copy in XHSPUtil only while its login status is 1. Every profile
 * getter first calls checkUserInfo, which refills a null cache from the platform, then from that
 * JSON copy, and exits the app if both are empty. cleanCache and reset drop or reload the
 * in-memory user, and class data and the catalog flag come from separate key-value stores.
 */
package com.xh.module_base.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.library.data.bean.TeacherAbilitie;
import com.xh.library.data.bean.UserInfo;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.helper.DtoHelper;
import com.xh.tingsd.commoncore.help.MapKvHelper;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类只用于平台已经登录了再使用，只调用CPVDUserData的方法
 */
public class UserInfoUtil {
    private static final String TAG = "UserInfoUtil";
    /**
     * Key for the catalog flag in MapKvHelper, a store separate from the XHSPUtil entries used for
     * the user and classes.
     */
    private static final String KEY_USER_CONFIG_SEA_CATALOG = "KEY_USER_CONFIG_SEA_CATALOG";

    private static CPVDUser sCPVDUser;
    private static UserInfo sUserInfo;

    /**
     * XHSPUtil key for the JSON copy of sCPVDUser; checkUserInfo falls back to it when the
     * platform returns no user.
     */
    private static final String KEY_CPVD_USER_DATA = "CPVDUserData_LOCAL";

    static {
        sCPVDUser = CPVDUserData.getUser(XHApplication.mContext);
        XHLog.i(TAG, "CPVDUserData after clearCache:" + sCPVDUser);
        if (sCPVDUser != null) {
            if (sCPVDUser.getLoginStatus() == 1) {
                // Only a user with login status 1 is written to disk, so the fallback copy always
                // comes from a valid session.
                XHSPUtil.put(KEY_CPVD_USER_DATA, JsonUtil.toJson(sCPVDUser));
            } else {
                //登录状态失效，无法获取到用户信息,清除本地缓存即可
                XHSPUtil.remove(KEY_CPVD_USER_DATA);
                sCPVDUser = null;
            }
        } else {
            XHSPUtil.remove(KEY_CPVD_USER_DATA);
        }
    }

    public static long getId() {
        checkUserInfo();
        return sCPVDUser.getUserId();
    }

    public static String getName() {
        checkUserInfo();
        return sCPVDUser.getUsername();
    }

    /**
     * 已废弃
     */
    @Deprecated
    public static int getUserType() {
        checkUserInfo();
        return sCPVDUser.getUserType();
    }

    /**
     * 获取权限列表
     */
    public static String getRoles() {
        checkUserInfo();
        return sCPVDUser.getRoles();
    }

    public static int getSchoolId() {
        checkUserInfo();
        return sCPVDUser.getSchoolId();
    }

    public static String getSchoolName() {
        checkUserInfo();
        return sCPVDUser.getSchoolName();
    }

    public static int getLoginStatus() {
        checkUserInfo();
        return sCPVDUser.getLoginStatus();
    }

    public static int getSeaCatalogDefToInt() {
        // Reads the value through getSeaCatalogDef, the same MapKvHelper store saveSeaCatalog writes.
        return DtoHelper.toInt(getSeaCatalogDef());
    }

    /**
     * 获取科目目录的配置, 默认false
     */
    public static boolean getSeaCatalogDef() {
        return MapKvHelper.getBoolean(KEY_USER_CONFIG_SEA_CATALOG, false);
    }

    /**
     * 保存科目目录的配置
     */
    public static void saveSeaCatalog(Integer value) {
        // A null Integer becomes a null Boolean, which the Boolean overload stores as false.
        saveSeaCatalog(null == value ? null : Boolean.valueOf(DtoHelper.toBoolean(value)));
    }

    /**
     * 保存科目目录的配置
     */
    public static void saveSeaCatalog(Boolean value) {
        MapKvHelper.put(KEY_USER_CONFIG_SEA_CATALOG, null == value ? false : value);
    }

    /**
     * 是否是学生
     */
    public static boolean isStudent() {
        checkUserInfo();
        // Returns true only when roles is exactly one entry equal to "student"; for example
        // "student,teacher" splits into two entries and gives false, as do null or empty roles.
        String roles = sCPVDUser.getRoles();
        if (!TextUtils.isEmpty(roles)) {
            String[] split = roles.split(",");
            if (split.length == 1 && "student".equals(split[0])) {
                return true;
            }
        }
        return false;
    }

    public static List<ClassInfo> getClazzs() {
        // Returns an empty list when CLASS_INFO is missing or empty, or when parsing throws; the
        // exception is logged, not rethrown.
        String string = XHSPUtil.getString("CLASS_INFO");
        List<ClassInfo> imgUrlList = new ArrayList<>();
        XHLog.d(TAG, "class_info:" + string);
        try {
            if (!TextUtils.isEmpty(string)) {
                Type type = new TypeToken<List<ClassInfo>>() {
                }.getType();
                imgUrlList = JsonUtil.fromJson(string, type);
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        return imgUrlList;
    }

    public static List<Integer> getClazzIds() {
        List<Integer> list = new ArrayList<>();
        List<ClassInfo> clazzs = getClazzs();
        for (ClassInfo clazz : clazzs) {
            // Each class id is cast to int, and order follows the stored class list.
            list.add((int) clazz.getClazzId());
        }
        return list;
    }

    /**
     * 对CPVDUserData对象进行检查,若CPVDUserData已被清理,尝试从平台获取数据,
     * 当获取不到数据时,从磁盘文件中恢复数据,
     * 仍然没有数据时结束应用
     */
    private static void checkUserInfo() {
        if (sCPVDUser == null) {
            XHLog.e(TAG, "应用内存中CPVDUserData数据已被回收,尝试从平台获取");
            // Recovery order is platform first, then the JSON copy on disk, then app exit, so the
            // disk copy is used only when the platform has no user at all.
            CPVDUser user = CPVDUserData.getUser(XhBaseApplication.mContext);
            if (user == null) {
                XHLog.e(TAG, "无法从平台中获取CPVDUserData数据,尝试从磁盘文件中获取");
                String string = XHSPUtil.getString(KEY_CPVD_USER_DATA);
                if (!TextUtils.isEmpty(string)) {
                    sCPVDUser = JsonUtil.fromJson(string, CPVDUser.class);
                }
                if (sCPVDUser == null) {
                    XHLog.e(TAG, "用户信息CPVDUserData==null,请重新登陆平台");
                    AppUtils.appExit();
                } else {
                    XHLog.d(TAG, "用户信息CPVDUserData已从文件中恢复,内存信息已重置");
                }
            } else {
                if (user.getLoginStatus() == 1) {
                    sCPVDUser = user;
                    XHSPUtil.put(KEY_CPVD_USER_DATA, JsonUtil.toJson(sCPVDUser));
                } else {
                    //登录状态失效，无法获取到用户信息，存储到内存中,为了防止NullPointerException
                    sCPVDUser = user;
                }
            }
        }
    }

    public static CPVDUser getCPVDUser() {
        return sCPVDUser;
    }

    public static boolean isEnglishTeacher() {
        try {
            if (sUserInfo != null) {
                // Returns true as soon as any ability's subject string equals the English enum
                // value written as text; a null sUserInfo or any exception gives false.
                for (TeacherAbilitie abilitie : (sUserInfo.getTeacherAbilities())) {
                    if (("" + SubjectEnum.ENGLISH.value).equals(abilitie.getSubject())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        return false;
    }

    public static String getTeacherSubject() {
        if (sUserInfo == null) {
            return "--";
        }

        List<TeacherAbilitie> teacherAbilities = sUserInfo.getTeacherAbilities();

        if (!Utils.isListEmpty(teacherAbilities)) {
            // Only the first ability's subject code is read; codes 1 to 10 map to fixed subject
            // names, any other code falls through to the generic label, and a null sUserInfo gives
            // "--".
            switch (Integer.parseInt(teacherAbilities.get(0).getSubject())) {
                case 1:
                    return "语文";
                case 2:
                    return "数学";
                case 3:
                    return "英语";
                case 4:
                    return "科学";
                case 5:
                    return "历史";
                case 6:
                    return "政治";
                case 7:
                    return "物理";
                case 8:
                    return "化学";
                case 9:
                    return "生物";
                case 10:
                    return "地理";
            }
        }
        return "科目";
    }

    public static void cleanCache() {
        // Clearing both the disk copy and memory means the next getter's checkUserInfo can recover
        // only from the platform, or else exits the app.
        XHSPUtil.remove(KEY_CPVD_USER_DATA);
        sCPVDUser = null;
    }

    public static void reset() {
        XHLog.i(TAG, "重置用户信息");
        // Reloads from the platform without checking login status or updating the disk copy, and
        // may leave sCPVDUser null.
        sCPVDUser = CPVDUserData.getUser(XhBaseApplication.getXhBaseApplication());
    }

    public static int getStage() {
        // Falls back to 2 when COURSE_GRADE has never been stored.
        return XHSPUtil.get("COURSE_GRADE", 2);
    }
}
