/*
 * Static facade over a native storage library. It initializes with a package name and school and
 * user ids, queries storage directories, adds files to or removes them from unified management,
 * clears data with a keep-list config, and shuts down. Each call logs, then forwards to a native
 * function. init's result is offset by CommonUtils.addBaseCode, while the management calls return
 * the native code unchanged.
 */
package com.xh.storageclient;

import com.xh.logutils.Log;

public class Storage
{
    //////////////////////////////可用接口////////////////////////////

    static
    {
        // Both libraries load once, when the class is first used and before any native method here
        // can run; xh_common is loaded first, and a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("xh_common");
        System.loadLibrary("xh_storage");
    }

    /**
     * 初始化
     * @param packageName --包名
     * @param schoolId     --学校id
     * @param userId      --用户ID
     * @return
     */
    public static int init(String packageName, int schoolId, int userId)
    {
        Log.v(Log.XH_STORAGE_TAG, "packageName="+packageName+"， schoolId="+schoolId+"，userId="+userId);
        return CommonUtils.addBaseCode(JNIInit(packageName, schoolId, userId));
    }

    /**
     * 获取存储目录
     * @param dirType
     * @return
     */
    public static String getStorageDir(DirType dirType)
    {
        Log.v(Log.XH_STORAGE_TAG, "dirType="+dirType);
        // The enum's numeric value, not the constant itself, is what crosses to native code.
        return JNIGetStorageDir(dirType.getValue());
    }

    /**
     * 将文件加入到统一文件管理
     * @param srcPath
     * @return
     */
    public static int addUnifyManageFile(String srcPath)
    {
        Log.v(Log.XH_STORAGE_TAG, "path="+srcPath);
        return JNIAddUnifyManageFile(srcPath);
    }

    /**
     * 将文件从统一文件管理中删除
     * @param path
     * @return
     */
    public static int delUnifyManageFile(String path)
    {
        Log.v(Log.XH_STORAGE_TAG, "path="+path);
        return JNIDelUnifyManageFile(path);
    }

    /**
     * 清除数据
     * @param config --保留文件配置 ,[] 为可选项
     * {
     *      [dataDir,], //数据目录(data目录)
     *      [resDir,], //下载资源(res目录)
     *      [medicaId,medicaTitle,...],//教材
     *      [questionId,questionTitle,...],//题库
     * }
     */
    public static void clear(String config)
    {
        Log.v(Log.XH_STORAGE_TAG, "condition="+config);
        // The native return code is discarded, so clear gives the caller no failure signal.
        JNIClear(config);
    }

    public static void destory()
    {
        JNIDestory();
    }
    /////////////////////////////////////////////////////////////////


    //////////////////////////////本地函数/////////////////////////////

    private static native int JNIInit(String packageName, int schoolId, int userId);
    private static native String JNIGetStorageDir(int dirType);
    private static native int JNIAddUnifyManageFile(String path);
    private static native int JNIDelUnifyManageFile(String path);
    private static native int JNIClear(String config);
    private static native int JNIDestory();

}
