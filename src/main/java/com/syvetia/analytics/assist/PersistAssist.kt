/*
 * Bridges event producers to the file writer: start creates a buffered Flowable and keeps its
 * emitter, commit pushes each EventTable into it, and an io-thread subscriber passes each one to
 * the IPersistence, which is WriterAssist by default.
 */
package com.syvetia.analytics.assist

import com.syvetia.analytics.EventService
import com.syvetia.analytics.bean.EventTable

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.schedulers.Schedulers

object PersistAssist{
    /**
     * Set from the io thread once the subscription runs; until then, commit silently drops events.
     */
    private var mEmitter:FlowableEmitter<EventTable>? = null

    private var mPersistence :IPersistence= WriterAssist


    /**
     * Subscribes the background writer; EventService.init calls it on every init, because destory
     * disposes the previous subscription with its composite.
     */
    fun start() {
        val disposable = Flowable.create(FlowableOnSubscribe<EventTable> { mEmitter=it }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe {
            try {
                mPersistence.save(it)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        EventService.addDisposable(disposable)
    }

    fun commit(table: EventTable){
        mEmitter?.onNext(table)
    }

    fun release() {

    }

}
