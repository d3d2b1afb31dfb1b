/*
 * Binds to two AIDL services exported by another installed app and wraps calls on them in RxJava
 * Singles. An activity binds both services in onResume and unbinds them in onDestroy. The
 * resulting IMessenger and IAppMessenger binders are cached in fields shared through the singleton
 * instance. getIMessenger and getIAppMessenger first check that the app is installed, then reuse
 * the cached binder or bind and emit it once onServiceConnected fires. The send methods chain that
 * step with a two-second timeout and turn each AIDL callback into a Single<String>, mapping
 * failures to ResponseAppException subclasses whose canNext flag marks retryable cases.
 */
package com.xh.tingsd.commoncore.manger

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.xh.arespunc.IAppMessenger
import com.xh.arespunc.IAppMessengerCallback
import com.xh.arespunc.IMessenger
import com.xh.arespunc.IMessengerCallback
import com.xh.responsenotify.NotifyTarget
import com.xh.responsenotify.msg.XYNotifyMessage
import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.tingsd.commoncore.help.AppHelper
import com.xh.tingsd.commoncore.http.base.RxNetHelper
import com.xh.tingsd.commoncore.util.AppUtils
import com.xh.xhcore.common.base.XhBaseApplication
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleTransformer
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/**
 * 功能描述：与响应APP相关的通信操作管理类
 */
class ResponseAppManager {

    //响应APP的ApplicationID
    private val PACKAGE_NAME = "com.xh.arespunc"
    //IMessenger请求对应的ACTION
    private val ACTION = "com.xh.arespunc.messengerService"
    //IAppMessenger请求对应的ACTION
    private val ACTION_IAPP_MESSENGER = "com.xh.arespunc.appMessengerService"

    /**
     * Each connection object is kept so that unbindService receives the same instance that was
     * passed to bindService; null means nothing is registered.
     */
    private var serviceConnection:ServiceConnection?= null
    private var appServiceConnection:ServiceConnection?= null

    //Aidl对象，通过此对象与响应APP做aidl通信
    private var messenger:IMessenger ?= null
    /**
     * Set in onServiceConnected and cleared on disconnect or unbind, so a non-null value is a
     * binder that can be reused without binding again.
     */
    private var appMessenger:IAppMessenger ?= null


    companion object {
        /**
         * Synchronized lazy initialisation gives every caller one shared instance, and with it one
         * set of connections and cached binders.
         */
        private val instance: ResponseAppManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ResponseAppManager()
        }

