/*
 * Room row for the banner table holding two image and link pairs. The plain pair is used when
 * NWApplication.isNotEnglish() is true, and the e-prefixed pair otherwise.
 */
package com.prilenor.app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.prilenor.app.NWApplication

@Entity(tableName = "banner")
data class BannerEntity(
    @PrimaryKey
    val id: Int,
    val image: String,
    val eimage: String,
    val link: String,
    val elink: String,
    val type: String
) {
    /**
     * Returns image when NWApplication.isNotEnglish() is true, otherwise eimage.
     */
    fun urlImage() = if (NWApplication.isNotEnglish()) image else eimage

    /**
     * Uses the same language test as urlImage: link when isNotEnglish() is true, elink otherwise.
     */
    fun urlLink() = if (NWApplication.isNotEnglish()) link else elink

    override fun toString(): String {
        return "BannerEntity(id=$id, image='$image', eimage='$eimage', link='$link', elink='$elink', type='$type')"
    }
}
