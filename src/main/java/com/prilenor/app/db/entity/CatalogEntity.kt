/*
 * Plain data holder, not a Room table, carrying a version, a shortcut row count, a banner size
 * string and a banner switch interval in seconds.
 */
package com.prilenor.app.db.entity

data class CatalogEntity(
    val ver: Int,
    val shortcutRow: Int, // 快捷方式行数
    val bannerSize: String,
    val bannerSwitchTimeSeconds: Int,
) {
    override fun toString(): String {
        return "CatalogEntity(ver=$ver, shortcutRow=$shortcutRow, bannerSize='$bannerSize', bannerSwitchTimeSeconds=$bannerSwitchTimeSeconds)"
    }
}
