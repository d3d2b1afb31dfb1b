package com.xh.tingsd.commoncore.help

import com.xh.tingsd.commoncore.util.DBUtil

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Desc : 版本辅助
 */
object DBHelper {

    /**
     * 获取版本号
     * @param dataPath 路径
     * @param def 版本异常返回的默认值
     */
    fun getVersion(dataPath: String, def: Int): Int = DBUtil.getVersion(dataPath)?.toInt() ?: def

    /**
     * 获取版本号，Rx形式
     * @param dataPath 路径
     */
    fun getVersionRx(dataPath: String): Single<Int> =
            Single.fromCallable<Int> { DBUtil.getVersion(dataPath) }.subscribeOn(Schedulers.io())

}
