/*
 * Parcelable entry holding name and icon resource ids, an optional VAS item and sid, and an
 * ifEmpty flag that defaults to false.
 */
package com.prilenor.app.v3.model

import android.os.Parcelable
import com.prilenor.app.dto.VAS
import kotlinx.parcelize.Parcelize

@Parcelize
data class VasModel(
    val nameRes: Int,
    val iconRes: Int,
    val item: VAS? = null,
    val sid: String? = null,
    val ifEmpty: Boolean = false
) : Parcelable
