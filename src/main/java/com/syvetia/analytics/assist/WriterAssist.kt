/*
 * Appends each event as one line to a per-user, per-day text file, and logs any failure so the
 * writer stream keeps running.
 */
package com.syvetia.analytics.assist

import com.syvetia.analytics.bean.EventTable
import com.syvetia.analytics.constant.EventConstant
import com.syvetia.analytics.utils.FileIOUtils
import com.syvetia.analytics.utils.LogUtil

import java.text.SimpleDateFormat
import java.util.Locale

object WriterAssist : IPersistence{

    override fun save(table: EventTable) {
        try {
            // The date comes from the write time, not the event timestamp, so each user gets one
            // file per day; a line reads like 10:15:02==>message.
            val fileName: String = EventConstant.EVENT_FILE_PATH +
                                   EventConstant.UUID +
                                   EventConstant.NAME_SPLIT +
                                   SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())+EventConstant.FILE_SUFFIX
            FileIOUtils.writeFileFromString(fileName,table.formattedTime+"==>"+table.eventMessage+"\n",true)
        }catch (e:Exception){
            LogUtil.e(e.localizedMessage ?: e.toString())
        }
    }

}
