/*
 * Reads the length of a local or network media source with MediaMetadataRetriever and always
 * releases the retriever afterwards.
 */
package com.xh.tingsd.commoncore.util

import android.media.MediaMetadataRetriever
import java.io.IOException

object MediaUtil {


    @Throws(IOException::class)
    fun getDuration(uri : String) : Long{

        val mmr = MediaMetadataRetriever()
        return try {

            if(HttpUtil.isNetUrl(uri)){
                // Network sources are opened with a fixed User-Agent request header; other strings
                // are treated as local paths.
                mmr.setDataSource(uri, HashMap<String,String>().apply {
                    put("User-Agent","Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1")
                })
            }else{
                mmr.setDataSource(uri)
            }
            // The duration metadata is in milliseconds. Missing metadata or a non-numeric value
            // throws, which the catch turns into -1.
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()

        }catch (e: Exception){
            e.printStackTrace()
            -1
        }finally {

            mmr.release()
        }
    }

}
