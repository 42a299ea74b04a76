/*
 * Holds one account row: item type, string resource id, value text and optional day passes.
 */
package com.prilenor.app.v3.model

import com.prilenor.app.http.json.dto.DaypassDetail

data class MyAccountModel(
        val item: TypeItem,
        val name: Int,
        val value: String,
        val daypassList: List<DaypassDetail>? = null
)
