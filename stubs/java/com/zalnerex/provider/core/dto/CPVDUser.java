// Stand-in for the launcher platform SDK (com.zalnerex.provider.core.dto.CPVDUser): the logged-in user as the
// launcher hands it to its apps. Only the fields the app reads.
package com.zalnerex.provider.core.dto;

public class CPVDUser {
    private long userId;
    private int schoolId;
    private int userType;
    private int loginStatus;
    private int environment;
    private String accessToken;
    private String phone;
    private String schoolName;
    private String accountName;
    private String username;
    private String roles;

    public CPVDUser(long userId, int schoolId, int userType, int loginStatus, int environment, String accessToken,
                    String phone, String schoolName, String accountName, String username, String roles) {
        this.userId = userId;
        this.schoolId = schoolId;
        this.userType = userType;
        this.loginStatus = loginStatus;
        this.environment = environment;
        this.accessToken = accessToken;
        this.phone = phone;
        this.schoolName = schoolName;
        this.accountName = accountName;
        this.username = username;
        this.roles = roles;
    }

    /** The launcher account id; the launcher keys its accounts by the user id. */
    public long getId() {
        return userId;
    }

    public long getUserId() {
        return userId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    /** 4 = teacher. */
    public int getUserType() {
        return userType;
    }

    /** 1 = logged in. */
    public int getLoginStatus() {
        return loginStatus;
    }

    /** 1 production, 2 test, 3 development. */
    public int getEnvironment() {
        return environment;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getUsername() {
        return username;
    }

    /** Comma-separated role names, e.g. "teacher". */
    public String getRoles() {
        return roles;
    }

    @Override
    public String toString() {
        return "CPVDUser{userId=" + userId + ", schoolId=" + schoolId + ", userType=" + userType
                + ", loginStatus=" + loginStatus + ", environment=" + environment + ", username='" + username + "'}";
    }
}
