/*
 * Carries a content Uri and its file path through a Parcel; writeToParcel and Creator must keep
 * the same field order, Uri then path.
 */
package com.prilenor.app.dto

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ContentUriBean(val savedUri: Uri, val path: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(savedUri, flags)
        parcel.writeString(path)
    }

    class Creator : Parcelable.Creator<ContentUriBean> {
        override fun createFromParcel(parcel: Parcel): ContentUriBean =
            ContentUriBean(parcel.readParcelable<Uri>(ContentUriBean::class.java.classLoader)!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<ContentUriBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ContentUriBean> = Creator()
    }
}
