/*
 * Serves as the entry point of the event recorder: init copies config values into EventConstant,
 * creates the disposable container and starts PersistAssist. After that, pageIn, pageOut and
 * customEvent build events through EventFactory and pass them to PersistAssist.commit. Each event
 * call and destory first passes checkStatus, which needs a completed init with events enabled.
 */
package com.syvetia.analytics

import android.app.Activity
import android.app.Application
import android.text.TextUtils

import com.syvetia.analytics.assist.PersistAssist
import com.syvetia.analytics.bean.EventFactory
import com.syvetia.analytics.constant.EventConstant
import com.syvetia.analytics.utils.FileUtils
import com.syvetia.analytics.utils.LogUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

object EventService{

    private var TAG:String = "EventService"

    private var mPersistAssist:PersistAssist?=null

    /**
     * When false, init still completes but checkStatus rejects every event.
     */
    private var enableEventService:Boolean = false

    /**
     * Set only at the end of init, so the three early returns leave a later init free to retry.
     */
    private var inited: Boolean = false

    private var sApplication: Application? = null

    /**
     * Recreated on each init, because a disposed CompositeDisposable immediately disposes anything
     * added later.
     */
    private var mCompositeDisposable:CompositeDisposable?=null

    @Synchronized
    @JvmStatic
    @Throws(Exception::class)
    fun init(application: Application?, config: EventConfig?) {

        if (inited) {
            LogUtil.d(TAG, "EventService was initialized, no need to reinitialize it")
            return
        }

        if (application == null) {
            LogUtil.d(TAG, "Initialization failed,application is null")
            return
        }

        if (config == null){
            LogUtil.d(TAG,"Initialization failed,EventConfig is null")
            return
        }

        // A null or empty user id keeps the current EventConstant.UUID, which each EventTable
        // copies when it is built.
        if (!TextUtils.isEmpty(config.userId)){
            EventConstant.UUID = config.userId!!
        }

        val path = config.eventFilePath
        // The path is kept only if the directory exists or can be created; WriterAssist appends
        // the user id directly to it, so it needs a trailing separator.
        if (!TextUtils.isEmpty(path)){
            if (FileUtils.createOrExistsDir(path)){
                EventConstant.EVENT_FILE_PATH = path!!
            }
        }

        // Must exist before PersistAssist.start, because it registers its subscription here
        // through addDisposable.
        mCompositeDisposable= CompositeDisposable()

        sApplication = application

        LogUtil.setDebugEnable(config.isDebugEnable)

        enableEventService = config.isEnableEventService

        // Starts the background writer, again after a destory.
        mPersistAssist = PersistAssist
        mPersistAssist!!.start()

        inited = true

        LogUtil.d(TAG, "EventService is initialized successfully")
    }

    /**
     * Ignores null and any call before the first init, when no composite exists yet.
     */
    fun addDisposable(disposable:Disposable?){
        if (disposable!=null && mCompositeDisposable!=null){
            mCompositeDisposable!!.addAll(disposable)
        }
    }
    @JvmStatic
    fun pageIn(activity: Activity){
        if (!checkStatus())return
        if (mPersistAssist!=null){
            mPersistAssist!!.commit(EventFactory.create(1, "进入：" + activity.javaClass.simpleName))
        }

    }
    @JvmStatic
    fun pageOut(activity: Activity){
        if (!checkStatus())return
        if (mPersistAssist!=null){
            mPersistAssist!!.commit(EventFactory.create(1, "退出：" + activity.javaClass.simpleName))
        }
    }
    @JvmStatic
    fun customEvent(eventType:Int,eventMsg:String){
        if (!checkStatus())return
        if (mPersistAssist!=null) mPersistAssist!!.commit(EventFactory.create(eventType,eventMsg))
    }
    @JvmStatic
    fun destory(){
        if (!checkStatus())return
        try {
            if (mPersistAssist!=null) mPersistAssist!!.release()
            if (mCompositeDisposable!=null) mCompositeDisposable!!.dispose()
        }catch (e:Exception){
            LogUtil.d(e.localizedMessage ?: e.toString())
        }
        // Resetting inited allows a later init, which subscribes PersistAssist again.
        inited = false
        enableEventService = false
        sApplication = null
        LogUtil.d(TAG, "EventService is disable now")
    }


    /**
     * Checks run in order: init, enabled, writer. The first failure logs its reason and returns
     * false.
     */
    fun checkStatus(): Boolean {
        if (!inited) {
            LogUtil.d(TAG, "EventService not inited")
            return false
        } else if (!enableEventService) {
            LogUtil.d(TAG, "EventService was inited,but now is disable")
            return false
        } else if (mPersistAssist == null) {
            LogUtil.d(TAG, "EventService was inited,but PersistAssist is null")
            return false
        }
        return true
    }
}
