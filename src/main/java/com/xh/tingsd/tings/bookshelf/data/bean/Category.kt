/*
 * A book category passed between Android components as a Parcelable; isOutOfSchool treats
 * searchType 2 as out of school.
 */
package com.xh.tingsd.tings.bookshelf.data.bean

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val categoryId: Int,
    val categoryName: String,
    val isArrange: Int,
    val open: Int,
    val searchType: Int,
    val subjectId: Int,
    val stageType: Int
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null name becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * 检查分类是否为校外类型
     */
    fun isOutOfSchool(): Boolean = searchType == 2

    /**
     * The order must match the Parcel constructor, since Parcel values are read back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        parcel.writeInt(isArrange)
        parcel.writeInt(open)
        parcel.writeInt(searchType)
        parcel.writeInt(subjectId)
        parcel.writeInt(stageType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it; newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
