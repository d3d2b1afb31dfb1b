/*
 * Holds the request and response objects exchanged with a file service: UploadRequest and
 * UploadResponse for uploads, DownRequest for downloads, and TransformRequest with
 * TransformResponse for fetching a resource through the box. Requests store the numeric value of a
 * FileType rather than the enum, defaulting to OTHER, and setAppInfo switches them to APK. Most
 * request setters return the request itself so calls can be chained. Responses only carry fields
 * and turn their numeric status and code into boolean checks and description strings.
 */
package com.zalnerex.service.file;

public class FileServiceStatus {

    /**
     * Each constant pairs the numeric type, which is what the request classes store, with a type
     * name.
     */
    public enum FileType {
        APK(0, "apk"), QUESTION_BANK(1,""), OTHER(2, "other");
        private int type;
        private String typeName;

        FileType(int type, String typeName) {
            this.type = type;
            this.typeName = typeName;
        }

        public int getType() {
            return type;
        }

        /**
         * Enum constants are single shared instances, so this setter changes the value for every
         * user of the constant, including the defaults that new requests read when their type
         * field is initialized.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Like setType, this changes the shared constant for the whole process, not a copy.
         */
        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * 上传
     */
    public static class UploadRequest {
        private String md5;
        private String folder;
        //组件id
        private String appId;
        //班级id
        private int classId;
        private int syncWaitTime;
        /**
         * The initializer runs on each construction, so a request reads OTHER's current numeric
         * value at the moment it is created.
         */
        private int type = FileType.OTHER.getType();
        private int syncType = 1;
        private String localPath;
        private String tag;

        public UploadRequest() {
        }

        /**
         * With the two-argument constructor classId stays 0; md5, folder and tag stay null until
         * their setters are called.
         */
        public UploadRequest(String appId, int classId, String localPath) {
            this.appId = appId;
            this.classId = classId;
            this.localPath = localPath;
        }

        public UploadRequest(String appId, String localPath) {
            this(appId, 0, localPath);
        }

        public int getClassId() {
            return classId;
        }

        public UploadRequest setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public String getLocalPath() {
            return localPath;
        }

        public UploadRequest setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public UploadRequest setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public String getMd5() {
            return md5;
        }

        public UploadRequest setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public int getType() {
            return type;
        }

        /**
         * Takes a raw int, unlike the DownRequest and TransformRequest versions that take a
         * FileType, so any number is stored without being checked against FileType.
         */
        public UploadRequest setType(int type) {
            this.type = type;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public UploadRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public int getSyncWaitTime() {
            return syncWaitTime;
        }

        public UploadRequest setSyncWaitTime(int syncWaitTime) {
            this.syncWaitTime = syncWaitTime;
            return this;
        }

        public int getSyncType() {
            return syncType;
        }

        public UploadRequest setSyncType(int syncType) {
            this.syncType = syncType;
            return this;
        }

        public String getFolder() {
            return folder;
        }

        public UploadRequest setFolder(String folder) {
            this.folder = folder;
            return this;
        }
    }

    /**
     * Declared without static, so this is an inner class: creating one directly needs an enclosing
     * FileServiceStatus instance, while the other nested types do not.
     */
    public class UploadResponse {
        private int status;
        private String message;
        private int code;
        private String url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * status and code are checked separately: this looks only at status being 1000, while
         * checkCode, remoteFailed and getCodeDesc look only at code.
         */
        public boolean checkStatus() {
            return status == 1000;
        }

        /**
         * Code 1 is the full success case; code 2, reported by remoteFailed, is the case the
         * descriptions below mark as local success with a failed sync, and code 0 the failure
         * case.
         */
        public boolean checkCode() {
            return code == 1;
        }

        public boolean remoteFailed() {
            return code == 2;
        }

        public String getCodeDesc() {
            // Codes other than 0, 1 and 2 fall to the default branch instead of raising an error.
            switch (code) {
                case 1:
                    return "上传成功";
                case 2:
                    return "上传本地成功,同步资源失败";
                case 0:
                    return "上传盒子失败";
                default:
                    return "";
            }

        }


        @Override
        public String toString() {
            // String concatenation prints a null message or url as the text null.
            return "UploadResponse{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", code=" + code +
                    ", url='" + url + '\'' +
                    '}';
        }
    }


    /**
     * 请求从盒子层下载参数
     */
    public static class DownRequest {

        //只从盒子下载
        public static final int ONLY_FROM_BOX = 1;

        //下载失败会自动轮询
        public static final int AUTO_RETRY = 2;

        private String url;

        private String savePath;

        private String md5;

        private int classId;

        private int apkVersionCode;

        private String apkVersionName;

        private String apkPackage;

        private int type = FileType.OTHER.getType();

        /**
         * flag is a bit set: ONLY_FROM_BOX is value 1 and AUTO_RETRY value 2, so a new request
         * starts with only AUTO_RETRY set, giving flag 2.
         */
        private int flag = AUTO_RETRY;
        /**
         * 标签，可用于后续操作的分组
         */
        private String tag;

        /**
         * url and savePath have no setters, so the values given here are fixed for the life of the
         * request.
         */
        public DownRequest(int classId, String url, String savePath) {
            this.classId = classId;
            this.url = url;
            this.savePath = savePath;
        }

        public DownRequest(String url, String savePath) {
            this(0, url, savePath);
        }

