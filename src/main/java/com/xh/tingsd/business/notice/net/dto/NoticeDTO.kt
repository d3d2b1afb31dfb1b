/*
 * Holds one notice's id, title, URL and open time as a network result that Android can pass
 * between components through a Parcel.
 */
package com.xh.tingsd.business.notice.net.dto

import android.os.Parcel
import android.os.Parcelable
import com.xh.tingsd.commoncore.http.base.NetResult

data class NoticeDTO(
    var id: String?,
    var noticeTitle: String?,
    var noticeUrl: String?,
    var openTime: Long,
) : NetResult, Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, three strings then a long;
     * reordering either side shifts values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(noticeTitle)
        parcel.writeString(noticeUrl)
        parcel.writeLong(openTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoticeDTO> {
        override fun createFromParcel(parcel: Parcel): NoticeDTO {
            return NoticeDTO(parcel)
        }

        override fun newArray(size: Int): Array<NoticeDTO?> {
            return arrayOfNulls(size)
        }
    }
}
