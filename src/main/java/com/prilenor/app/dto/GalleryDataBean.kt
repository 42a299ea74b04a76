/*
 * Packs an image's rectangle, width and height values, Uri, file path and rotation degree into a
 * Parcelable so they can cross component boundaries together.
 */
package com.prilenor.app.dto

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class GalleryDataBean(val rect: Rect, val metricsWidth: Int, val metricsHeight: Int, val savedUri: Uri,
                           val path: String, val pictureDegree: Int): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order is rect, two ints, Uri, path, degree; createFromParcel reads in exactly this
     * order, so a field added or moved here must change there too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(rect, flags)
        parcel.writeInt(metricsWidth)
        parcel.writeInt(metricsHeight)
        parcel.writeParcelable(savedUri, flags)
        parcel.writeString(path)
        parcel.writeInt(pictureDegree)
    }

    class Creator : Parcelable.Creator<GalleryDataBean> {
        /**
         * The rect, Uri and path reads are asserted non-null, so a parcel lacking any of them
         * throws instead of yielding a partial bean.
         */
        override fun createFromParcel(parcel: Parcel): GalleryDataBean =
            GalleryDataBean(parcel.readParcelable<Rect>(GalleryDataBean::class.java.classLoader)!!,
                    parcel.readInt(), parcel.readInt(),
                    parcel.readParcelable<Uri>(GalleryDataBean::class.java.classLoader)!!,
                    parcel.readString()!!, parcel.readInt())
        override fun newArray(size: Int): Array<GalleryDataBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GalleryDataBean> = Creator()
    }
}
