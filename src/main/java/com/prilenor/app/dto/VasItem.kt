/*
 * Serializable VAS entry whose status can change after creation, starting as "14".
 */
package com.prilenor.app.dto

import java.io.Serializable

data class VasItem(val vas: VAS, val icon: Int, val name: Int, val monthCharge: Int) : Serializable {
    var status: String = "14"
}