        @JvmStatic
        public fun get():ResponseAppManager{
            return instance
        }
    }

    /**
     * 在Activity中的OnResume()，连接mesenger
     */
    public fun onResume(context: Context){
        // Each bind returns early when its binder is already cached, so calling this on every
        // resume does not rebind a live connection.
        bindMessenger(context)
        bindAppMessenger(context)
    }

    /**
     * 在Activity中的OnDestroy()，断开IMessenger的连接
     */
    public fun onDestroy(context: Context){
        // Clearing both caches here means the next onResume or get call goes through a full bind
        // again.
        unbindMessenger(context)
        unbindAppMessenger(context)
    }


    /**
     * 检查设备是否安装了 响应APP
     */
    public fun checkInstall():Boolean{
        val app = XhBaseApplication.getXhBaseApplication()
        // Installation is judged by whether a launch intent resolves for the package, so a package
        // without a launcher entry counts as not installed.
        return AppUtils.getLaunchIntent(PACKAGE_NAME,app) != null
    }


    /**
     * 检查设备是否安装了 响应APP。如果没安装，会抛出异常。
     */
    public fun checkInstallRx():Single<Boolean>{
        return if(checkInstall()) Single.just(true) else Single.error(ResponseNotInstallException())
    }

    /**
     * 连接响应APP的IMessenger接口, 只是发通知消息了，
     * 合理代码使用emitter确保bing成功之后才能直接发通知。
     */
    public fun bindMessenger(context: Context, emitter: SingleEmitter<IMessenger> ?=null):Boolean{
        // Fast path: with a cached binder the emitter succeeds at once and no bind is attempted.
        messenger?.let {
            emitter?.onSuccess(it)
            return true
        }
        val intent: Intent = createIntent()
        // When no service matches the intent, the call fails before binding with
        // ResponseAppNotSupport, whose default message says the app version is too old.
        if(!AppHelper.haveServices(intent)){
            emitter?.let { RxNetHelper.safeOnError(it, ResponseAppNotSupport(extra = "Service 不存在")) }
            return false
        }
        // Dropping any earlier connection first keeps at most one registered ServiceConnection per
        // interface, so a stale callback cannot overwrite messenger later.
        unbindMessenger(context)
        //创建ServiceConnection，处理绑定、解绑事件
        serviceConnection = object: ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                val msger = IMessenger.Stub.asInterface(service)
                if (msger != null) {
                    messenger = msger
                    // The emitter resolves only here, asynchronously; the Boolean returned by
                    // bindMessenger just says the bind request was accepted.
                    emitter?.onSuccess(msger)
                } else {
                    emitter?.let { RxNetHelper.safeOnError(it, ResponseAppNotSupport(extra = "IMessenger is null")) }
                }
            }
            override fun onServiceDisconnected(name: ComponentName) {
                // Only the cache is cleared; the connection stays registered until unbindMessenger
                // runs.
                messenger = null
            }
        }
        var isBind = false
        try {
             isBind = context.bindService(createIntent(), serviceConnection!!, Context.BIND_AUTO_CREATE)
            // A false result from bindService is reported as ResponseConnectTimeOut, which has
            // canNext set to true.
            if(!isBind) emitter?.let { RxNetHelper.safeOnError(it, ResponseConnectTimeOut()) }
        } catch (e: Exception) {
            emitter?.let { RxNetHelper.safeOnError(it, ResponseConnectTimeOut()) }
            isBind =  false
        }

        return  isBind
    }

    /**
     * Setting both the action and the package makes the intent explicit enough for bindService,
     * which rejects purely implicit service intents on Android 5.0 and later.
     */
    public fun createIntent(): Intent {
        return Intent().apply {
            action = ACTION
            `package` = PACKAGE_NAME //应答APP包名与IMessenger实现类所在APP包名一致
        }
    }

    public fun unbindMessenger(context: Context) {
        try {
            // unbindService throws when the connection is not registered. That exception is
            // swallowed, so both fields are reset in every case.
            serviceConnection?.let { context.unbindService(it) }
        } catch (e: Exception) {
        }
        serviceConnection = null
        messenger = null
    }


    /**
     * 连接响应APP的IAppMessenger接口, 需要拿到响应返回结果，
     * 合理代码使用emitter确保bing成功之后才能直接发通知。
     */
    public fun bindAppMessenger(context: Context, emitter: SingleEmitter<IAppMessenger> ?=null):Boolean{
        appMessenger?.let {
            emitter?.onSuccess(it)
            return true
        }
        val intent: Intent = createAppIntent()
        if(!AppHelper.haveServices(intent)){
            emitter?.let { RxNetHelper.safeOnError(it, ResponseAppNotSupport(extra = "AppService 不存在")) }
            return false
        }
        // The same rules as bindMessenger apply: drop the old connection, then register a new one.
        unbindAppMessenger(context)
        //创建ServiceConnection，处理绑定、解绑事件
        appServiceConnection = object: ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                val msger = IAppMessenger.Stub.asInterface(service)
                if (msger != null) {
                    appMessenger = msger
                    emitter?.onSuccess(msger)
                } else {
                    emitter?.let { RxNetHelper.safeOnError(it, ResponseAppNotSupport(extra = "IAppMessenger is null")) }
                }
            }
            override fun onServiceDisconnected(name: ComponentName) {
                appMessenger = null
            }
        }
        var isBind = false
        try {
            isBind = context.bindService(createAppIntent(), appServiceConnection!!, Context.BIND_AUTO_CREATE)
            if(!isBind) emitter?.let { RxNetHelper.safeOnError(it, ResponseConnectTimeOut()) }
        } catch (e: Exception) {
            // Unlike bindMessenger, isBind is not reset here, but it is still false because the
            // exception came before or during the assignment.
            emitter?.let { RxNetHelper.safeOnError(it, ResponseConnectTimeOut()) }
        }

        return  isBind
    }

    public fun createAppIntent(): Intent {
        return Intent().apply {
            action = ACTION_IAPP_MESSENGER
            `package` = PACKAGE_NAME //应答APP包名与IMessenger实现类所在APP包名一致
        }
    }

    public fun unbindAppMessenger(context: Context) {
        try {
            appServiceConnection?.let { context.unbindService(it) }
        } catch (e: Exception) {
        }
        appServiceConnection = null
        appMessenger = null
    }

    public fun getIMessenger(context: Context):Single<IMessenger>{
        return checkInstallRx().flatMap {
            // The cache is read inside flatMap, so the lookup happens at subscription time rather
            // than when the Single is built.
            messenger?.let { return@flatMap Single.just(it) }
            // Single.create passes its emitter to the bind method, which completes it from
            // onServiceConnected or fails it when binding cannot start.
            return@flatMap Single.create<IMessenger> { bindMessenger(context,it) }
        }
    }
    public fun getIAppMessenger(context: Context):Single<IAppMessenger>{
        return checkInstallRx().flatMap {
            appMessenger?.let { return@flatMap Single.just(it) }
            return@flatMap Single.create<IAppMessenger> { bindAppMessenger(context,it) }
        }
    }


    /**
     * 发送一条没有返回内容的 单人消息。
     */
    public fun sendSingleMsg(context: Context,contactId: Int, msgContent: String):Single<String>{
        // The timeout applies only to obtaining the binder, not to the send. If binding takes more
        // than two seconds, a raw TimeoutException reaches the subscriber, because this chain does
        // not apply error().
        return getIMessenger(context).timeout(2,TimeUnit.SECONDS)
                .flatMap {
                    sendSingleMsg(contactId, msgContent,it)
                }
    }

    /**
     * 发送一条没有返回内容的 单人消息。
     */
    public fun sendSingleMsg(contactId: Int, msgContent: String, iMessenger: IMessenger):Single<String>{
       return Single.create<String> {
            // A RemoteException thrown by the AIDL call is turned into onError by Single.create.
            // Otherwise the Single waits for the callback.
            iMessenger.sendSingleMsg(contactId, msgContent, IMessengerCallbackRx(it))
       }
    }


    /**
     * 发送一条没有返回内容的 群组消息。
     */
    public fun sendGroupMsg(
        context: Context,
        contactIdList: List<Int>,
        noticeTitle:String,
        groupType:Int,
        msgContent: String):Single<String>{
        return getIMessenger(context).timeout(2,TimeUnit.SECONDS)
                .flatMap {
                    sendGroupMsg(contactIdList,noticeTitle,groupType, msgContent,it)
                }
    }

    /**
     * 发送一条没有返回内容的 群组消息。
     */
    public fun sendGroupMsg(contactIdList: List<Int>, noticeTitle:String, groupType:Int, msgContent: String, iMessenger: IMessenger):Single<String>{
        return Single.create<String>{
            // The list is copied into an IntArray to match the int array parameter of the AIDL
            // method.
            iMessenger.sendGroupMsg(contactIdList.toIntArray(),noticeTitle, groupType, msgContent,IMessengerCallbackRx(it))
        }
    }

    /**
     * 发送一条有的返回内容的 消息。
     */
    public fun sendNotifyMsg(context: Context,notifyTargetList:List<NotifyTarget>,xyNotifyMessage: XYNotifyMessage):Single<String>{
        // error() sits after the timeout, so a binding TimeoutException becomes
        // ResponseConnectTimeOut. Failures from the send inside flatMap pass downstream unchanged.
        return getIAppMessenger(context).timeout(2,TimeUnit.SECONDS)
            .compose(error())
            .flatMap {
                sendNotifyMsg(notifyTargetList,xyNotifyMessage,it)
            }
    }

    /**
     * 发送一条有返回内容的 消息
     */
    public fun sendNotifyMsg(notifyTargetList:List<NotifyTarget>,xyNotifyMessage: XYNotifyMessage, iAppMessenger: IAppMessenger):Single<String>{
        return Single.create<String> {
            iAppMessenger.sendNotifyMsg(notifyTargetList, xyNotifyMessage, IAppMessengerCallbackRx(it))
        }
    }

    //将超时和远程调用异常转换为响应相关的异常
    private fun <T>error(): SingleTransformer<T, T> {
        return SingleTransformer {
            // Only TimeoutException and RemoteException are remapped; every other error is
            // forwarded as is.
            it.onErrorResumeNext { t ->
                when(t){
                    is TimeoutException ->Single.error(
                            ResponseConnectTimeOut()
                    )
                    is RemoteException ->Single.error(
                        ResponseRemoteException("调用响应方法出错:${t.message}")
                    )
                    else ->Single.error(t)
                }
            }
        }
    }

    //将回调转换为Rx的消息响应
    private class IMessengerCallbackRx(val emitter: SingleEmitter<String>): IMessengerCallback.Stub() {
        override fun onSuccess(json: String?) {
            // A null payload is emitted as an empty string, because a Single cannot emit null.
            emitter.onSuccess(json ?: "")
        }
        override fun onFailed(msg: String?) {
            // Failures use canNext false, and a null message is replaced by a default text.
            RxNetHelper.safeOnError(emitter, ResponseAppException(msg ?: "信息发送失败",false))
        }
    }

    // 将回调转换为Rx的消息响应
    // 添加对onFailed的code的处理
    private class IAppMessengerCallbackRx(val emitter: SingleEmitter<String>): IAppMessengerCallback.Stub() {
        override fun onSuccess(json: String?) {
            emitter.onSuccess(json ?: "")
        }
        override fun onFailed(code: Int, msg: String?) {
            // The error code appears only in the fallback text; when msg is non-null, the code is
            // dropped.
            RxNetHelper.safeOnError(emitter, ResponseAppException(msg ?: "信息发送失败, 错误码：${code}",false))
        }
    }

    //与响应APP交互时发生的异常
    open class ResponseAppException(msg: String, val canNext: Boolean = false): CustomException(msg)

    //发生运程调用异常
    public open class ResponseRemoteException(msg: String):ResponseAppException(msg, canNext = true)

    //响应方版本问题 - 版本不够高
    public open class ResponseAppNotSupport(val msg:String ="响应版本太低，请更新响应后再试。", val extra:String):ResponseAppException( msg, false)

    //没有安装响应
    public open class ResponseNotInstallException(msg: String  ="您没有安装响应" ): ResponseAppException( msg, false)

    //超时
    public open class ResponseConnectTimeOut(msg: String = "连接响应超时，请手动打开响应重试"):ResponseAppException( msg, true)


    


}
