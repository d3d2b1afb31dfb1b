/*
 * Mirrors one media item's play state onto a reusable ImageView by toggling the view's selected
 * state. Every player callback goes through updatePlay, which stores the flag and touches the
 * bound view only while that view's tag still equals tagStr. If another item has re-tagged the
 * view, the reference is dropped. bindView attaches a view and repaints it from the stored flag
 * right away.
 */
package com.xh.module_base.media

import android.widget.ImageView

import com.xh.library.media.player.PlayerItemWarp

class MediaWarpHandelViewCallBack(val tagStr:String,val path:String):MediaWarpViewCallBack,PlayerItemWarp {
    private var view:ImageView?=null
    private var isPlay:Boolean=false

    fun bindView(view:ImageView){
        this.view=view
        this.view?.setTag(tagStr)
        // This repaints at once, so a reused view shows this item's state and not the previous
        // item's state.
        updatePlay(isPlay)
    }

    // Drops the view once it has been re-tagged for another item
    private fun checkAndUnBind():Boolean{
        if(checkTag()){
            return true
        }
        unBindView()
        return false
    }

    private fun checkTag():Boolean{
        var tag:Any=view?.getTag()?:""
        if (tagStr.equals(tag)){
            return true
        }
        return false
    }

    fun unBindView(){
        this.view=null
    }

    override fun prepared() {
        updatePlay(true)
    }

    override fun complete() {
        updatePlay(false)
    }

    override fun isPlay(): Boolean {
        return isPlay
    }

    override fun getTag(): String {
        return tagStr
    }

    override fun error() {
        updatePlay(false)
    }

    override fun onPlay() {
        updatePlay(true)
    }

    override fun onStop(isPause: Boolean) {
        updatePlay(false)
    }

    private fun updatePlay(isPlay:Boolean){
        // The flag is kept even when no view is bound, so a later bindView can still show it.
        this.isPlay=isPlay
        if (checkAndUnBind()){
            view?.setSelected(isPlay)
        }
    }

    override fun getPlayerPath(): String {
        return path
    }

    override fun onPlayerEnd() {
        updatePlay(false)
    }

    override fun onPlayerPause() {
        updatePlay(false)
    }

    override fun onPlayerStart() {
        updatePlay(true)
    }

    override fun onProgress(current: Long, total: Long) {

    }


}