        /**
         * Besides storing the three app fields this forces type to APK; a later setType call with
         * a non-null FileType overrides that.
         */
        public DownRequest setAppInfo(String apkPackage, String apkVersionName, int apkVersionCode) {
            this.apkPackage = apkPackage;
            this.apkVersionName = apkVersionName;
            this.apkVersionCode = apkVersionCode;
            this.type = FileType.APK.getType();
            return this;
        }


        public int getClassId() {
            return classId;
        }

        public DownRequest setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public String getUrl() {
            return url;
        }


        public String getMd5() {
            return md5;
        }

        public DownRequest setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public int getType() {
            return type;
        }

        /**
         * A null FileType is ignored and keeps the current type, whether OTHER by default or APK
         * from setAppInfo.
         */
        public DownRequest setType(FileType type) {
            if (type != null) {
                this.type = type.getType();
            }
            return this;
        }

        public String getTag() {
            return tag;
        }

        public DownRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getSavePath() {
            return savePath;
        }

        public int getApkVersionCode() {
            return apkVersionCode;
        }

        /**
         * Unlike setAppInfo, these single-field setters leave type unchanged and return nothing,
         * so they cannot be chained.
         */
        public void setApkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
        }

        public String getApkVersionName() {
            return apkVersionName;
        }

        public void setApkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
        }

        public String getApkPackage() {
            return apkPackage;
        }

        public void setApkPackage(String apkPackage) {
            this.apkPackage = apkPackage;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Replaces the whole bit set: setFlag(ONLY_FROM_BOX) on a new request gives 1 and so
         * clears AUTO_RETRY.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * OR sets the given bits and keeps the rest: flag 2 with addFlag(1) becomes 3.
         */
        public void addFlag(int flag) {
            this.flag |= flag;
        }

        /**
         * AND with the complement clears only the given bits: flag 3 with removeFlag(2) becomes 1.
         */
        public void removeFlag(int flag) {
            this.flag &= ~flag;
        }

        /**
         * True when any bit of the argument is set, not all of them: with flag 1, hasFlag(3)
         * computes 3 & 1 = 1, which is true.
         */
        public boolean hasFlag(int flag) {
            return (flag & this.flag)>0;
        }

        public boolean isAutoRetry(){
            return hasFlag(AUTO_RETRY);
        }

        /**
         * Only the AUTO_RETRY bit is changed; ONLY_FROM_BOX keeps whatever state it had.
         */
        public void setAutoRetry(boolean autoRetry) {
            if (autoRetry) {
                addFlag(AUTO_RETRY);
            } else {
                removeFlag(AUTO_RETRY);
            }
        }
    }

    /**
     * 从盒子下载资源路径
     */

    public static class TransformResponse {

        private int code;
        private String url;
        private long waitTime;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(long waitTime) {
            this.waitTime = waitTime;
        }

        /**
         * Only code 4 enables this; with code 1 and waitTime 0 both this and needWaiting return
         * false.
         */
        public boolean boxDownloadEnable() {
            return code == 4;
        }

        /**
         * Both conditions are needed, so a positive waitTime alongside any code other than 1 does
         * not count as waiting.
         */
        public boolean needWaiting() {
            return code == 1 && waitTime > 0;
        }

        public String getCodeDesc() {
            // Maps codes 0 to 4 to their descriptions; any other code goes to the default branch.
            switch (code) {
                case 1:
                    return "等待盒子下载";
                case 2:
                    return "建议自行下载";
                case 0:
                    return "盒子资源不存在请自行下载";
                case 4:
                    return "从盒子下载";
                case 3:
                    return "该下载资源找不到";
                default:
                    return "";
            }

        }


        @Override
        public String toString() {
            return "DownResponse{" +
                    "url='" + url + '\'' +
                    ", waitTime=" + waitTime +
                    ", code=" + code +
                    '}';
        }
    }


    /**
     * 从盒子同步下载
     */
    public static class TransformRequest {
        /**
         * Carries the same fields as DownRequest except savePath and flag, and unlike DownRequest
         * its url can be changed through setUrl.
         */
        private String url;
        private String md5;
        private int classId;
        private int apkVersionCode;
        private String apkVersionName;
        private String apkPackage;
        private int type = FileType.OTHER.getType();
        private String tag;

        /**
         * The single-argument constructor passes classId 0.
         */
        public TransformRequest(int classId, String url) {
            this.classId = classId;
            this.url = url;
        }


        public TransformRequest(String url) {
            this(0, url);
        }

        public int getApkVersionCode() {
            return apkVersionCode;
        }

        public void setApkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
        }

        public String getApkVersionName() {
            return apkVersionName;
        }

        public void setApkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
        }

        public String getApkPackage() {
            return apkPackage;
        }

        public void setApkPackage(String apkPackage) {
            this.apkPackage = apkPackage;
        }

        public int getClassId() {
            return classId;
        }

        public TransformRequest setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public TransformRequest setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getMd5() {
            return md5;
        }

        public TransformRequest setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public int getType() {
            return type;
        }

        /**
         * A null FileType is ignored and the current type is kept.
         */
        public TransformRequest setType(FileType type) {
            if (type != null) {
                this.type = type.getType();
            }
            return this;
        }

        public String getTag() {
            return tag;
        }

        public TransformRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Forces type to APK in addition to storing the app fields, matching
         * DownRequest.setAppInfo.
         */
        public TransformRequest setAppInfo(String apkPackage, String apkVersionName, int apkVersionCode) {
            this.apkPackage = apkPackage;
            this.apkVersionName = apkVersionName;
            this.apkVersionCode = apkVersionCode;
            this.type = FileType.APK.getType();
            return this;
        }
    }

}
