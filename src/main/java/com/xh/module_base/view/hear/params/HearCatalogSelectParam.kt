/*
 * Carries one optional string across Android components as a Parcelable. writeToParcel writes the
 * string and the Parcel constructor reads it back. If fields are added, both must keep the same
 * order. The framework rebuilds the object through CREATOR.
 */
package com.xh.module_base.view.hear.params

import android.os.Parcel
import android.os.Parcelable

class HearCatalogSelectParam(
    val lastArrangement: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(lastArrangement)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HearCatalogSelectParam> = object : Parcelable.Creator<HearCatalogSelectParam> {
            override fun createFromParcel(source: Parcel): HearCatalogSelectParam =
                HearCatalogSelectParam(source)

            override fun newArray(size: Int): Array<HearCatalogSelectParam?> = arrayOfNulls(size)
        }
    }
}
