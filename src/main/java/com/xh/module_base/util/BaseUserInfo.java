/*
 * Deprecated lazy singleton that keeps one UserInfo in a static field shared by all callers. The
 * constructor builds that UserInfo from the provider's stored user record, or requests app exit
 * when no record exists. Query methods then read teacher abilities from the stored UserInfo to
 * decide whether the teacher teaches English and to map the first ability's subject code to a
 * Chinese subject name.
 */
package com.xh.module_base.util;

import com.xh.library.data.bean.TeacherAbilitie;
import com.xh.library.data.bean.UserInfo;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO 建议 使用UserInfoUtil
 * @suppress 防止将此工具包含，且不提供文档
 */
@Deprecated
public class BaseUserInfo {
    private static UserInfo sUserInfo ;
    static  BaseUserInfo baseUserInfo ;
    /**
     * Copies only id, account name, one role, school id and an empty class list; every other
     * UserInfo field stays unset.
     */
    private BaseUserInfo(){
        CPVDUser user = CPVDUserData.getUser(XhBaseApplication.mContext) ;
        if(user != null) {
            sUserInfo = new UserInfo() ;
            sUserInfo.setId((int) user.getId());
            sUserInfo.setName(user.getAccountName());
            ArrayList<String> roleAry = new ArrayList() ;
            // The provider's roles value becomes the single entry of the role list.
            roleAry.add(user.getRoles()) ;
            sUserInfo.setRoles(roleAry);
            sUserInfo.setSchoolId(user.getSchoolId());
            sUserInfo.setTeacherClazzList(new ArrayList());
        }else {
            // With no stored user, sUserInfo is not assigned here, so getUserInfo can return null.
            AppUtils.appExit();
        }
        // Logged in both branches, whether or not a user was found.
        XHLog.e("sUserInfo","注意这里设置的用户信息是不准确的,仅仅是为了防止应用奔溃")  ;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance and run the constructor's
     * provider read once.
     */
    public static synchronized BaseUserInfo getInstance(){
        if(baseUserInfo == null){
            baseUserInfo = new BaseUserInfo();
        }
        return baseUserInfo;
    }
    public UserInfo getUserInfo(){
        return sUserInfo;
    }

    public void setUserInfo(UserInfo userInfo){
        this.sUserInfo = userInfo;
    }

    public boolean isEnglishTeacher(){
        try {
            if (sUserInfo != null) {
                // 判断当前老师是否是英语老师
                List<TeacherAbilitie> teacherAbilities = sUserInfo.getTeacherAbilities();
                for (TeacherAbilitie teacherAbilitie : teacherAbilities) {
                    // The enum value is turned into a String because subjects are stored as
                    // strings.
                    if (("" + SubjectEnum.ENGLISH.value).equals(teacherAbilitie.getSubject())) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            // Any exception, such as a null ability list, is logged and the method returns false.
            XHLog.e("Exception",e.toString());
        }
        return false ;
    }
    public String getTeacherSubject(){
        List<TeacherAbilitie> teacherAbilities = null;
        teacherAbilities = sUserInfo.getTeacherAbilities();
        // An empty ability list yields "英语" without parsing anything.
        if (Utils.isListEmpty(teacherAbilities)){
            return "英语";
        }
        TeacherAbilitie teacherAbilitie = teacherAbilities.get(0);
        String teacherSbuject = teacherAbilitie.getSubject();
        // Only the first ability is considered; a non-numeric subject throws
        // NumberFormatException, which is not caught here.
        int sid = Integer.parseInt(teacherSbuject);
        switch (sid) {
            case 1:
                return "语文";
            case 2:
                return "数学";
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
        // Codes with no case above, such as 3 or 11, also fall through to "英语".
        return "英语";
    }
}
